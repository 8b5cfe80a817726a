/*
 * Multi-type list of send-for-repair person data. Type 1 shows an ID card image, type 2 a
 * remaining registration count, and type 3 a person row with head image, comparison result, masked
 * name and masked ID number. The type numbers registered in the constructor must match the types
 * the models report, or `convert` matches no case and leaves the row untouched.
 */
package com.norvinor.jdcm.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.SendRepairPersonalInfoModel;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.GlideUtil;
import com.hhz.brvahlib.adapter.MultiBrvahAdapter;

public class SendRepairPersonalInfoAdapter extends MultiBrvahAdapter<SendRepairPersonalInfoModel> {

    public SendRepairPersonalInfoAdapter() {
        addItemType(1, R.layout.item_send_person_info_idcard);                 //身份证
        addItemType(2, R.layout.item_send_personinfo_registleft);         //剩余可登记数
        addItemType(3, R.layout.item_send_person_info);                         //信息
    }


    @Override
    protected void convert(BaseViewHolder holder, final SendRepairPersonalInfoModel personModel) {
        switch (holder.getItemViewType()) {
            //身份证
            case 1:
                holder.addOnClickListener(R.id.rlCard);
                ImageView ivWorkImage = (ImageView) holder.getView(R.id.imgCard);
                // With a URL the image is loaded and the no-image hint is removed from layout;
                // otherwise a default image loads and the hint shows.
                if (AllUtil.matchString(personModel.getIdCardUrl())) {
                    GlideUtil.displayImage(mContext, personModel.getIdCardUrl(), ivWorkImage);
                    holder.setGone(R.id.llNoImage, false);
                } else {
                    GlideUtil.displayImage(mContext, R.drawable.logo_default_head, ivWorkImage);
                    holder.setGone(R.id.llNoImage, true);
                }
                break;
            //剩余登记数
            case 2:
                // An empty value shows as "0"; `getSelfValue` runs twice, once to test and once to
                // display.
                holder.setText(R.id.tvNum, AllUtil.getSelfValue(personModel.getLeftNum()).equals("") ? "0" : AllUtil.getSelfValue(personModel.getLeftNum()));
                break;
            //信息列表
            case 3:
                ImageView imageView = (ImageView) holder.getView(R.id.imgHead);
                // `setHead` resizes the image's layout params before any image is loaded into it.
                setHead(imageView);
                //头像
                if (AllUtil.matchString(personModel.getImageUrl())) {
                    GlideUtil.displayImage_round(mContext, personModel.getImageUrl(), imageView);
                } else {
                    GlideUtil.displayImage_round(mContext, R.drawable.logo_default_head, imageView);
                }
                if (personModel.isState()) { //比对成功
                    holder.setBackgroundRes(R.id.tvState, R.drawable.btn_main).setText(R.id.tvState, "比对成功");
                } else {  //信息与人脸不匹配
                    holder.setBackgroundRes(R.id.tvState, R.drawable.btn_orange).setText(R.id.tvState, "比对失败");
                }
                //姓名
                String name = AllUtil.getSelfValue(personModel.getName());
                // Keeps the first character and adds one "*" for each remaining one: "ABC" becomes
                // "A**", and a one-character "A" becomes "*A". An empty name skips `setText`
                // entirely.
                int length = name.length();
                if (length > 0) {
                    name = name.substring(0, 1);
                    if (length == 1) {
                        name = "*" + name;
                    }

                    for (int i = 1; i < length; i++) {
                        name += "*";
                    }
                    holder.setText(R.id.tvName, name);
                }
                 // The pattern is not anchored. In any run of 3 digits, then 14 digits, then one
                 // word character, it keeps the first 3 and the last and stars the middle 14, so
                 // "12345678901234567X" becomes "123**************X". Text with no such run is
                 // shown unchanged. The index is layout position minus one, so a row at position 3
                 // shows "2".
                 holder.setText(R.id.tvNum, AllUtil.getSelfValue(personModel.getIdNum()).replaceAll("(\\d{3})\\d{14}(\\w{1})", "$1**************$2"))//身份证号
                 .setText(R.id.tvDate, AllUtil.getSelfValue(personModel.getDate()))//登记日期
                        .setText(R.id.tvIndex, AllUtil.toString(holder.getLayoutPosition() - 1))
                .addOnClickListener(R.id.llItem);
                break;
        }
    }

    /**
     * Width comes from the `nSize60` dimension and height keeps a 140:110 ratio by integer
     * division; a width of 165 px gives 165*140/110 = 210 px. The params object is changed in
     * place.
     */
    public void setHead(ImageView imageView) {
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams(); //取控件当前的布局参数
        linearParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.nSize60);
        linearParams.height = linearParams.width * 140 / 110;
    }


}
