package com.evvario.permission.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvinor.jdcm.R;
import com.evvario.permission.PermissionCallback;
import com.evvario.permission.PermissionsHelp;
import com.evvario.permission.adapter.RootPermissionAdapter;
import com.evvario.permission.bean.PermissionBean;
import com.evvario.permission.util.Constant;
import com.evvario.permission.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: RootPermissionDialog
 * @Description: Explains the requested permissions and then requests them
 */
public class RootPermissionDialog extends BaseDialog {
    private static RootPermissionDialog sDialog;
    private PermissionCallback permissionCallback;

    private Context mContext;
    private List<PermissionBean> mList;
    private List<String> mPermissionNames;
    private RecyclerView recyclerView;
    private com.evvario.permission.adapter.RootPermissionAdapter mAdapter;

    /**
     * Shows the dialog for the given permissions.
     *
     * @param permissions permission names
     */
    public static RootPermissionDialog showDialog(Context context, String... permissions) {
        return showDialog(context, null, permissions);
    }

    /**
     * Shows the dialog for the given permissions.
     *
     * @param permissionCallback result callback, or null for default toasts
     * @param permissions        permission names
     */
    public static RootPermissionDialog showDialog(final Context context, PermissionCallback
            permissionCallback, String... permissions) {

        List<PermissionBean> mList = new ArrayList<>();

        // Each name becomes a bean without remarks, so its row shows the default description.
        for (String strPermission : permissions) {
            PermissionBean bean = new PermissionBean();
            bean.PermissionName = strPermission;

            mList.add(bean);
        }

        return showDialog(context, permissionCallback, mList);
    }

    /**
     * Shows the dialog for the given permissions.
     *
     * @param list permissions with optional remarks
     */
    public static RootPermissionDialog showDialog(Context context, List<PermissionBean> list) {
        return showDialog(context, null, list);
    }

    /**
     * Shows the dialog for the given permissions.
     *
     * @param permissionCallback result callback, or null for default toasts
     * @param list               permissions with optional remarks
     */
    public static RootPermissionDialog showDialog(Context context, PermissionCallback
            permissionCallback, List<PermissionBean> list) {
        // Only one instance lives in sDialog at a time, so any dialog already showing is closed
        // before the new one replaces it.
        dismissDialog();

        sDialog = new RootPermissionDialog(context);
        sDialog.mContext = context;
        sDialog.mPermissionNames = new ArrayList<>();
        for (PermissionBean bean : list) {
            sDialog.mPermissionNames.add(bean.PermissionName);
        }
        sDialog.mList = Constant.handlerPermissionList(list);

        if (permissionCallback == null) {
            // Without a callback the results are only shown as toasts
            sDialog.permissionCallback = new PermissionCallback() {
                @Override
                public void requestPermissionsSuccess() {
                    // The default toasts use the context passed to showDialog, which the callback
                    // keeps.
                    Toast.makeText(context, "申请权限成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void denyPermission(String[] permissions) {
                    Toast.makeText(context, "申请权限失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void denyNotRemindPermission(String[] permissions) {
                    Toast.makeText(context, "您禁止了" + Constant.getPermissionNames(permissions) + "，请到系统设置页面允许", Toast
                            .LENGTH_LONG).show();

                }
            };
        } else {
            sDialog.permissionCallback = permissionCallback;
        }

        // mContext and mList must be set before show(), because show() runs onCreate, and onCreate
        // builds the adapter from mList.
        sDialog.show();
        return sDialog;
    }

    public static void dismissDialog() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the static reference however the dialog closes, so a later showDialog or
        // dismissDialog never works on a closed instance.
        RootPermissionDialog.sDialog = null;
    }

    private RootPermissionDialog(Context context) {
        super(context, R.style.RootPermissionDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initDataBeforView() {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();

        getWindow().setGravity(Gravity.CENTER);

        // The dialog is as wide as the current screen and as tall as its content, and the window
        // behind it is dimmed by half.
        lp.width = ScreenUtil.getCurrentScreenWidth(getContext());
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        lp.dimAmount = 0.5f;

        getWindow().setAttributes(lp);

        // Only the buttons can close the dialog
        setCancelable(false);

        setCanceledOnTouchOutside(false);
    }


    @Override
    public void initView() {
        setContentView(R.layout.dialog_root_permission);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mAdapter = new RootPermissionAdapter(mList);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        // Closing the dialog also requests the permissions
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });

        findViewById(R.id.iv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });
    }


    /**
     * Requests all listed permissions and closes the dialog.
     */
    public void requestPermission() {
        List<String> list = new ArrayList<>();

        // mList holds one merged bean per group, so the names are taken from mPermissionNames,
        // which keeps every name passed to showDialog. Example: READ_ and WRITE_EXTERNAL_STORAGE
        // merge into one bean, but both names go into the array.
        for (String name : mPermissionNames) {
            list.add(name);
        }

        String[] array = list.toArray(new String[list.size()]);

        PermissionsHelp permissionsHelp = new PermissionsHelp();
        // mContext must be an Activity, or this cast throws ClassCastException. The request uses
        // request code 101, and the result goes to permissionCallback.
        permissionsHelp.requestPermission((Activity) mContext, 101,
                permissionCallback, array);

        // Closes as soon as the request is sent, and the result arrives later through the
        // callback.
        dismissDialog();
    }

}
