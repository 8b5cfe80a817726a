/*
 * Lists car brands as the first step of building a package. getAllCarBrand returns brands grouped
 * by letter, and these are flattened into one list for CarTypeAdatepr, which also receives the
 * type extra. Any result reaching this page with RESULT_OK is passed back unchanged to whoever
 * opened it, and the page closes, so a g_id returned from a later step travels back up.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.adapter.CarTypeAdatepr;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.bean.CarTypeBean;
import com.norvinor.jdcm.common.retrofit.ResultListener;
import com.norvinor.jdcm.common.retrofit.RetrofitUtl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新增套餐第一步：选择品牌。选好车型建好套餐后，把 g_id 返回给打开本页的页面
 */
public class SelectCarBrandActivity extends TitleActivity {

    private CarTypeAdatepr adapter;

    public static void actionStart(Activity activity, String type) {
        Intent intent = new Intent(activity, SelectCarBrandActivity.class);
        intent.putExtra("type", type);
        // The opener's onActivityResult receives request code 100 together with the forwarded
        // data.
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_brand);
        setTitle("选择品牌");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CarTypeAdatepr(this, getIntent().getStringExtra("type"));
        recyclerView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        RetrofitUtl.getInstance().getAllCarBrand(this, new ResultListener<BaseResponse<JsonObject>>(this) {
            @Override
            public void onSuccess(BaseResponse<JsonObject> response) {
                // all 按首字母分组：{"A":[...],"B":[...]}，按顺序合并成一个列表
                List<CarTypeBean.AllBean.CarBrandBean> list = new ArrayList<>();
                Gson gson = new Gson();
                // Groups are parsed one by one and appended in the order they appear in the
                // response, so for example {"A":[a1,a2],"B":[b1]} becomes [a1, a2, b1].
                for (Map.Entry<String, JsonElement> entry : response.result.getAsJsonObject("all").entrySet()) {
                    List<CarTypeBean.AllBean.CarBrandBean> brands = gson.fromJson(entry.getValue(),
                            new TypeToken<List<CarTypeBean.AllBean.CarBrandBean>>() {}.getType());
                    list.addAll(brands);
                }
                adapter.update(list);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Cancelled or other results leave this page open so
        // another brand can be picked.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
