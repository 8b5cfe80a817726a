/*
 * Loads one enquiry's detail and collects a quotation for it. The enquiry_id extra goes into a
 * JdcwxAppEnquiryDetailBean, and QuotationDetailTask receives that bean along with the list views,
 * text views and section layouts it fills. On submit, the part and maintain adapters the task
 * built supply the priced rows. Those rows, the other-question money and the message go to
 * AddQuotationTask under the same enquiry_id. Submit does nothing until the detail task has
 * produced its part adapter.
 */
package com.norvinor.jdcm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.JdcqxAppQuotationBean;
import com.norvinor.jdcm.bean.JdcwxAppEnquiryDetailBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.AddQuotationTask;
import com.norvinor.jdcm.task.QuotationDetailTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 询价详情：显示询价的配件、保养项目与其他问题，逐项填写报价后提交
 */
public class QuotationDetailActivity extends TitleActivity {
    /**
     * Kept as a field because submit reads the adapters this task holds after it has loaded.
     */
    private QuotationDetailTask detailTask;
    private EditText other_question_money;
    private EditText leave_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_detail);
        setTitle("询价详情");
        ((TextView) findViewById(R.id.cph)).setText(getIntent().getStringExtra("cph"));
        other_question_money = findViewById(R.id.other_question_money);
        leave_message = findViewById(R.id.leave_message);
        detailTask = new QuotationDetailTask(this, (ListView) findViewById(R.id.part_list), (ListView) findViewById(R.id.maintain_list),
                (TextView) findViewById(R.id.other), (LinearLayout) findViewById(R.id.part_layout), (LinearLayout) findViewById(R.id.maintain_layout),
                (LinearLayout) findViewById(R.id.other_layout), (TextView) findViewById(R.id.model));
        JdcwxAppEnquiryDetailBean bean = new JdcwxAppEnquiryDetailBean();
        bean.setEnquiry_id(getIntent().getStringExtra("enquiry_id"));
        // Runs on the application's fixed thread pool, with the request bean wrapped by
        // getAppDataBeanInstance.
        detailTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, MyApplication.getAppDataBeanInstance(this, bean));
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // 详情未加载成功时没有可报价的项目
        if (detailTask.getPart_adapter() == null) {
            return;
        }
        // Copying into a new ArrayList means the addAll below extends this list and not the part
        // adapter's own data; part rows come first, then maintain rows.
        List<Map<String, String>> list = new ArrayList<>(detailTask.getPart_adapter().getData());
        list.addAll(detailTask.getMaintain_adapter().getData());
        JdcqxAppQuotationBean bean = new JdcqxAppQuotationBean();
        bean.setEnquiry_id(getIntent().getStringExtra("enquiry_id"));
        bean.setQuotation_list(list);
        // Both free-text fields are trimmed; empty values are sent as they are, with no check
        // here.
        bean.setOther_question_money(other_question_money.getText().toString().trim());
        bean.setLeave_message(leave_message.getText().toString().trim());
        new AddQuotationTask(this).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, MyApplication.getAppDataBeanInstance(this, bean));
    }
}
