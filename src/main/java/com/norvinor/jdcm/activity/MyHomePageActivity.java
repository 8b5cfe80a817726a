/*
 * Shows the user's home dashboard: a rotating banner of slides, order and comment counts, an
 * average score, and two unread markers, with tiles that open the related screens. onCreate sets
 * the layout, binds views, adds a title-bar button that opens MyCompanyActivity and configures the
 * banner. onResume then fetches the page data and the unread interaction count every time the
 * screen becomes visible. getData hands its response to updateUI, which fills the text views and
 * gives the banner a fresh BannerAdapter built from the slide list. onViewClicked routes each tile
 * to its screen and hides a marker as soon as its screen is opened.
 */
package com.norvinor.jdcm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.bean.MyHomePageBean;
import com.norvinor.jdcm.bean.UnReadBean;
import com.norvinor.jdcm.common.retrofit.ResultListener;
import com.norvinor.jdcm.common.retrofit.RetrofitUtl;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.List;

public class MyHomePageActivity extends TitleActivity {

    /**
     * Starts this screen from any context; it takes no extras, since all content is fetched in
     * onResume.
     */
    public static void actionStart(Context context){
        Intent intent = new Intent(context, MyHomePageActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.iv_unread_interact)
    ImageView ivUnreadInteract;
    @BindView(R.id.rollPagerView)
    RollPagerView rollPagerView;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.ll_maintain)
    LinearLayout llMaintain;
    @BindView(R.id.ll_paint)
    LinearLayout llPaint;
    @BindView(R.id.ll_interaction)
    LinearLayout llInteraction;
    @BindView(R.id.ll_discount_info)
    LinearLayout llDiscountInfo;
    @BindView(R.id.tv_unread)
    TextView tvUnread;
    @BindView(R.id.ll_unread)
    LinearLayout llUnread;
    @BindView(R.id.llReceiveOrder)
    LinearLayout llReceiveOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home_page);
        // Binding must come after setContentView, because ButterKnife looks the required views up
        // in the window's content and throws if one is missing.
        ButterKnife.bind(this);
        setTitle("我的主页");
        setRightImage(R.drawable.setting);
        setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCompanyActivity.actionStart(MyHomePageActivity.this);
            }
        });
        initWidght();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, not only on create, so counts and markers reflect
        // what changed while another screen was on top, such as orders viewed or interactions
        // read.
        getData();
        getUnRead();
    }

    private void getUnRead(){
        RetrofitUtl.getInstance().getUnReadCount(this, new ResultListener<BaseResponse<UnReadBean>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<UnReadBean> bean) {
                // Any positive interaction count shows the dot and anything else hides it, e.g. 2
                // shows it and 0 hides it.
                if (bean.result.getInteract_number() > 0){
                    ivUnreadInteract.setVisibility(View.VISIBLE);
                }else{
                    ivUnreadInteract.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initWidght(){
        initBanner();
    }

    private void initBanner(){
        rollPagerView = (RollPagerView) findViewById(R.id.rollPagerView);
        //设置播放时间间隔
        rollPagerView.setPlayDelay(3000);
        // Each page change animates over 500 ms; the hint dots draw the current page in the
        // point_hint color and the others in white.
        rollPagerView.setAnimationDurtion(500);
        rollPagerView.setHintView(new ColorPointHintView(this, getResources().getColor(R.color.point_hint),Color.WHITE));
    }

    public void getData(){
        RetrofitUtl.getInstance().getMyHomePage(this, new ResultListener<BaseResponse<MyHomePageBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<MyHomePageBean> bean) {
                updateUI(bean.result);
            }
        });
    }


    private void updateUI(MyHomePageBean bean){
        // order_new arrives as a string and is parsed to an int: "3" shows the new-order row, "0"
        // hides it.
        if (Integer.valueOf(bean.getOrder_new()) > 0){
            llUnread.setVisibility(View.VISIBLE);
        }else{
            llUnread.setVisibility(View.GONE);
        }
        List<MyHomePageBean.SlidesBean> bannerList = bean.getSlides();
        // The slides are copied into a new list and a new adapter replaces the old one on each
        // refresh, so the banner shows exactly the latest response; an empty list gives a banner
        // with no pages.
        List<MyHomePageBean.SlidesBean> list = new ArrayList<>();
        for (MyHomePageBean.SlidesBean slidesBean:bannerList){
            list.add(slidesBean);
        }
        rollPagerView.setAdapter(new BannerAdapter(list));

        tvOrderNum.setText(bean.getOrder_num());
        tvCommentCount.setText(bean.getComment_num());
        // The average score gets a unit suffix appended, so 4.5 is shown as 4.5分.
        tvEvaluate.setText(bean.getComment_score_avg() + "分");
    }

    /**
     * One handler serves eleven clickable views, and several ids lead to the same screen:
     * ll_order, ll_unread and ll_order_num all open MyOrderActivity, and both evaluate ids open
     * AllEvaluateActivity.
     */
    @OnClick({R.id.ll_balance, R.id.ll_order, R.id.ll_maintain, R.id.ll_paint, R.id.ll_interaction,
            R.id.ll_discount_info, R.id.ll_unread,R.id.llReceiveOrder,R.id.ll_order_num,
            R.id.ll_evaluate_num,R.id.ll_evaluate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_balance:
                MyAccountActivity.actionStart(this);
                break;
            case R.id.ll_order:
                MyOrderActivity.actionStart(this);
                break;
            case R.id.ll_maintain:
                MaintainPriceActivity.actionStart(this);
                break;
            case R.id.ll_paint:
                PaintActivity.actionStart(this);
                break;
            case R.id.ll_interaction:
                InteractionActivity.actionStart(this);
                // The dot is hidden locally right away; the next onResume asks the server again
                // and shows it only if the count is still positive.
                ivUnreadInteract.setVisibility(View.GONE);
                break;
            case R.id.ll_discount_info:
                //发布优惠信息
                PublishDiscountInfoActivity.actionStart(this);
                break;
            case R.id.ll_unread:
                MyOrderActivity.actionStart(this);
                // Same pattern as the interaction dot: hidden now, then recomputed from order_new
                // when this screen resumes.
                llUnread.setVisibility(View.GONE);
                break;
            case R.id.llReceiveOrder:
                startActivity(new Intent(this,ServiceActivity.class));
                break;
            case R.id.ll_order_num:
                //全部订单
                MyOrderActivity.actionStart(this);
                break;
            case R.id.ll_evaluate_num:
                AllEvaluateActivity.actionStart(this);
                break;
            case R.id.ll_evaluate:
                AllEvaluateActivity.actionStart(this);
                break;
            default:
                break;
        }
    }

    /**
     * Pager adapter for the banner: keeps its own copy of the slides and builds one image page per
     * slide when the pager asks for it.
     */
    private class BannerAdapter extends StaticPagerAdapter {
        private List<MyHomePageBean.SlidesBean> lstImage = new ArrayList<>();

        public BannerAdapter(List<MyHomePageBean.SlidesBean> lstData){
            this.lstImage.clear();
            this.lstImage.addAll(lstData);
        }
        @Override
        public View getView(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            MyHomePageBean.SlidesBean slidesBean = lstImage.get(position);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only slides whose jump type is the string "1" open their link in
                    // WebActivity; any other value, including null, makes the tap do nothing.
                    if("1".equals(slidesBean.getJump_type())){
                        WebActivity.actionStart(MyHomePageActivity.this,slidesBean.getLink());
                    }
                }
            });
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads the cover's thumbnail asynchronously and ties the load to this
            // activity's lifecycle, so it stops when the activity is destroyed.
            Glide.with(MyHomePageActivity.this).load(slidesBean.getCover().getThumb()).into(imageView);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public int getCount() {
            return lstImage.size();
        }


    }
}
