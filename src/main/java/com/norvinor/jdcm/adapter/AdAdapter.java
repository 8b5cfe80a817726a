/*
 * ViewPager adapter for banner pages built from BannerBean items. Each page inflates
 * native_item_normal, loads the banner image with GlideUtil and stores the bean in the image's
 * tag. A tap reads the bean back from the tag and reports it to the ActionListener. The page view
 * itself is the key object that instantiateItem returns, and isViewFromObject and destroyItem both
 * rely on it. The view-holder classes below cache views looked up by id from a row's root view.
 */
package com.norvinor.jdcm.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.BannerBean;
import com.norvinor.jdcm.i.ActionListener;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.GlideUtil;

import java.util.List;

public class AdAdapter extends PagerAdapter {

    private Context mContext;
    private List<BannerBean> list;
    private ActionListener listener;

    public AdAdapter(Context context, List<BannerBean> list, ActionListener listener) {
        mContext = context;
        this.list = list;
        this.listener = listener;
        // The list must be non-null at construction, because its size is read here for the log
        // line.
        Log.i("TAG", "AdAdapter AdAdapter: size= " + list.size());
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return null == list ? 0 : list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerBean item = list.get(position);
        // Inflated with attachToRoot false and then added explicitly below, as PagerAdapter
        // requires the adapter to attach the page itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.native_item_normal,container, false);
        ImageView imageView = itemView.findViewById(R.id.imageView);
        // The bean is kept on the view under a dedicated tag key, so the click handler takes it
        // from the clicked view.
        imageView.setTag(R.id.tag_home_banner,item);
        GlideUtil.displayImage(mContext, item.getImage_id(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerBean bannerBean = (BannerBean) v.getTag(R.id.tag_home_banner);
                if (AllUtil.isNotNull(listener)){
                    // Reports the banner with -1 as the second argument instead of the page
                    // position. Taps are dropped when no listener was supplied.
                    listener.onAction(bannerBean,-1);
                }
            }
        });
        container.addView(itemView);
        // Returning the page view makes it the key object that isViewFromObject compares by
        // identity.
        return itemView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view object that instantiateItem returned for this page.
        container.removeView((View) object);
    }



    /**
     * Ignores the incoming convertView and always inflates a fresh row, then labels it "ListView
     * item N", for example "ListView item 3" for position 3.
     */
    private View getNormalItemView(View convertView, ViewGroup parentView, int position) {
        // 初始化普通 item 视图
        convertView = LayoutInflater.from(mContext).inflate(R.layout.native_item_normal,parentView, false);
        NormalViewHolder normalViewHolder = new NormalViewHolder(convertView);
        convertView.setTag(normalViewHolder);
        String title = String.format("ListView item %d", position);
        normalViewHolder.textView.setText(title);
        return convertView;
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity check, valid because the key object is the page view itself.
        return view == o;
    }

    /**
     * Holds the TextView with id tv, looked up once from the row root.
     */
    private static class NormalViewHolder {
        TextView textView;

        NormalViewHolder(View rootView) {
            textView = rootView.findViewById(R.id.tv);
        }
    }

    /**
     * Looks up the ad description, dislike button, app download block and H5 block; findViewById
     * returns null for any id the inflated layout lacks.
     */
    private static class AdBaseViewHolder {
        TextView mAdDes;
        ImageView mDislikeBtn;

        ViewGroup mAppContainer; // download button container
        ImageView mAppIcon;
        TextView mAppName;
        TextView mAppDesc;
        TextView mAppDownloadBtn;

        ViewGroup mH5Container;
        TextView mH5Desc;
        TextView mH5OpenBtn;

        AdBaseViewHolder(View rootView) {
            mAdDes = rootView.findViewById(R.id.ad_desc);

            mAppContainer = rootView.findViewById(R.id.ad_download_container);
            mAppIcon = rootView.findViewById(R.id.app_icon);
            mAppName = rootView.findViewById(R.id.app_title);
            mAppDesc = rootView.findViewById(R.id.app_desc);
            mAppDownloadBtn = rootView.findViewById(R.id.app_download_btn);

            mH5Container = rootView.findViewById(R.id.ad_h5_container);
            mH5Desc = rootView.findViewById(R.id.h5_desc);
            mH5OpenBtn = rootView.findViewById(R.id.h5_open_btn);

            mDislikeBtn = rootView.findViewById(R.id.ad_dislike);
        }
    }

    /**
     * Adds the video container on top of the shared ad views.
     */
    private static class AdVideoViewHolder extends AdBaseViewHolder {
        FrameLayout mAdVideoContainer;

        AdVideoViewHolder(View rootView) {
            super(rootView);
            mAdVideoContainer = rootView.findViewById(R.id.video_container);
        }
    }

    /**
     * Adds left, middle and right images for a three-image layout.
     */
    private static class AdGroupImageViewHolder extends AdBaseViewHolder {
        ImageView mAdImageLeft;
        ImageView mAdImageMid;
        ImageView mAdImageRight;

        AdGroupImageViewHolder(View rootView) {
            super(rootView);
            mAdImageLeft = rootView.findViewById(R.id.ad_image_left);
            mAdImageMid = rootView.findViewById(R.id.ad_image_mid);
            mAdImageRight = rootView.findViewById(R.id.ad_image_right);
        }
    }

    /**
     * Adds a single image view on top of the shared ad views.
     */
    private static class AdSingleImageViewHolder extends AdBaseViewHolder {
        ImageView mAdImage;

        AdSingleImageViewHolder(View rootView) {
            super(rootView);
            mAdImage = rootView.findViewById(R.id.ad_image);
        }
    }
}
