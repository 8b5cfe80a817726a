/*
 * RecyclerView adapter for the list of evaluation entries. update replaces the whole data set and
 * refreshes every row. onBindViewHolder fills in the avatar, name, brand, date, text and score,
 * and up to three cover thumbnails. Tapping a visible thumbnail opens PhotoPreview at that index
 * over the entry's full cover list. Row views are resolved through ButterKnife in MyViewHolder.
 */
package com.norvinor.jdcm.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.AllEvaluateBean;
import com.norvinor.jdcm.common.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class AllEvaluateAdapter extends RecyclerView.Adapter<AllEvaluateAdapter.MyViewHolder> {
    /**
     * The adapter owns this list; update copies elements in, so later changes to the caller's list
     * do not show until update is called again.
     */
    private List<AllEvaluateBean.DataListBean.DataBean> lstData = new ArrayList<>();
    private Activity mContext;

    public AllEvaluateAdapter(Activity xContext) {
        mContext = xContext;
    }

    public void update(List<AllEvaluateBean.DataListBean.DataBean> xList) {
        // A null argument would make addAll throw after the list was already cleared.
        lstData.clear();
        lstData.addAll(xList);
        // Rebinds all rows, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_all_evaluate, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final AllEvaluateBean.DataListBean.DataBean info = lstData.get(position);
        // A null or empty URL resets the recycled avatar to the default image instead of leaving a
        // previous user's picture.
        if (TextUtils.isEmpty(info.getUser_header())) {
            holder.ivUser.setImageResource(R.drawable.default_avatar);
        } else {
            Glide.with(mContext)
                    .load(info.getUser_header())
                    .into(holder.ivUser);
        }
        holder.tvName.setText(info.getUser_name());
        holder.tvCarType.setText(info.getBrand_name());
        holder.tvDate.setText(info.getCreated_at_str());
        holder.tvContent.setText(info.getContext());
        // The score is shown with the suffix 分, for example 4 becomes "4分".
        holder.tvScore.setText(info.getScore() + "分");
        // getCovers() must be non-null; an empty list hides the whole image row.
        if (info.getCovers().size() > 0) {
            holder.llIamge.setVisibility(View.VISIBLE);
            // All three slots are reset first, because holders are recycled. With two covers,
            // slots 1 and 2 become visible and slot 3 stays INVISIBLE, keeping its space. Covers
            // beyond the third get no thumbnail but still appear in the preview.
            holder.ivImage1.setVisibility(View.INVISIBLE);
            holder.ivImage2.setVisibility(View.INVISIBLE);
            holder.ivImage3.setVisibility(View.INVISIBLE);
            for (int i = 0; i < info.getCovers().size(); i++) {
                String path = info.getCovers().get(i);
                if (i == 0) {
                    holder.ivImage1.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(path)
                            .into(holder.ivImage1);
                } else if (i == 1) {
                    holder.ivImage2.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(path)
                            .into(holder.ivImage2);
                } else if (i == 2) {
                    holder.ivImage3.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(path)
                            .into(holder.ivImage3);
                }
            }
            // Listeners are set again on every bind so they capture this row's info. The
            // visibility check ignores taps on empty slots, so with two covers a tap on the third
            // slot does nothing.
            holder.ivImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.ivImage1.getVisibility() == View.VISIBLE) {
                        PhotoPreview.builder()
                                .setCurrentItem(0)
                                .setPhotos(info.getCovers())
                                .start(mContext);
                    }
                }
            });
            holder.ivImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.ivImage2.getVisibility() == View.VISIBLE) {
                        PhotoPreview.builder()
                                .setCurrentItem(1)
                                .setPhotos(info.getCovers())
                                .start(mContext);
                    }
                }
            });
            holder.ivImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.ivImage3.getVisibility() == View.VISIBLE) {
                        PhotoPreview.builder()
                                .setCurrentItem(2)
                                .setPhotos(info.getCovers())
                                .start(mContext);
                    }
                }
            });
        } else {
            // GONE collapses the row. Listeners left from an earlier bind remain set, but the
            // hidden views cannot be tapped.
            holder.llIamge.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return lstData.size();
    }

    /**
     * Non-static inner class whose fields are filled in by the binding class when ButterKnife.bind
     * runs.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user)
        CircleImageView ivUser;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_car_type)
        TextView tvCarType;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.iv_image1)
        ImageView ivImage1;
        @BindView(R.id.iv_image2)
        ImageView ivImage2;
        @BindView(R.id.iv_image3)
        ImageView ivImage3;
        @BindView(R.id.ll_iamge)
        LinearLayout llIamge;

        public MyViewHolder(View view) {
            super(view);
            // Must run in the constructor; until then every @BindView field is null.
            ButterKnife.bind(this, view);
        }
    }
}
