package com.norvinor.jdcm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.common.widget.CircleImageView;

/**
 * ButterKnife binding for AllEvaluateAdapter.MyViewHolder. The constructor resolves each required
 * view by id in the source view, casts it and assigns it to the matching holder field, and unbind
 * nulls those fields again. The constructor must run before the holder's fields are read.
 */
public class AllEvaluateAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AllEvaluateAdapter.MyViewHolder target;

  public AllEvaluateAdapter$MyViewHolder_ViewBinding(AllEvaluateAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error message.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'ivImage1'", ImageView.class);
    target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'ivImage2'", ImageView.class);
    target.ivImage3 = Utils.findRequiredViewAsType(source, R.id.iv_image3, "field 'ivImage3'", ImageView.class);
    target.llIamge = Utils.findRequiredViewAsType(source, R.id.ll_iamge, "field 'llIamge'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AllEvaluateAdapter.MyViewHolder target = this.target;
    // A second unbind fails fast instead of clearing already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is released first, so a repeat call hits the check above.
    this.target = null;

    target.ivUser = null;
    target.tvName = null;
    target.tvCarType = null;
    target.tvDate = null;
    target.tvContent = null;
    target.tvScore = null;
    target.ivImage1 = null;
    target.ivImage2 = null;
    target.ivImage3 = null;
    target.llIamge = null;
  }
}
