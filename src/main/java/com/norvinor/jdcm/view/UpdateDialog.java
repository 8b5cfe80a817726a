/*
 * Shows an app update prompt with a version name and a remark, and forwards taps on update_btn and
 * update_fail_btn to listeners set by the caller. The version name and remark must be set before
 * the dialog is first created, because onCreate copies them into the layout only once. The close
 * icon dismisses the dialog only when mustUpdate is false; otherwise it shows a toast and the
 * dialog stays open.
 */
package com.norvinor.jdcm.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private TextView update_btn, update_fail_btn, version_name, remark;
    private ImageView close;
    private onUpdateOnclickListener updateOnclickListener;
    private onUpdateFailOnclickListener updateFailOnclickListener;


    private String _version_name;
    private String _remark;
    private boolean mustUpdate;

    public String get_version_name() {
        return _version_name;
    }

    public void set_version_name(String _version_name) {
        this._version_name = _version_name;
    }

    public String get_remark() {
        return _remark;
    }

    public void set_remark(String _remark) {
        this._remark = _remark;
    }

    public UpdateDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog_layout);
        // Touches outside the dialog do not close it; this call does not affect the back key.
        setCanceledOnTouchOutside(false);
        initView();
        initData();

    }

    private void initView() {
        version_name = (TextView) findViewById(R.id.version_name);
        remark = (TextView) findViewById(R.id.remark);
        update_btn = (TextView) findViewById(R.id.update_btn);
        update_fail_btn = (TextView) findViewById(R.id.update_fail_btn);
        close = (ImageView) findViewById(R.id.close);

        update_btn.setOnClickListener(this);
        update_fail_btn.setOnClickListener(this);
        close.setOnClickListener(this);

    }

    private void initData() {
        // An empty value leaves the layout's own text in place.
        if (!StringUtil.isEmpty(get_version_name())) {
            version_name.setText(get_version_name());
        }
        if (!StringUtil.isEmpty(get_remark())) {
            remark.setText(get_remark());
        }


    }

    public void setUpdateOnclickListener(onUpdateOnclickListener updateOnclickListener) {
        this.updateOnclickListener = updateOnclickListener;
    }

    public void setUpdateFailOnclickListener(onUpdateFailOnclickListener updateFailOnclickListener) {
        this.updateFailOnclickListener = updateFailOnclickListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.update_btn:
                // Neither button dismisses the dialog, and with no listener set the tap does
                // nothing.
                if (updateOnclickListener != null) {
                    updateOnclickListener.onUpdateClick();
                }
                break;
            case R.id.update_fail_btn:
                if (updateFailOnclickListener != null) {
                    updateFailOnclickListener.onUpdateFailClick();
                }
                break;
            case R.id.close:
                // mustUpdate is read at tap time, so setMustUpdate may be called before or after
                // the dialog is shown.
                if (mustUpdate) {
                    ToastUtil.toast(getContext(), "系统功能优化，请升级后再使用");
                    return;
                }
                dismiss();
                break;
        }
    }

    public void setMustUpdate(boolean mustUpdate) {
        this.mustUpdate = mustUpdate;
    }

    public interface onUpdateOnclickListener {
        public void onUpdateClick();
    }

    public interface onUpdateFailOnclickListener {
        public void onUpdateFailClick();
    }
}
