/*
 * Runs two chained requests that decide whether to show a punishment list dialog. DailogTask posts
 * the "appcheckDwCfinfoIsShow" request, and when the first returned entry's istc is 1 it starts
 * the inner DailogcotextTask, which posts "appcheckDwCInfoTop" and shows the returned entries in a
 * full-screen list dialog. Tapping a list item or the dialog_gd view opens WebViewActivity with
 * the configured URL, but only when the region name and code pass AllUtil.matchString. Both
 * requests store the raw response with setIconConfig on state 100 and clear it otherwise. The
 * outer task keeps the inner task so closeDialog can dismiss the dialog it shows.
 */
package com.norvinor.jdcm.task;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.WebViewActivity;
import com.norvinor.jdcm.bean.DailogBean;
import com.norvinor.jdcm.bean.Dailogtextbean;
import com.norvinor.jdcm.i.GetDataSuccessListener;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.ActivityUtils;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.LogUtils;
import com.norvinor.jdcm.util.baiduocr.AppdailogResultBean;
import com.google.gson.Gson;

import gawd.util.encrypt.FJGAEncrypt;

import java.util.List;

/**
 * The result string is "success", the server error message, or null when the request or parsing
 * threw.
 */
public class DailogTask extends AsyncTask<AppDataBean, Integer, String> {

    /**
     * Name of the server method the first request calls.
     */
    private static final String METHOD = "appcheckDwCfinfoIsShow";

    private GetDataSuccessListener listener;
    private Context context;
    private String result;
    /**
     * Set on the worker thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground has finished.
     */
    private AppdailogResultBean resultBean;
    private boolean check = false;
    /**
     * Kept so closeDialog can reach the dialog the inner task shows.
     */
    private DailogcotextTask dailogcotextTask;

    /**
     * Assigned by the inner task's onPostExecute, since the inner class is not static and can
     * write the outer fields.
     */
    private TextView dialog_gd;

    public DailogTask(Context context) {
        super();
        this.context = context;
    }

