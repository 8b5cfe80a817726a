/*
 * An ImageView for scan and recognition entries whose visibility and touch behaviour come from the
 * OCR settings. In the constructor, the drawable set as src in XML selects one field of
 * AppJdcOrcMenuBean: the app_ field on phones and the pos_ field otherwise. "0" hides the icon.
 * "1" shows it and touches pass through normally. "2" and "3" show it, intercept touches and open
 * a notice dialog. The value is read once at construction. The dialog is built lazily, reused
 * while it is not showing, and dismissed when the view is detached.
 */
package com.norvinor.jdcm.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.AppJdcOrcMenuBean;
import com.norvinor.jdcm.util.DeviceUtil;
import com.norvinor.jdcm.util.OCRSettings;
import com.norvinor.jdcm.util.SPConstants;
import com.norvinor.jdcm.util.SPUtilsProxy;
import com.norvinor.jdcm.wxapi.WXPayEntryActivity;
import com.norvinor.jdcm.wxapi.WebExtraInfo;

/**
 * 扫描识别的图标,根据OCR配置控制显示与点击提示,0:隐藏
 */
public class OcrImageView extends ImageView {
    private int srcResource;
    /**
     * Code read from the OCR settings. It stays "" for views created without attributes, which
     * keeps the icon visible and lets touches pass through.
     */
    private String mCurrentOcrValue = "";
    private AlertDialog mAlertDialog;

    public OcrImageView(Context context) {
        this(context, null);
    }

    public OcrImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcrImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only an XML-inflated view has its src resource id and settings value read. Code-created
        // views keep srcResource at 0.
        if (attrs != null) {
            //srcResource
            srcResource = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
            //获取图标控制权限,按钮
            mCurrentOcrValue = getCurrentValue();
        }

        boolean showIcon = showIcon();
        setVisibility(showIcon ? VISIBLE : GONE);

        if (showIcon) {
            //显示图标,true
            //点击事件
            controlShowDialog();
        }
    }

    /**
     * Interprets the values as listed below. Any other value, including "" or null, gets a
     * listener that returns false, so touches pass through.
     */
    private void controlShowDialog() {
        //      * 1 显示，不拦截触摸
        //      * 2 显示，触摸时提示接口升级
        //      * 3 显示，触摸时提示是否充值
        if (TextUtils.equals(mCurrentOcrValue, "1")) {
            //不用设置触摸
            return;
        }
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so any click listener on the icon never
                // fires. This runs for each touch event, not just once per tap.
                if (TextUtils.equals(mCurrentOcrValue, "3")) {
                    showDialog("3");
                    return true;
                } else if (TextUtils.equals(mCurrentOcrValue, "2")) {
                    showDialog("2");
                    return true;
                }
                return false;
            }
        });
    }

    private boolean showIcon() {
        //值为0时不显示图标
        return !TextUtils.equals(mCurrentOcrValue, "0");
    }

    /**
     * 根据控件获取权限
     *
     * @return
     */
    private String getCurrentValue() {
        // With no settings, or a drawable not matched below, the value is "1", which shows the
        // icon without intercepting touches.
        AppJdcOrcMenuBean mAppJdcOrcMenuBean = OCRSettings.getOcrSettings();
        if (mAppJdcOrcMenuBean == null) {
            return ""+1;
        }
        boolean isPhone = DeviceUtil.isPhone();
        // The match is on the drawable resource id. Several drawables share one settings field,
        // for example both identity-card drawables use the sfzsb fields. A null field value is
        // treated like "1".
        if (srcResource == R.drawable.ic_ocr_dzxsz) {
            // 电子行驶证识别,查验
            return isPhone ? mAppJdcOrcMenuBean.app_dzxszsb : mAppJdcOrcMenuBean.pos_dzxszsb;
        } else if (srcResource == R.drawable.logo_get_carno) {
            //车牌
            return isPhone ? mAppJdcOrcMenuBean.app_cpsb : mAppJdcOrcMenuBean.pos_cpsb;
        } else if (srcResource == R.drawable.logo_get_vech_lic) {
            //行驶证
            return isPhone ? mAppJdcOrcMenuBean.app_xszsb : mAppJdcOrcMenuBean.pos_xszsb;
        } else if (srcResource == R.drawable.logo_get_driver_lic) {
            //驾驶证
            return isPhone ? mAppJdcOrcMenuBean.app_jszsb : mAppJdcOrcMenuBean.pos_jszsb;
        } else if (srcResource == R.drawable.logo_get_idcard_num) {
            //身份证号码
            return isPhone ? mAppJdcOrcMenuBean.app_sfzsb : mAppJdcOrcMenuBean.pos_sfzsb;
        } else if (srcResource == R.drawable.dqsfz) {
            //电签,在查验,身份证号码
            return isPhone ? mAppJdcOrcMenuBean.app_sfzsb : mAppJdcOrcMenuBean.pos_sfzsb;
        } else if (srcResource == R.drawable.img_dzsfz) {
            //电子身份证
            return isPhone ? mAppJdcOrcMenuBean.app_dzsfzsb : mAppJdcOrcMenuBean.pos_dzsfzsb;
        }
        if (srcResource == R.drawable.dzsfz) {
            //电子身份证
            return isPhone ? mAppJdcOrcMenuBean.app_dzsfzsb : mAppJdcOrcMenuBean.pos_dzsfzsb;
        } else if (srcResource == R.drawable.img_dzjz) {
            //电子驾驶证
            return isPhone ? mAppJdcOrcMenuBean.app_dzjszsb : mAppJdcOrcMenuBean.pos_dzjszsb;
        } else if (srcResource == R.drawable.dzjsz) {
            //电子驾驶证
            return isPhone ? mAppJdcOrcMenuBean.app_dzjszsb : mAppJdcOrcMenuBean.pos_dzjszsb;
        } else {
            return ""+1;
        }
    }


    public void showDialog(String type) {
        //显示界面
        if (!(getContext() instanceof Activity)) {
            return;
        }
        // Only a showing dialog is dismissed and cleared. A cached dialog that is not showing is
        // reused as first built, whatever type is passed later.
        dismissDialog();
        Activity activity = (Activity) getContext();
        if (mAlertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // "2" builds a notice with a single acknowledge button. Every other type builds the
            // recharge prompt.
            if (TextUtils.equals("2", type)) {
                //提示接口升级
                builder.setMessage("接口升级测试中，暂时无法使用，您可以手动输入")
                        .setCancelable(false)
                        .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                            }
                        });
            } else {
                //提示是否充值
                builder.setMessage("您的余额不足，请前往充值")
                        .setCancelable(false)
                        .setPositiveButton("前往充值", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //打开充值页面
                                WXPayEntryActivity.startActivity(getContext(),WebExtraInfo.create("",0, SPUtilsProxy.getString(SPConstants.APP_OCR_PAY_RECHARGE_URL)));
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
            }
            mAlertDialog = builder.create();
        }
        // Showing a dialog on a finishing Activity can fail with a bad window token error, so the
        // dialog is skipped in that case.
        if (mAlertDialog != null && !activity.isFinishing()) {
            //显示
            mAlertDialog.show();
            return;
        }
    }

    public void dismissDialog() {
        // The field is cleared only after a real dismiss, so the next showDialog builds a fresh
        // dialog.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }

    /**
     * Dismissing on detach keeps the dialog window from outliving the view's Activity.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismissDialog();
    }
}
