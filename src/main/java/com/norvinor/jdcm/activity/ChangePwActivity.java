/*
 * Validates the old, new and confirm password fields, then sends a change request through
 * getApi().changePW with this activity as listener and the tag "change". The unit code and an ID
 * number come from MyApplication; the ID falls back to a login number and is decrypted when it is
 * not 18 characters long. MyApplication.flag is set true while the request is pending, and either
 * callback clears it. On success the cache is cleared, the login state is set to "no", and
 * LoginActivity opens with the unit code and ID.
 */
package com.norvinor.jdcm.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.norvinor.jdcm.activity.modelactivity.ModelActiviy;
import com.norvinor.jdcm.cache.ACache;
import com.norvinor.jdcm.i.GetDataSuccessListener;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.SoftKey;
import com.norvinor.jdcm.view.dialog.SingleDialog;

import gawd.util.encrypt.FJGAEncrypt;

import java.io.File;

public class ChangePwActivity extends ModelActiviy implements GetDataSuccessListener {

    TextView tvOk,tvTip;
    EditText etOld, etNew, etCheck;
    private SingleDialog singleDialog;

    /**
     * Checks run in order and stop at the first failure with a tip. A new password of 5 characters
     * fails the length test, and so does one of 13, so only lengths 6 to 12 pass. The confirm
     * field must then equal the new one exactly.
     */
    void tvOk() {
        SoftKey.closeSoft(etCheck, context);
        if (AllUtil.matchEditText(etOld)) {
            tip("请输入旧密码");
            return;
        }
        if (AllUtil.matchEditText(etNew)) {
            tip("请输入新密码");
            return;
        } else if (AllUtil.getText(etNew).length() <= 5 || AllUtil.getText(etNew).length() >= 13) {
            tip("新密码长度要6到12位.");
            return;
        }
        if (AllUtil.matchEditText(etCheck)) {
            tip("请输入确认密码");
            return;
        } else if (AllUtil.getText(etCheck).length() <= 5 || AllUtil.getText(etCheck).length() >= 13) {
            tip("确认密码长度要6到12位.");
            return;
        }
        if (!AllUtil.getText(etNew).equals(AllUtil.getText(etCheck))) {
            tip("新密码和确认密码不匹配");
            return;
        }

        strDwcode = MyApplication.getInstance().getDWCODE();
        strIdNum = MyApplication.getInstance().getIdNum();
        // When matchString rejects the stored ID, the second login number from the info util is
        // used instead.
        if (!AllUtil.matchString(strIdNum)) {
            strIdNum = MyApplication.getInstance().getInfoutil().getLoginNum2();
        }
        // The confirm text is sent as the new password; the equality check above makes it the same
        // as etNew.
        strPW = etCheck.getText().toString();
        MyApplication.flag = true;
        // A value rejected by matchString skips decryption. Any other value whose length is not 18
        // goes through FJGAEncrypt.decrypt, and an 18-character value is sent as is.
        if (AllUtil.matchString(strIdNum) && strIdNum.length() != 18) {
            strIdNum = FJGAEncrypt.decrypt(strIdNum);
        }
        print(strIdNum);
        getApi().changePW(context, strDwcode, strIdNum, etOld.getText().toString(), strPW, this, "change");
    }

    @Override
    public void postData(int tag) {
    }

    private String strDwcode, strIdNum, strPW, from;

    @Override
    public void initData() {
    }

    public void initPage() {
        setPageTitle("修改密码");
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from");
        }
        // Putting the constant first keeps a missing extra or null intent from throwing. Only the
        // "PasswordTooSimple" source shows the reminder.
        if ("PasswordTooSimple".equals(from)) {
            showRemind();
        }

    }

    private void showRemind() {
        // One dialog instance is reused and shown only if it is not already showing, so repeated
        // calls do not stack dialogs.
        if (!AllUtil.isNotNull(singleDialog)) {
            singleDialog = new SingleDialog(this);
            singleDialog.setBtnText("知道了");
            singleDialog.setContentText("为了您的数据安全，请修改密码后重新登录系统");
        }
        if (!singleDialog.isShowing()) {
            singleDialog.show();
        }

    }

    @Override
    public void getDataSuccess(Object obj, String tag) {
        // Only responses carrying the "change" tag used in tvOk are handled, and others are
        // ignored.
        if (matchString(tag) && tag.equals("change")) {
            MyApplication.flag = false;
            reLogin();
            tip("修改成功");
            finish();
        }
    }

    @Override
    public void getDataFailure(String msg, String tag) {
        if (matchString(tag) && tag.equals("change")) {
            tip(msg);
            MyApplication.flag = false;
        }
    }

    /**
     * 清除缓存数据并标记为未登录，然后带上单位编码和身份证号跳转到登陆页面
     */
    public void reLogin() {
        // Any error while clearing the cache is only printed, so the logout steps below still run.
        try {
            /*清楚缓存*/
            ACache mAcache = ACache.get(new File(MyApplication.SDCARD_DATACACHE_PATH));
            mAcache.clear();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        MyApplication.GONGGAO_LIST.clear();
        MyApplication.getInstance(this).setisLogin("no");
        Intent intent1 = new Intent(this, LoginActivity.class);
        // The ID passed here is the value after the optional decryption in tvOk.
        intent1.putExtra("dwcode", strDwcode);
        intent1.putExtra("idnum", strIdNum);
        startActivity(intent1);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a showing dialog before the activity is destroyed keeps its window from
        // leaking.
        SoftKey.closeSoft(etCheck, context);
        if (singleDialog!=null && singleDialog.isShowing()){
            singleDialog.dismiss();
        }
        super.onDestroy();
    }
}