    /**
     * The passed beans are ignored; the request is built from METHOD with a null payload.
     */
    @Override
    protected String doInBackground(AppDataBean... data) {
        final AppDataBean instance = MyApplication.getCfdilogInstance(context, METHOD, null);

        LogUtils.d("Dailog发出数据:", instance);
        try {
            result = HttpclientUtil.post(context, instance);
            LogUtils.d("Dailog收到服务器响应:" + result);
            resultBean = JacksonUtil.parseObj(result, AppdailogResultBean.class);
            // State 100 counts as success; any other state returns the server's error message
            // instead.
            if (resultBean.getState() == 100) {
                MyApplication.getInstance(context).setIconConfig(result);
                return "success";
            } else {
                MyApplication.getInstance(context).setIconConfig(null);
                return resultBean.getErrorMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        check = true;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String json) {
        LogUtils.d("onPostExecute---" + json);
        // Only the first entry's istc decides: 1 starts the second request, 0 only logs, and any
        // other value does nothing.
        if (json != null && resultBean.getDataList() != null && resultBean.getDataList().size() > 0) {
            if (resultBean.getDataList().get(0).getIstc() == 1) {
                //进行处罚弹窗提醒
                String dwcode = MyApplication.getInstance(context).getDWCODE();
                // The unit code and name are stored encrypted and are decrypted before being put
                // into the request bean.
                dwcode = FJGAEncrypt.decrypt(dwcode);
                String dwname = MyApplication.getInstance(context).getDWNAME();
                dwname = FJGAEncrypt.decrypt(dwname);
                DailogBean dailogBean = new DailogBean();
                dailogBean.setDwcode(AllUtil.getSelfValue(dwcode));
                dailogBean.setDwname(AllUtil.getSelfValue(dwname));
                LogUtils.d(dailogBean + "DDDDD");
                dailogcotextTask = new DailogcotextTask(context);
                AppDataBean dPunishmentListInstance = MyApplication.getAppDataBeanInstance(context, DailogcotextTask.METHOD, dailogBean);
             // The inner task runs on the shared fixed thread pool and shows its own dialog when
             // its response comes back.
             dailogcotextTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, dPunishmentListInstance);
                LogUtils.d("需要进行处罚弹窗提醒:" + json);
            } else if (resultBean.getDataList().get(0).getIstc() == 0) {
                //不进行处罚弹窗提醒
                LogUtils.d("不需要进行处罚弹窗提醒:");
            }
        }
    }

    /**
     * Does nothing if no inner task has been started yet.
     */
    public void closeDialog() {
        if (dailogcotextTask != null) {
            dailogcotextTask.dismissDialog();
        }
    }

    /**
     * Fetches the entries for the list dialog and shows them; it stays an inner class because it
     * writes the outer dialog_gd field.
     */
    public class DailogcotextTask extends AsyncTask<AppDataBean, Integer, String> {

        /**
         * Hides the outer METHOD, so this task calls a different server method.
         */
        private static final String METHOD = "appcheckDwCInfoTop";

        /**
         * Binds each entry's unit name, date and region note to the three text views of a list
         * row.
         */
        private class Dialog_Adapter extends BaseQuickAdapter<Dailogtextbean.DataListBean, BaseViewHolder> {

            public Dialog_Adapter(int layoutResId) {
                super(layoutResId);
            }

            @Override
            protected void convert(BaseViewHolder helper, Dailogtextbean.DataListBean dataBean) {
                helper.setText(R.id.punishment_list_dialog_item_Name, dataBean.getDwname());
                helper.setText(R.id.punishment_list_dialog_item_Time, dataBean.getJcdate());
                helper.setText(R.id.punishment_list_dialog_item_Location, dataBean.getXzqu_note());
            }
        }

        private GetDataSuccessListener listener;
        private Context context;
        private String result;
        private Dailogtextbean pun_data_bean;
        private boolean check = false;
        List<Dailogtextbean.DataListBean> diaLog_data_beans;
        Dialog_Adapter dialog_adapter;
        private RecyclerView punishment_list_dialog_recyclerView;

        private RelativeLayout punishment_list_dialog_dismiss;
        private LinearLayout punishment_list_dialog_more;
        /**
         * Assigned just before the dialog is shown and cleared by dismissDialog.
         */
        private AlertDialog dialog;

        public DailogcotextTask(Context context) {
            super();
            this.context = context;
        }

        /**
         * Returns the whole response JSON on success so onPostExecute can parse it again for the
         * list, the error message on another state, or null if the call threw.
         */
        @Override
        protected String doInBackground(AppDataBean... data) {
            AppDataBean cfdilogInstance = MyApplication.getCfdilogInstance(context, METHOD, null);

            LogUtils.d("Dailogcontext发出数据:", cfdilogInstance);
            try {
                result = HttpclientUtil.post(context, cfdilogInstance);
                LogUtils.d("Dailogcontext收到服务器响应:" + result);
                pun_data_bean = JacksonUtil.parseObj(result, Dailogtextbean.class);
                if (pun_data_bean.getState() == 100) {
                    MyApplication.getInstance(context).setIconConfig(result);
                    return result;
                } else {
                    MyApplication.getInstance(context).setIconConfig(null);
                    return pun_data_bean.getErrorMsg();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            check = true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String json) {
            // The state check is needed because a non-null json can also be an error message.
            if (json != null && pun_data_bean != null && pun_data_bean.getState() == 100) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog_Fullscreen);
                View dialogView = View.inflate(context, R.layout.punishment_list_dialog, null);
                punishment_list_dialog_dismiss = (RelativeLayout) dialogView.findViewById(R.id.punishment_list_dialog_dismiss);
                punishment_list_dialog_dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the dialog field when tapped, which by then holds the dialog
                        // created below.
                        dialog.dismiss();
                    }
                });
                punishment_list_dialog_recyclerView = (RecyclerView) dialogView.findViewById(R.id.punishment_list_dialog_RecyclerView);
                dialog_gd = (TextView) dialogView.findViewById(R.id.dialog_gd);
                // The list is read again from the JSON string with Gson, replacing the bean that
                // Jackson parsed in the background.
                pun_data_bean = new Gson().fromJson(json, Dailogtextbean.class);
                diaLog_data_beans = pun_data_bean.getDataList();
                punishment_list_dialog_recyclerView.setLayoutManager(new LinearLayoutManager(context));
                dialog_adapter = new Dialog_Adapter(R.layout.punishment_list_dialog_item);
                dialog_adapter.setNewData(diaLog_data_beans);
                punishment_list_dialog_recyclerView.setAdapter(dialog_adapter);
                dialog_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A tap does nothing unless both region values pass matchString; a missing
                        // URL shows a tip instead of opening the page.
                        if (AllUtil.matchString(MyApplication.getInstance().getQuyuName()) && AllUtil.matchString(MyApplication.getInstance().getQuyuCode())) {
                            String app_ent_cftx_url_v2 = MyApplication.getInstance(context).getApp_ent_cftx_url_v2();
                            if (app_ent_cftx_url_v2 != null) {
                                Intent intent = new Intent();
                                intent.putExtra("url", app_ent_cftx_url_v2);
                                intent.putExtra("title", "处罚名单");
                                intent.setClass(context, WebViewActivity.class);
                                context.startActivity(intent);
                            } else {
                                AllUtil.tip(context, "H5路径为空请联系后端人员");
                            }

                        }
                    }
                });
                // Same rule as an item tap: both region checks must pass and the URL must be set.
                dialog_gd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AllUtil.matchString(MyApplication.getInstance().getQuyuName()) && AllUtil.matchString(MyApplication.getInstance().getQuyuCode())) {
                            String app_ent_cftx_url_v2 = MyApplication.getInstance(context).getApp_ent_cftx_url_v2();
                            if (app_ent_cftx_url_v2 != null) {
                                Intent intent = new Intent();
                                intent.putExtra("url", app_ent_cftx_url_v2);
                                intent.putExtra("title", "处罚名单");
                                intent.setClass(context, WebViewActivity.class);
                                context.startActivity(intent);
                            } else {
                                AllUtil.tip(context, "H5路径为空请联系后端人员");
                            }
                        }
                    }
                });
                punishment_list_dialog_more = (LinearLayout) dialogView.findViewById(R.id.punishment_list_dialog_More);
                builder.setView(dialogView);
                dialog = builder.create();
                // The dialog is always created but shown only when ActivityUtils.dialogCanShow
                // allows it for this context.
                if (ActivityUtils.dialogCanShow(context)) {
                    dialog.show();
                }
            }
        }

        /**
         * Clears the field only when the dialog is showing, so a dialog that was created but never
         * shown stays referenced.
         */
        public void dismissDialog() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }
}
