/*
 * Drives a home screen list with three row types: a looping image banner (type 1), a scrolling
 * headline strip (type 2) and grid entries (type 3). The grid entries share what remains of the
 * screen height. Window width and content height are read once in the constructor. setItemHigh
 * must run before grid rows bind, or they get height 0. Headline taps come back through onAction,
 * which opens either a web page or an announcement screen.
 */
package com.norvinor.jdcm.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.GonggaoShowActivity;
import com.norvinor.jdcm.activity.WebViewActivity;
import com.norvinor.jdcm.bean.AdvBean;
import com.norvinor.jdcm.bean.BannerBean;
import com.norvinor.jdcm.bean.HomeBean;
import com.norvinor.jdcm.i.ActionListener;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.GetWindowSize;
import com.norvinor.jdcm.util.GlideUtil;
import com.hhz.brvahlib.adapter.MultiBrvahAdapter;
import com.jude.rollviewpager.RollPagerView;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends MultiBrvahAdapter<HomeBean> implements ActionListener {

    /**
     * Passed to the banner's AdAdapter only when that adapter is created; setting it later does
     * not reach an adapter already built.
     */
    private ActionListener listener;
    /**
     * One list shared with bannerAdapter. initBanner refills it in place, so the adapter sees new
     * banners without being replaced.
     */
    private List<BannerBean> bannerData = new ArrayList<>();
    private AdAdapter bannerAdapter;
    private int bannerHigh;
    private int imgHeigh;
    private int itemHigh;
    private int headlineHigh;
    private Context context;
    private boolean isInitBanner;

    private int sw;

    /**
     * Set once the marquees have started; after that initHeadline returns at once.
     */
    private boolean hasHeadHline;
    private int contentHigh;

    public HomeAdapter(Context context) {
        super();
        this.context = context;
        // These numbers are the HomeBean item types that convert switches on.
        addItemType(1, R.layout.item_home_banner);
        addItemType(2, R.layout.item_head_line);
        addItemType(3, R.layout.item_grid_index);
        getWindowSize = new GetWindowSize(context);
        sw = getWindowSize.getWindowWidth();
        contentHigh = getWindowSize.getContentHight();
        bannerHigh = AllUtil.getScaleY(sw, 378, 141);
        headlineHigh = context.getResources().getDimensionPixelOffset(R.dimen.nSize50);
    }

    public void setListener(ActionListener actionListener) {
        listener = actionListener;
    }

    private GetWindowSize getWindowSize;

    public void setItemHigh(int from) {
        // Grid rows share the content height left after banner and headline, split into from + 1
        // parts. For example, content 1800, banner 600, headline 150 and from 2 give (1800 - 600 -
        // 150) / 3 = 350, with images 175 square.
        itemHigh = (contentHigh - bannerHigh - headlineHigh) / (from + 1);
        AllUtil.printMsg("item heihg==" + itemHigh);
        imgHeigh = (int) (itemHigh / 2f);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeBean item) {
        final AdvBean advBean = item.getDataModel();
        switch (helper.getItemViewType()) {
            case 1:
                RollPagerView pagerView = (RollPagerView) helper.getView(R.id.pager);
                initBanner(item.getDataList(), pagerView);
                break;
            case 2:
                initHeadline(helper, item);
                break;
            case 3:
                // Binding continues only when AllUtil.isNotNull accepts advBean. The same check
                // gates banner creation on context below.
                if (!AllUtil.isNotNull(advBean)) {
                    break;
                }
                //设置角标
                if (advBean.isShowDotNum() && advBean.getDotNum() > 0) {
                    helper.setVisible(R.id.tvCount, true).setText(R.id.tvCount, AllUtil.toString(advBean.getDotNum()));
                } else {
                    helper.setVisible(R.id.tvCount, false);
                }
                helper.setText(R.id.tvName, AllUtil.getSelfValue(advBean.getIcon_title()));
                RelativeLayout item_layout = helper.getView(R.id.rlItem);
                item_layout.getLayoutParams().height = itemHigh;

                ImageView imageView = helper.getView(R.id.logo);
                GlideUtil.displayImage(mContext, advBean.getImage_url(), imageView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                params.width = imgHeigh;
                params.height = imgHeigh;

                // Adapter positions 1 to 3 hide both divider lines and positions from 4 on show
                // them; position 0 is left as laid out.
                if (helper.getAdapterPosition() > 0 && helper.getAdapterPosition() < 4) {
                    helper.setVisible(R.id.line_v, false).setVisible(R.id.line_h, false);
                } else if (helper.getAdapterPosition() > 3) {
                    helper.setVisible(R.id.line_v, true).setVisible(R.id.line_h, true);
                }
                break;
        }
    }

    private void initBanner(List<BannerBean> pagerValues, RollPagerView bannerView) {
        if (pagerValues == null) return;
        // Playback is paused before bannerData is swapped; a null list leaves the banner
        // untouched.
        bannerView.pause();
        bannerData.clear();
        bannerData.addAll(pagerValues);
        if (isInitBanner) return;
        // The first call with a non-empty list and a context creates AdAdapter. While no adapter
        // exists, the banner is sized to full width by bannerHigh. Later calls only notify the
        // existing adapter of bannerData's new contents.
        if (bannerAdapter == null) {
            if (AllUtil.matchList(pagerValues) && AllUtil.isNotNull(context)) {
                bannerAdapter = new AdAdapter(context, bannerData, listener);
                // A failing setAdapter is caught and printed, so binding continues for the other
                // rows.
                try {
                    bannerView.setAdapter(bannerAdapter);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
            params.width = sw;
            params.height = bannerHigh;

        } else {
            bannerAdapter.notifyDataSetChanged();
        }

        // Auto-play every 3000 ms with a 500 ms page animation, reapplied on each call that gets
        // this far.
        bannerView.setPlayDelay(3000);
        bannerView.setAnimationDurtion(500);

    }

    @Override
    public void onAction(Object t, int position) {
        // Headline 的点击事件
        HomeBean homeBean = null;
        // Uses the first row of type 2; position indexes that row's headline entries.
        for (HomeBean tem : this.getData()) {
            if (tem.getItemType() == 2) {
                homeBean = tem;
                break;
            }
        }
        if (homeBean != null) {
            String id = homeBean.getHheadId(position);
            if (AllUtil.matchString(id)) {
                // Id "22" opens a web page, but only when both a region name and a region code are
                // set. Any other non-empty id opens GonggaoShowActivity with that id.
                if (TextUtils.equals(id, "22")) {
                    if (AllUtil.matchString(MyApplication.getInstance().getQuyuName())
                            && AllUtil.matchString(MyApplication.getInstance().getQuyuCode())) {
                        String url = MyApplication.getInstance(context).getApp_ent_cftx_url_v2();
                        // An empty URL shows a tip instead of opening a page.
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent();
                            intent.putExtra("url", url);
                            intent.putExtra("title", "处罚名单");
                            intent.setClass(context, WebViewActivity.class);
                            context.startActivity(intent);
                        } else {
                            AllUtil.tip(context, "H5路径为空请联系后端人员");
                        }
                    }
                } else {
                    Intent intent1 = new Intent(context, GonggaoShowActivity.class);
                    intent1.putExtra("id", id);
                    context.startActivity(intent1);
                }
            }
        }
    }

    public void initHeadline(BaseViewHolder helper, HomeBean item) {
        // Sets up the marquees once per adapter, as soon as the headline data has arrived. Later
        // binds leave them unchanged.
        if (hasHeadHline) return;
        MarqueeView headline_L = helper.getView(R.id.tsLable);
        MarqueeView headline_T = helper.getView(R.id.tsTime);
        // With headline data, the strip is shown and the placeholder hidden. The two marquees get
        // parallel lists of labels and times, so their entries line up.
        if (AllUtil.matchList(item.getHeadDatalist())) {
            helper.setGone(R.id.llHeadline, true)
                    .setGone(R.id.tvNoHeadline, false);
            headline_L.startWithList(item.getHeadDatalist(), R.anim.anim_bottom_in, R.anim.anim_top_out);
            headline_T.startWithList(item.getHeadDatalist_time(), R.anim.anim_bottom_in, R.anim.anim_top_out);

            if (item.isFlipping()) {
                headline_L.startFlipping();
                headline_T.startFlipping();
            } else {
                headline_L.stopFlipping();
                headline_T.stopFlipping();
            }

            // One listener serves both marquees, so tapping a label or its time sends the same
            // position to onAction.
            MarqueeView.OnItemClickListener onItemClickListener = new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TextView textView) {
                    onAction(null, position);
                }
            };
            headline_L.setOnItemClickListener(onItemClickListener);
            headline_T.setOnItemClickListener(onItemClickListener);
            hasHeadHline = true;
        } else {
            // Without data, the no-headline view shows and hasHeadHline stays false, so a later
            // bind can still set up the marquees.
            helper.setGone(R.id.llHeadline, false)
                    .setGone(R.id.tvNoHeadline, true);
        }
    }
}
