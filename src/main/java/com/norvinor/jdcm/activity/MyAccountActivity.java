/*
 * Shows the account's total, available and frozen balances above a pager with two tab titles.
 * onCreate binds views and adds a title-bar button and a withdraw button. It then builds the pager
 * before the indicator, which is bound to that pager. Balances are fetched again on every onResume
 * through RetrofitUtl and written to the three text views on success.
 */
package com.norvinor.jdcm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.adapter.MyAccountPagerAdapter;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.bean.MyAccountBean;
import com.norvinor.jdcm.common.retrofit.ResultListener;
import com.norvinor.jdcm.common.retrofit.RetrofitUtl;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.ConvertUtils;
import com.norvinor.jdcm.view.pop.PopSettlementRule;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Shows account balances over a two-page pager; this is registered as the right-button listener
 * and on tv_withdraw, and onClick acts on R.id.setting and R.id.tv_withdraw.
 */
public class MyAccountActivity extends TitleActivity implements View.OnClickListener {
    @BindView(R.id.tv_total_balance)
    TextView tvTotalBalance;
    @BindView(R.id.tv_can_use_balance)
    TextView tvCanUseBalance;
    @BindView(R.id.tv_cold_balance)
    TextView tvColdBalance;
    @BindView(R.id.magic_indicagtor)
    MagicIndicator magicIndicagtor;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    /**
     * Tab titles; their count sets how many tabs the indicator shows, and each index is the pager
     * page that tab selects.
     */
    private String[] indicatorTitle = {"待结算", "结算中"};
    /**
     * Settlement-rule popup, created on the first R.id.setting click and reused afterwards.
     */
    private PopSettlementRule pop;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, MyAccountActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);
        setTitle("我的账户");
        setRightBtn("结算规则");
        setRightBtnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
        initWidght();
    }

    /**
     * Reloading here refreshes the balances whenever the screen returns to the foreground, such as
     * after WithdrawActivity closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        // The ResultListener is given this activity; only onSuccess is overridden, so failures go
        // to its own handling.
        RetrofitUtl.getInstance().getMyAccount(this, new ResultListener<BaseResponse<MyAccountBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<MyAccountBean> result) {
                updateUI(result.result);
            }
        });

    }

    /**
     * Writes the three balance values as returned, with no formatting; bean must not be null.
     */
    private void updateUI(MyAccountBean bean) {
        tvTotalBalance.setText(bean.getTotal_balance());
        tvCanUseBalance.setText(bean.getAvailable_balance());
        tvColdBalance.setText(bean.getFreezing_balance());
    }

    /**
     * 初始化indicator和viewpager
     */
    private void initWidght() {
        //初始化viewpager
        initViewPager();
        //初始化indicator
        initIndicator();
    }

    /**
     * Tab views are built from indicatorTitle, and adjust mode spreads them across the available
     * width.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);//设置自适应模式
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return indicatorTitle.length;
            }

            /**
             * 返回title样式
             * @param index 该indicater的索引
             */
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title shifts between txt_gray and index_head as it is deselected or
                // selected, and a tap moves the pager to the same index.
                ColorTransitionPagerTitleView colorTitlePagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTitlePagerTitleView.setNormalColor(getResources()
                        .getColor(R.color.txt_gray));//默认颜色
                colorTitlePagerTitleView.setSelectedColor(getResources().
                        getColor(R.color.index_head));//选择时颜色
                colorTitlePagerTitleView.setText(indicatorTitle[index]);//文字内容设置
                colorTitlePagerTitleView.setOnClickListener(new View.OnClickListener() {//设置点击事件
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTitlePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);//设置下方指示器铺满标题宽度
                indicator.setColors(getResources().getColor(R.color.index_head));
                // ConvertUtils.dp2px turns the 3dp line height into pixels.
                indicator.setLineHeight(ConvertUtils.dp2px(3f));//设置指示器的高度
                return indicator;
            }
        });

        magicIndicagtor.setNavigator(commonNavigator);
        magicIndicagtor.setBackgroundColor(Color.WHITE);
        // ViewPagerHelper.bind makes pager swipes move the indicator, while title taps move the
        // pager through the listeners above.
        ViewPagerHelper.bind(magicIndicagtor, viewPager);
    }

    private void initViewPager() {
        // The adapter is given the support fragment manager to manage its pages.
        MyAccountPagerAdapter pagerAdapter = new MyAccountPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    private void withDraw() {
        WithdrawActivity.actionStart(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_withdraw:
                withDraw();
                break;
            case R.id.setting:
                // The popup is built only when AllUtil.isNotNull reports pop absent, then kept in
                // pop for later clicks.
                if (!AllUtil.isNotNull(pop)) {
                    pop = new PopSettlementRule(this, this);
                }
                // Showing is skipped while the popup is already visible; it is centered over
                // llContent.
                if (!pop.isShowing()) {
                    pop.showAtLocation(llContent, Gravity.CENTER, 0, 0);
                }
                break;
        }
    }

}
