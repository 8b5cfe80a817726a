/*
 * Lists owner questions and lets the user answer the unanswered ones. loadData fetches the list
 * through RetrofitUtl and rebuilds the container, making a row for each question. A row without an
 * answer gets a click handler that opens the answer dialog. A successful reply calls loadData
 * again, so the list always reflects the server after answering.
 */
package com.norvinor.jdcm.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.bean.InteractionBean;
import com.norvinor.jdcm.common.retrofit.ResultListener;
import com.norvinor.jdcm.common.retrofit.RetrofitUtl;
import com.norvinor.jdcm.util.ToastUtil;

import java.util.List;

/**
 * 车主互动：车主的提问列表，点击未回复的问题进行回复
 */
public class InteractionActivity extends TitleActivity {

    /**
     * Holds one inflated row per question. It is emptied and refilled on every load.
     */
    private LinearLayout llContainer;

    /**
     * Static launcher, so callers need no intent of their own.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, InteractionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction);
        setTitle("车主互动");
        llContainer = findViewById(R.id.ll_container);
        loadData();
    }

    /**
     * Each call fetches the full list again. The ResultListener, built with this activity, handles
     * the response, and only onSuccess is overridden here.
     */
    private void loadData() {
        RetrofitUtl.getInstance().getQuestionList(this, new ResultListener<BaseResponse<List<InteractionBean>>>(this) {
            @Override
            public void onSuccess(BaseResponse<List<InteractionBean>> response) {
                // Old rows are removed first, so reloading after a reply does not duplicate
                // questions.
                llContainer.removeAllViews();
                for (final InteractionBean bean : response.result) {
                    View view = LayoutInflater.from(InteractionActivity.this).inflate(R.layout.layout_item_interaction, llContainer, false);
                    ((TextView) view.findViewById(R.id.tv_question)).setText("问：" + bean.getQuestion());
                    TextView tvAnswer = view.findViewById(R.id.tv_answer);
                    // An empty or null answer marks the question as open. Only such rows become
                    // clickable, and answered rows show the reply text and do nothing on click.
                    if (TextUtils.isEmpty(bean.getAnswer())) {
                        tvAnswer.setText("未回复，点击回复");
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                answer(bean);
                            }
                        });
                    } else {
                        tvAnswer.setText("答：" + bean.getAnswer());
                    }
                    llContainer.addView(view);
                }
            }
        });
    }

    /**
     * Shows a dialog titled with the question and holding a single EditText. The bean is final so
     * the button callback can read its interaction_id.
     */
    private void answer(final InteractionBean bean) {
        final EditText etAnswer = new EditText(this);
        new AlertDialog.Builder(this).setTitle(bean.getQuestion()).setView(etAnswer)
                .setPositiveButton("回复", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The input is trimmed, so an answer of only spaces counts as empty. It is
                        // then rejected with a toast before any request is sent.
                        String answer = etAnswer.getText().toString().trim();
                        if (TextUtils.isEmpty(answer)) {
                            ToastUtil.toast(InteractionActivity.this, "请输入回复内容");
                            return;
                        }
                        // The reply is sent by interaction_id. No activity is passed as the first
                        // argument here, unlike getQuestionList.
                        RetrofitUtl.getInstance().answerQuestion(bean.getInteraction_id(), answer, new ResultListener<BaseResponse>(InteractionActivity.this) {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                ToastUtil.toast(InteractionActivity.this, "回复成功");
                                // Reloading on success turns the answered row from "click to
                                // reply" into the answer text.
                                loadData();
                            }
                        });
                    }
                })
                .setNegativeButton("取消", null).show();
    }
}
