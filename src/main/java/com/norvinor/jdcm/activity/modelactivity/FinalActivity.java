/*
 * Base activity that registers itself with ActivityManager in onCreate and removes itself in
 * onDestroy, so subclasses must call through to both super methods for that registry to stay
 * accurate. It keeps one lazily built Gson per activity, which onDestroy drops. Tips, logging,
 * Intent extras, JSON lookups and AppResultBean reads are all forwarded to the static helpers in
 * AllUtil. Subclasses call these helpers without passing themselves in.
 */
package com.norvinor.jdcm.activity.modelactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norvinor.jdcm.task.Api;
import com.norvinor.jdcm.util.ActivityManager;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.GetWindowSize;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class FinalActivity extends AppCompatActivity {
    /**
     * Holds the activity itself, so anonymous listeners and helpers can reach the Context without
     * writing an outer-class reference.
     */
    protected Context context = this;

    protected Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the activity is registered before any subclass code
        // that follows its own super call.
        ActivityManager.addActivity(this);
    }

    /**
     * Built on first use and then reused; after onDestroy has cleared it, a further call builds a
     * fresh instance.
     */
    public Gson getGson() {
        if (!isNotNull(gson)) {
            gson = new Gson();
        }
        return gson;
    }

    public GetWindowSize  getWindowSize(){
        return new GetWindowSize(this);
    }


    public void tip(String msg) {
        AllUtil.tip(context, msg);
    }


    public void print(String msg) {
        AllUtil.printMsg(msg);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the reference here pairs with the lazy check in getGson.
        gson = null;
        ActivityManager.removeActivity(this);
    }


    public String getIntentValue(Intent data, String key) {

        return AllUtil.getIntentValue(key,data);
    }
    public int getIntentValue_Integer(Intent data,String key){
        return AllUtil.getIntentValue_Integer(key,data);
    }



    public boolean matchString(String string) {
        return AllUtil.matchString(string);
    }

    public boolean isNotNull(Object object) {
        return AllUtil.isNotNull(object);
    }

    public String getSelfValue(String value) {
        return AllUtil.getSelfValue(value);
    }

    public boolean matchList(Object obj) {
        return AllUtil.matchList(obj);
    }

    public boolean matchJsonArray(JSONArray jsonArray) {
        return AllUtil.matchJsonArray(jsonArray);
    }

    /**
     * Reads one key from the list entry at the given position, then passes the raw value through
     * getSelfValue before returning it.
     */
    public String getItemString(AppResultBean resultBean, int position, String key) {
        return AllUtil.getSelfValue(resultBean.getDataListValue(position, key));
    }

    public String getResultString(AppResultBean resultBean, String key) {
        return AllUtil.getSelfValue(resultBean.getDataListValue(key));
    }

    public JSONArray getArray(JSONObject jsonObject, String key) {
        return AllUtil.getJsonArrayValue(jsonObject, key);
    }

    public JSONObject getJsonArrayItem(JSONArray jsonArray, int position) {
        return AllUtil.getJsonArrayItem(jsonArray, position);
    }

    public int getJsonArraySize(JSONArray jsonArray) {
        return AllUtil.getJsonArraySize(jsonArray);
    }

    public String getJsonValue(JSONObject jsonObject, String key) {
        return AllUtil.getJsonValue(jsonObject, key);
    }

    public JSONObject getJsonObj(JSONObject jsonObject, String key) {
        return AllUtil.getJsonObject(jsonObject, key);
    }

    /**
     * Uses the fixed key "dataList", the same key this helper layer relies on for list payloads.
     */
    public JSONArray getBackArray(JSONObject jsonObject) {
        return AllUtil.getJsonArrayValue(jsonObject, "dataList");
    }
    public Api getApi(){
        return Api.getInstance();
    }
    /**
     * Static, so it can be used without an activity instance, for example from adapters.
     */
    public static String getImageUrl(String url){
        return AllUtil.getImageUrl(url);
    }
}
