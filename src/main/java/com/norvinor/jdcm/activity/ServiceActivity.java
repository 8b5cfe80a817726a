/*
 * Takes an order using the owner's payment code, in one of two modes fixed at creation. With an
 * order_id extra, the search button is hidden and confirm calls receiveByOrderid with that id and
 * the code. Without one, search calls receiveOrder with the code, shows the order and stores its
 * id, and confirm then calls receive. Both confirm paths end in Done, which builds the result text
 * and closes the page.
 */
package com.norvinor.jdcm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.bean.GetorderBean;
import com.norvinor.jdcm.common.retrofit.ResultListener;
import com.norvinor.jdcm.common.retrofit.RetrofitUtl;
import com.norvinor.jdcm.util.ToastUtil;

/**
 * 接单：输入车主的付款码。带 order_id 时直接签单，否则先按付款码查询订单再领取。
 * 成功后以 RESULT_OK 返回，extra "result" 为提示信息
 */
public class ServiceActivity extends TitleActivity implements View.OnClickListener {

    private EditText etCode;
    private TextView tvOrderInfo;
    private String order_id;
    /**
     * Records whether the page was opened with an order_id. order_id itself can also be filled by
     * a search, so this flag is what tells the two modes apart.
     */
    private boolean hasOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        setTitle("接单");
        etCode = findViewById(R.id.et_code);
        tvOrderInfo = findViewById(R.id.tv_order_info);
        order_id = getIntent().getStringExtra("order_id");
        hasOrderId = !TextUtils.isEmpty(order_id);
        findViewById(R.id.tv_search).setVisibility(hasOrderId ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        if (hasOrderId) {
            tvOrderInfo.setText("订单编号：" + order_id);
        }
    }

    @Override
    public void onClick(View v) {
        // The code is required for both buttons, so an empty field blocks search and confirm
        // alike.
        final String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.toast(this, "请输入付款码");
            return;
        }
        if (v.getId() == R.id.tv_search) {
            RetrofitUtl.getInstance().receiveOrder(this, code, new ResultListener<BaseResponse<GetorderBean>>(this) {
                @Override
                public void onSuccess(BaseResponse<GetorderBean> response) {
                    GetorderBean bean = response.result;
                    // Storing the id here enables confirm; a later search with another code
                    // replaces it.
                    order_id = bean.getOrder_id();
                    tvOrderInfo.setText("订单编号：" + bean.getOrder_id() + "\n送修人：" + bean.getConsignee() + " " + bean.getPhone()
                            + "\n车牌号：" + bean.getCar_no() + "\n" + bean.getOrder_type_str() + " ¥" + bean.getTotal_fee());
                }
            });
        } else if (TextUtils.isEmpty(order_id)) {
            // Reached only without an order_id extra and before any search has succeeded.
            ToastUtil.toast(this, "请先查询订单");
        } else if (hasOrderId) {
            // Opened with an order_id, so the search step is skipped and the code is sent with the
            // given id.
            RetrofitUtl.getInstance().receiveByOrderid(this, order_id, code, new Done());
        } else {
            RetrofitUtl.getInstance().receive(this, order_id, code, new Done());
        }
    }

    /**
     * 接单成功：返回提示信息
     */
    private class Done extends ResultListener<BaseResponse> {
        Done() {
            super(ServiceActivity.this);
        }

        @Override
        public void onSuccess(BaseResponse response) {
            // A non-empty errorMsg in the success response becomes the message; otherwise the
            // default text is used.
            String result = TextUtils.isEmpty(response.errorMsg) ? "接单成功" : response.errorMsg;
            // getCallingActivity is null when the page was not started for a result, and only then
            // is the toast shown, since no caller will read the result extra.
            if (getCallingActivity() == null) {
                ToastUtil.toast(ServiceActivity.this, result);
            }
            setResult(RESULT_OK, new Intent().putExtra("result", result));
            finish();
        }
    }
}
