/*
 * Runs a withdrawal screen: loadData fetches the default bank card, the available balance and the
 * fee rate, fills the bank labels and only then attaches a watcher that caps the typed amount and
 * shows the fee. Confirming hides the system keyboard and opens an on-screen keypad. Digit taps go
 * to inputPassword, which shows one dot per digit through updatePasswordUI and, at six digits,
 * sends the withdrawal and clears the digits. The password builder and the data field are shared
 * by these handlers, and withdraw sends nothing until a successful load has set data. A successful
 * withdrawal reveals the success panel, whose complete button closes the screen.
 */
package com.norvinor.jdcm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.ApplyWithdrawBladeBean;
import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.common.retrofit.ResultListener;
import com.norvinor.jdcm.common.retrofit.RetrofitUtl;

public class WithdrawActivity extends TitleActivity {

    @BindView(R.id.tv_bank_info)
    TextView tvBankInfo;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_password_1)
    TextView tvPassword1;
    @BindView(R.id.tv_password_2)
    TextView tvPassword2;
    @BindView(R.id.tv_password_3)
    TextView tvPassword3;
    @BindView(R.id.tv_password_4)
    TextView tvPassword4;
    @BindView(R.id.tv_password_5)
    TextView tvPassword5;
    @BindView(R.id.tv_password_6)
    TextView tvPassword6;
    @BindView(R.id.tv_num_1)
    TextView tvNum1;
    @BindView(R.id.tv_num_2)
    TextView tvNum2;
    @BindView(R.id.tv_num_3)
    TextView tvNum3;
    @BindView(R.id.tv_num_4)
    TextView tvNum4;
    @BindView(R.id.tv_num_5)
    TextView tvNum5;
    @BindView(R.id.tv_num_6)
    TextView tvNum6;
    @BindView(R.id.tv_num_7)
    TextView tvNum7;
    @BindView(R.id.tv_num_8)
    TextView tvNum8;
    @BindView(R.id.tv_num_9)
    TextView tvNum9;
    @BindView(R.id.tv_num_0)
    TextView tvNum0;
    @BindView(R.id.ll_keyboard)
    LinearLayout llKeyboard;
    @BindView(R.id.tv_dialog_bank_info)
    TextView tvDialogBankInfo;
    @BindView(R.id.tv_dialog_money)
    TextView tvDialogMoney;
    @BindView(R.id.ll_success_dialog)
    LinearLayout llSuccessDialog;

    /**
     * Holds the digits typed so far on the keypad; inputPassword keeps it at six or fewer, and
     * both closing the keypad and sending empty it.
     */
    private StringBuilder password=new StringBuilder();
    /**
     * Set only in loadData's success callback; withdraw takes the default card's user_card_id from
     * it.
     */
    private ApplyWithdrawBladeBean data;

    /**
     * Starts the screen with no extras, since everything it shows comes from loadData.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, WithdrawActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // Binding has to happen before loadData, whose callback writes to tvBankInfo, etMoney and
        // other bound views.
        ButterKnife.bind(this);
        setTitle("提现");
        loadData();
    }

    private void loadData() {
        RetrofitUtl.getInstance()
                .applyWithdrawBlade(this, new ResultListener<BaseResponse<ApplyWithdrawBladeBean>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<ApplyWithdrawBladeBean> resp) {
                        String cardCode=resp.result.getBank_default().getBank_card_no();
                        // The label is the bank name followed by the last five characters of the
                        // card number in brackets, e.g. a number ending in ABCDEFGH gives
                        // name(DEFGH); the dialog shows the same text after a prefix.
                        String bankInfo = resp.result.getBank_default().getBank_name()+"("+cardCode.substring(cardCode.length()-5)+")";
                        tvBankInfo.setText(bankInfo);
                        tvDialogBankInfo.setText("银行卡："+bankInfo);
                        data=resp.result;
                        // Balance and fee rate are parsed once and captured as finals, so the
                        // watcher uses these values for the rest of the screen's life.
                        final float available_balance=Float.parseFloat(resp.result.getAvailable_balance());
                        final float poundage=Float.parseFloat(resp.result.getPoundage());
                        // The watcher is attached only after a successful load, so an amount typed
                        // before the data arrives shows no fee.
                        etMoney.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // An empty field or a lone decimal point is skipped, because parsing
                                // either would throw.
                                if(s.length()==0 || ".".contentEquals(s)) return;
                                // An amount above the balance is replaced by the balance, and that
                                // setText runs this watcher again, which finds the value no longer
                                // above it. Example: with balance 80 and rate 0.5, typing 100
                                // leaves 80.0 in the field and the fee text ends in 80.0*0.5=40.0.
                                if(Float.parseFloat(s.toString())>available_balance){
                                    etMoney.setText(String.valueOf(available_balance));
                                    tvFee.setText("需支付手续费："+available_balance+"*"+poundage+"="+available_balance*poundage);
                                    return;
                                }
                                // Within the balance, the fee is the typed amount times the rate,
                                // e.g. 100 at rate 0.5 shows 100.0*0.5=50.0.
                                float a=Float.parseFloat(s.toString());
                                tvFee.setText("需支付手续费："+a+"*"+poundage+"="+a*poundage);
                            }
                        });
                    }
                });
    }

    @OnClick({R.id.iv_close, R.id.tv_num_1, R.id.tv_num_2, R.id.tv_num_3, R.id.tv_num_4, R.id.tv_num_5, R.id.tv_num_6, R.id.tv_num_7, R.id.tv_num_8, R.id.tv_num_9, R.id.tv_num_0, R.id.tv_sure, R.id.tv_complete,R.id.rl_del_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // The system keyboard is hidden and the six-digit keypad is shown in its place.
                hideInput();
                llKeyboard.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_close:
                // Closing the keypad also drops any partial password, so reopening it starts from
                // zero digits.
                llKeyboard.setVisibility(View.GONE);
                password.delete(0,password.length());
                updatePasswordUI();
                break;
            case R.id.tv_num_0:
                inputPassword("0");
                break;
            case R.id.tv_num_1:
                inputPassword("1");
                break;
            case R.id.tv_num_2:
                inputPassword("2");
                break;
            case R.id.tv_num_3:
                inputPassword("3");
                break;
            case R.id.tv_num_4:
                inputPassword("4");
                break;
            case R.id.tv_num_5:
                inputPassword("5");
                break;
            case R.id.tv_num_6:
                inputPassword("6");
                break;
            case R.id.tv_num_7:
                inputPassword("7");
                break;
            case R.id.tv_num_8:
                inputPassword("8");
                break;
            case R.id.tv_num_9:
                inputPassword("9");
                break;
            case R.id.rl_del_num:
                // Deleting with no digits changes nothing apart from the refresh.
                if(password.length()>0) password.deleteCharAt(password.length()-1);
                updatePasswordUI();
                break;
            case R.id.tv_complete:
                // tv_complete, on the success panel, closes the whole screen.
                finish();
                break;
        }
    }

    private void hideInput() {
        // Asks the input method service to hide the soft keyboard attached to etMoney's window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etMoney.getWindowToken(), 0); //隐藏键盘
    }

    /**
     * 输入一位支付密码，满六位后发起提现
     */
    private void inputPassword(String s) {
        // Appends only while fewer than six digits are held.
        if(password.length()<6) {
            password.append(s);
            updatePasswordUI();
        }
        // At exactly six digits the keypad is hidden and the request is sent. The clear comes
        // after withdraw because withdraw reads password.toString() while building the call.
        if(password.length()==6){
            //完成
            llKeyboard.setVisibility(View.GONE);
            withdraw();
            password.delete(0,password.length());
            updatePasswordUI();
        }
    }

    private void withdraw() {
        // Without loaded data there is no card id, so nothing is sent, though inputPassword still
        // clears the digits afterwards.
        if(data==null) return;
        RetrofitUtl.getInstance()
                .withdraw(this, password.toString(), etMoney.getText().toString(), data.getBank_default().getUser_card_id(), new ResultListener<BaseResponse>(this) {
                    @Override
                    public void onSuccess(BaseResponse resp) {
                        // The panel appears only on success, and it reads etMoney again, so it
                        // shows the amount the field holds at that moment.
                        llSuccessDialog.setVisibility(View.VISIBLE);
                        tvDialogMoney.setText("现金额：¥"+etMoney.getText().toString());
                    }
                });
    }


    /**
     * Shows the first n dots for n held digits, e.g. three digits make dots 1 to 3 visible and 4
     * to 6 invisible; the caller runs this after every change to password.
     */
    private void updatePasswordUI() {
        switch (password.length()){
            case 0:
                tvPassword1.setVisibility(View.INVISIBLE);
                tvPassword2.setVisibility(View.INVISIBLE);
                tvPassword3.setVisibility(View.INVISIBLE);
                tvPassword4.setVisibility(View.INVISIBLE);
                tvPassword5.setVisibility(View.INVISIBLE);
                tvPassword6.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tvPassword1.setVisibility(View.VISIBLE);
                tvPassword2.setVisibility(View.INVISIBLE);
                tvPassword3.setVisibility(View.INVISIBLE);
                tvPassword4.setVisibility(View.INVISIBLE);
                tvPassword5.setVisibility(View.INVISIBLE);
                tvPassword6.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tvPassword1.setVisibility(View.VISIBLE);
                tvPassword2.setVisibility(View.VISIBLE);
                tvPassword3.setVisibility(View.INVISIBLE);
                tvPassword4.setVisibility(View.INVISIBLE);
                tvPassword5.setVisibility(View.INVISIBLE);
                tvPassword6.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tvPassword1.setVisibility(View.VISIBLE);
                tvPassword2.setVisibility(View.VISIBLE);
                tvPassword3.setVisibility(View.VISIBLE);
                tvPassword4.setVisibility(View.INVISIBLE);
                tvPassword5.setVisibility(View.INVISIBLE);
                tvPassword6.setVisibility(View.INVISIBLE);
                break;
            case 4:
                tvPassword1.setVisibility(View.VISIBLE);
                tvPassword2.setVisibility(View.VISIBLE);
                tvPassword3.setVisibility(View.VISIBLE);
                tvPassword4.setVisibility(View.VISIBLE);
                tvPassword5.setVisibility(View.INVISIBLE);
                tvPassword6.setVisibility(View.INVISIBLE);
                break;
            case 5:
                tvPassword1.setVisibility(View.VISIBLE);
                tvPassword2.setVisibility(View.VISIBLE);
                tvPassword3.setVisibility(View.VISIBLE);
                tvPassword4.setVisibility(View.VISIBLE);
                tvPassword5.setVisibility(View.VISIBLE);
                tvPassword6.setVisibility(View.INVISIBLE);
                break;
            case 6:
                tvPassword1.setVisibility(View.VISIBLE);
                tvPassword2.setVisibility(View.VISIBLE);
                tvPassword3.setVisibility(View.VISIBLE);
                tvPassword4.setVisibility(View.VISIBLE);
                tvPassword5.setVisibility(View.VISIBLE);
                tvPassword6.setVisibility(View.VISIBLE);
                break;
        }

    }


}
