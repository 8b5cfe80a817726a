/*
 * Shows the user's withdrawal bank cards, refetching the list from the server on every resume.
 * When the list is empty it shows an empty-state panel; otherwise it inflates one card view per
 * entry. loadData stores the fetched list in lstBankCard and hands it to updateBankCard, which
 * rebuilds llContainer and wires the title bar's right button to unBind when a card has result 2.
 * Tapping a card or the bind-card text opens BindBankCardActivity. After an unbind succeeds, the
 * screen switches straight to the empty state without refetching.
 */
package com.norvinor.jdcm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.BankCardListBean;
import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.common.retrofit.ResultListener;
import com.norvinor.jdcm.common.retrofit.RetrofitUtl;
import com.hss01248.dialog.DialogAssigner;
import com.hss01248.dialog.interfaces.MyDialogListener;

import java.util.List;

/**
 * 提现银行卡界面
 */
public class WithdrawBankCardActivity extends TitleActivity {


    /**
     * Bound by ButterKnife in onCreate; it is shown only when the fetched list is empty or after
     * an unbind succeeds.
     */
    @BindView(R.id.ll_no_bank_card)
    LinearLayout llNoBankCard;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    /**
     * Holds the last list received in loadData; unBind clears it on success.
     */
    private List<BankCardListBean.DataBean> lstBankCard;//银行卡列表
    private Menu menu;

    /**
     * No extras are passed, because this screen always fetches the card list itself.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, WithdrawBankCardActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_bank_card);
        // Must follow setContentView so that ButterKnife can find the bound views in the inflated
        // layout.
        ButterKnife.bind(this);
        setTitle("提现银行卡");
        // The right button stays hidden until updateBankCard finds a card whose result is 2.
        setRightBtnGone();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the user comes back,
        // for example after binding a card in BindBankCardActivity.
        loadData();
    }

    /**
     * 获取银行卡列表数据
     */
    private void loadData() {
        RetrofitUtl.getInstance().getAllBankCard(this, new ResultListener<BaseResponse<BankCardListBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<BankCardListBean> response) {
                lstBankCard = response.result.getData();
                // An empty list clears any card views left from an earlier load and hides the
                // unbind button before showing the empty panel.
                if (lstBankCard.size() == 0) {
                    llContainer.removeAllViews();
                    setRightBtnGone();
                    llNoBankCard.setVisibility(View.VISIBLE);
                } else {
                    llNoBankCard.setVisibility(View.GONE);
                    updateBankCard(lstBankCard);
                }
            }
        });
    }


    /**
     * @param bankCards 提现银行卡列表
     */
    private void updateBankCard(List<BankCardListBean.DataBean> bankCards) {
        // Starts from an empty container and a hidden right button, so repeated loads don't stack
        // duplicate card views or keep an unbind action from a card that is no longer listed.
        llContainer.removeAllViews();
        setRightBtnGone();
        // data is final so that each click listener below captures the card it was created for.
        for (final BankCardListBean.DataBean data : bankCards) {
            View cardView = LayoutInflater.from(this).inflate(R.layout.layout_item_bank_card, null);
            //修改银行卡显示的背景色
            if (!"#000000FF".equals(data.getBank_theme_color())) {
                cardView.findViewById(R.id.rl_card_info).setBackgroundColor(
                        Color.parseColor(data.getBank_theme_color()));
            }
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the bind screen with this card passed in, unlike onViewClicked, which
                    // opens it with no card.
                    BindBankCardActivity.actionStart(WithdrawBankCardActivity.this, data);
                }
            });

            ImageView ivBank = cardView.findViewById(R.id.iv_bank);
            TextView tvBankName = cardView.findViewById(R.id.tv_bank_name);
            TextView tvBankCarNum = cardView.findViewById(R.id.tv_bank_car_num);
            TextView tvState = cardView.findViewById(R.id.tv_state);

            Glide.with(this).load(data.getBank_logo()).into(ivBank);
            tvBankName.setText(data.getBank_name());
            tvBankCarNum.setText(data.getBank_card_no());
            tvState.setText(data.getResult_str());
            // Only the result code picks the state text color; results other than 0, 1 and 2 keep
            // the layout's default color.
            switch (data.getResult()) {
                case 0:
                    tvState.setTextColor(Color.parseColor("#FF6174"));
                    break;
                case 1:
                    tvState.setTextColor(Color.parseColor("#ffffff"));
                    break;
                case 2:
                    tvState.setTextColor(Color.parseColor("#FAAD14"));
                    // Each card with result 2 sets the button again. With several such cards, the
                    // listener from the last one in the list is the one left installed.
                    setRightBtn("解绑");
                    setRightBtnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unBind(data);
                        }
                    });
                    break;

            }
            llContainer.addView(cardView);
        }
    }


    @OnClick(R.id.tv_bind_bank_card)
    public void onViewClicked() {
        BindBankCardActivity.actionStart(this);
    }

    /**
     * 解绑银行卡
     */
    private void unBind(final BankCardListBean.DataBean card) {
        // Asks for confirmation first: onFirst performs the unbind and onSecond does nothing.
        DialogAssigner.getInstance().assignIosAlert(this, "提示", "是否解绑该银行卡", new MyDialogListener() {
            @Override
            public void onFirst() {
                RetrofitUtl.getInstance().unbindBankCard(WithdrawBankCardActivity.this,
                        card.getUser_card_id(), new ResultListener<BaseResponse>(WithdrawBankCardActivity.this) {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                // The server's errorMsg is used as the toast text on success as
                                // well.
                                Toast.makeText(WithdrawBankCardActivity.this, response.errorMsg, Toast.LENGTH_SHORT).show();
                                // Instead of reloading, the whole list and container are cleared,
                                // so every card leaves the screen until the next onResume fetch.
                                lstBankCard.clear();
                                llContainer.removeAllViews();
                                setRightBtnGone();
                                llNoBankCard.setVisibility(View.VISIBLE);
                            }
                        });
            }

            @Override
            public void onSecond() {

            }
        }).show();
    }
}
