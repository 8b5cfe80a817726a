/*
 * Presents the user's orders in three tabs, backed by fragments in a ViewPager, with a
 * MagicIndicator strip of titles above it. onCreate sets the layout and binds views, then sets the
 * pager's adapter before building the indicator and binding it to the pager, so tab taps move the
 * pager and page swipes move the highlight. When a screen started with SCAN_CODE returns
 * RESULT_OK, the returned text is shown as a toast and the fragment on the current tab is told to
 * refresh.
 */
package com.norvinor.jdcm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.adapter.MyOrderPagerAdapter;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.util.ConvertUtils;
import com.norvinor.jdcm.util.ToastUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 我的订单
 */
public class MyOrderActivity extends TitleActivity {

    /**
     * These values equal the tab positions in orderClassify: 0 is the first label, 1 the second, 2
     * the third.
     */
    public static final int ALL = 0;
    public static final int SERVICE = 1;
    public static final int COMPLETE = 2;
    /**
     * 扫码的请求码
     */
    public static final int SCAN_CODE = 1000;
    public static void actionStart(Context context){
        Intent intent = new Intent(context,MyOrderActivity.class);
        context.startActivity(intent);
    }
    @BindView(R.id.magic_indicagtor)
    MagicIndicator magicIndicagtor;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private MyOrderPagerAdapter pagerAdapter;
    /**
     * Tab labels; the indicator's tab count comes from this array, not from the pager adapter, so
     * its length and order must match the adapter's pages.
     */
    private String[] orderClassify = {"全部","服务中","已完成"};
    public String currentOrderId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        setTitle("我的订单");
        initWidght();
    }

    private void initWidght(){
        initViewPager();
        initIndicator();
    }

    private void initIndicator(){
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the full width instead of letting the strip
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return orderClassify.length;
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.txt_gray));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.index_head));
                colorTransitionPagerTitleView.setText(orderClassify[position]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is final so the listener can capture it; tapping title i
                        // selects page i.
                        viewPager.setCurrentItem(position);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MATCH_EDGE makes the underline as wide as the selected title view; its height is
                // 3 dp converted to pixels.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                linePagerIndicator.setColors(getResources().getColor(R.color.index_head));
                linePagerIndicator.setLineHeight(ConvertUtils.dp2px(3.0f));
                return linePagerIndicator;
            }
        });
        magicIndicagtor.setNavigator(commonNavigator);
        magicIndicagtor.setBackgroundColor(Color.WHITE);
        // Links the two widgets so paging the ViewPager drives the indicator's scroll and
        // selection.
        ViewPagerHelper.bind(magicIndicagtor, viewPager);
    }

    private void initViewPager(){
        pagerAdapter = new MyOrderPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both the request code and RESULT_OK are required; a cancelled scan or a result for
        // another request is passed to super and otherwise ignored.
        if(requestCode == SCAN_CODE && resultCode == RESULT_OK){
            // The scanned text is read from the "result" extra of the returned intent.
            String result = intent.getExtras().getString("result");
            ToastUtil.toast(this, result);
            //刷新当前页面的列表
            pagerAdapter.getFragment(viewPager.getCurrentItem()).update();
        }
    }
}
