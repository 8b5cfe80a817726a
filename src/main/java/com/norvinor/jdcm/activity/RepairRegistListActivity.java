/*
 * Shows a refreshable list of repair registration records. Each onResume calls postData, then
 * onRefresh, then an Api request tagged "data". The answer comes back through getDataSuccess or
 * getDataFailure, which rebuild datalist from the JSON array and switch between the list and the
 * no-data image. Tapping a row asks the "appJdcIsTsSaas" endpoint whether to open a web page for
 * that record or the native JdcAddActivity prefilled from it; any request error falls back to the
 * native page. RepairRegistListActivity_ assigns the views and the adapter and calls initPage once
 * the layout is set.
 */
package com.norvinor.jdcm.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.norvinor.jdcm.activity.modelactivity.ModelActiviy;
import com.norvinor.jdcm.adapter.RepairRegistListAdapter;
import com.norvinor.jdcm.bean.IssaasInfo;
import com.norvinor.jdcm.bean.RepairRegistBean;
import com.norvinor.jdcm.i.GetDataSuccessListener;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.APITask;
import com.norvinor.jdcm.task.Api;
import com.norvinor.jdcm.util.AllUtil;
import com.hhz.brvahlib.i.ItemClickListener;
import com.hhz.brvahlib.i.OnRefreshListener;
import com.hhz.brvahlib.view.RefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

public class RepairRegistListActivity extends ModelActiviy implements GetDataSuccessListener, ItemClickListener, OnRefreshListener {
    /**
     * lvMain, imgNodata and adapter are assigned by RepairRegistListActivity_ before initPage
     * runs, so they must not be used earlier.
     */
    RefreshView lvMain;
    ImageView imgNodata;
    RepairRegistListAdapter adapter;
    private List<RepairRegistBean> datalist;

    /**
     * Runs after the content view is set. A non-empty "title" extra overrides the default title.
     */
    public void initPage() {
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title))
            setPageTitle(title);
        else
            setPageTitle("一键送修记录");
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("TAG","RepairRegistListActivity onResume: ");
        // Reloads on every resume, so returning from a record page refreshes the list. The type
        // argument of postData is ignored.
        postData(1);
    }

    @Override
    public void initData() {
        // Binds an empty list first, so the view exists before the first response; getDataSuccess
        // relies on datalist being non-null.
        datalist = new ArrayList<RepairRegistBean>();
        lvMain.setLinearManager();
        lvMain.setAdapter(adapter);
        lvMain.setItemClickListener(this);
        lvMain.setDivider();
        lvMain.update(datalist);
    }


    @Override
    public void postData(int type) {
        onRefresh();
    }

    @Override
    public void onItemClick(Object item, int position) {
           final RepairRegistBean   model = adapter.getItem(position);
           if(model!=null){
               Observable<IssaasInfo> ob = APITask.request("appJdcIsTsSaas", IssaasInfo.class);
               ob.subscribe(new Observer<IssaasInfo>() {
                   @Override
                   public void onCompleted() {
                   }

                   @Override
                   public void onError(Throwable e) {
                       toNativeActivity(model);
                   }

                   @Override
                   public void onNext(IssaasInfo bean) {
                       // Only issaas exactly "1" opens the web page. A null bean or any other
                       // value, such as "0", opens JdcAddActivity instead.
                       if(bean==null||!TextUtils.equals("1",bean.issaas)){
                           toNativeActivity(model);
                       }else{
                           String shuakaid=model.getShuaka_id();
                           // The URL is the configured WEBURL plus a fixed path, with the record's
                           // shuaka_id as the swipeId query value. If AllUtil.matchString rejects
                           // it, the tap does nothing.
                           String memberweb=MyApplication.getInstance().getWEBURL()+"/jdcxt/static/zacf_applet/app_send_repair_register.html?swipeId=" + shuakaid;
                           if (AllUtil.matchString(memberweb)) {
                               goWebPage(memberweb, AllUtil.getSelfValue("机动车维修登记"));
                           }
                       }
                   }
               });
           }
    }
    public void goWebPage(String url,String title) {
        // context comes from ModelActiviy; when it is null, nothing is started.
        if (context != null) {
            Intent intent = new Intent();
            intent.putExtra("url",url);
            intent.putExtra("title",title);
            intent.setClass(context, WebViewActivity.class);
            context.startActivity(intent);
        }
    }
    private void toNativeActivity(RepairRegistBean model){
        Intent intent = new Intent();
        intent.setClass(context, JdcAddActivity.class);
        intent.putExtra("flag", "carinfo2");
        intent.putExtra("canScanVehicle", true);
        intent.putExtra("fromPage", 2);
        // Each model field is passed through getSelfValue under the extra key JdcAddActivity
        // reads. Car model, time and haopai_type_name are not passed.
        intent.putExtra("sxrxm", getSelfValue(model.getName()));//主人姓名
        intent.putExtra("personnel_name", getSelfValue(model.getPersonnel_name()));//操作人姓名
        intent.putExtra("personnel_cardid", getSelfValue(model.getIdCardNum()));//证件号
        intent.putExtra("zjlx", getSelfValue(model.getIdentiyType()));//证件类型
        intent.putExtra("personnel_tel", getSelfValue(model.getTel()));
        intent.putExtra("wzcjh", getSelfValue(model.getVinNo()));
        intent.putExtra("cllx", getSelfValue(model.getCarType()));
        intent.putExtra("car_color", getSelfValue(model.getCarColor()));
        intent.putExtra("cph", getSelfValue(model.getCarNo()));
        intent.putExtra("engine_no", getSelfValue(model.getEngineNun()));
        intent.putExtra("hpzl", getSelfValue(model.getHpzl()));
        intent.putExtra("checkstate", getSelfValue(model.getCheckstate()));
        intent.putExtra("factory_info", getSelfValue(model.getCardBrand()));//车品牌
        intent.putExtra("shuaka_id",getSelfValue(model.getShuaka_id()));
        startActivity(intent);
    }
    @Override
    public void onRefresh() {
        // Passing this as the listener with tag "data" routes the response to getDataSuccess or
        // getDataFailure below.
        Api.getInstance().getRepairRegistList(context, this, "data");
    }

    @Override
    public void getDataSuccess(Object data, String Tag) {
        // Responses with any other tag are ignored.
        if (matchString(Tag)&&Tag.equals("data")) {
            JSONArray jsonArray = getBackArray((JSONObject) data);
            if (AllUtil.matchJsonArray(jsonArray)) {
                // The list is cleared only when a valid array arrives. Otherwise the old rows stay
                // in datalist, but the list is hidden by hasData(false).
                datalist.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = AllUtil.getJsonArrayItem(jsonArray, i);
                    RepairRegistBean model = new RepairRegistBean();
                    // Maps server JSON keys onto bean fields; for example, "clph" becomes the car
                    // number and "shuaka_id" the swipe id used for the web URL.
                    model.setName(getJsonValue(jsonObject,"sxrxm"));//主人姓名
                    model.setPersonnel_name(getJsonValue(jsonObject,"czname"));//操作人姓名
                    model.setIdCardNum(getJsonValue(jsonObject,"sxrzjh"));//证件号
                    model.setCarNo(getJsonValue(jsonObject,"clph"));
                    model.setCarColor(getJsonValue(jsonObject,"csys"));
                    model.setCardBrand(getJsonValue(jsonObject,"clpp"));
                    model.setCarType(getJsonValue(jsonObject,"cllx"));
                    model.setEngineNun(getJsonValue(jsonObject,"clfdjh"));
                    model.setCarModel(getJsonValue(jsonObject,"clxh"));
                    model.setVinNo(getJsonValue(jsonObject,"clcjh"));
                    model.setTel(getJsonValue(jsonObject,"sxrdh"));
                    model.setIdentiyType(getJsonValue(jsonObject,"sxrzjlb"));
                    model.setTime(getJsonValue(jsonObject,"sk_time"));
                    model.setShuaka_id(getJsonValue(jsonObject,"shuaka_id"));
                    model.setHaopai_type_name(getJsonValue(jsonObject,"haopai_type_name"));
                    model.setHpzl(getJsonValue(jsonObject,"hpzl"));
                    model.setCheckstate(getJsonValue(jsonObject,"checkstate"));
                    datalist.add(model);
                }
                lvMain.update(datalist);
                // The rows are shown only if the adapter holds items after the update, so an empty
                // array shows the no-data image.
                hasData(adapter.getItemCount() > 0);
            } else {
                hasData(false);
            }

        }
    }

    @Override
    public void getDataFailure(String message, String Tag) {
        if (matchString(Tag)&&Tag.equals("data")) {
            print(message);
            hasData(false);

        }
    }

    public void hasData(boolean hasData) {
        // Exactly one of the list and the no-data image is visible at a time.
        if (hasData) {
            imgNodata.setVisibility(View.GONE);
            lvMain.setVisibility(View.VISIBLE);
        } else {
            imgNodata.setVisibility(View.VISIBLE);
            lvMain.setVisibility(View.GONE);
        }
    }
}
