/*
 * Lets the user pick repair items for a vehicle from a grouped list, enter the current mileage,
 * review the picks sorted by code, and hand them to a save listener. It then shows a success
 * screen with an optional ad. Groups come from the application cache under code "000", and each
 * group's child items come from the cache under that group's repair_item_code. initData flattens
 * the children into one list and records where each group starts, which the left menu uses to
 * scroll the main list. itemCodeMap holds the picks and feeds the badge count, the chosen-items
 * panel, the result list and the saved codes.
 */
package com.norvinor.jdcm.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvinor.ad_maijie.MJAD;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.MainActivity_;
import com.norvinor.jdcm.adapter.LeftMenuAdapter;
import com.norvinor.jdcm.adapter.RepairedAdapter;
import com.norvinor.jdcm.adapter.ResultRepairAdapter;
import com.norvinor.jdcm.adapter.TopMenuAdapter;
import com.norvinor.jdcm.animator.Techniques;
import com.norvinor.jdcm.animator.YoYo;
import com.norvinor.jdcm.bean.AppQueryOpenAdvertInfo;
import com.norvinor.jdcm.bean.RepairInfo;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.AppJdcOcrMenuTask;
import com.zakj.utilcode.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Observer;

public class RepairViewOld extends BaseRepairView {
    private View repairContainer, childContainer;
    private RecyclerView mainContentRecyclerView, choosedRecyclerView, resultRecyclerView;
    private TopMenuAdapter mainContentAdapter;
    private TextView numberTV;
    private View okBtn;
    private View repairItemsView, resultView, successView, emptyView;
    private View backBtn, saveBtn, backToHomeBtn;//结果视图
    private RepairedAdapter mChoosedAdapter;
    private ResultRepairAdapter mResultRepairAdapter;

    private EditText driveLengthEdt;
    private View refreshRepairData;//重新查询维修项目数据

    /**
     * Flattened child items of every group, in group order; this is what the main list shows.
     */
    private ArrayList<RepairInfo> topMenuDataList = new ArrayList<>();
    /**
     * Selected items keyed by repair_item_code: holding a key means selected, so two items with
     * the same code count as one pick.
     */
    private HashMap<String, RepairInfo> itemCodeMap = new HashMap<>();
    /**
     * Snapshot of the itemCodeMap values for the chosen-items panel, rebuilt each time the panel
     * opens.
     */
    private List<RepairInfo> repairedList = new ArrayList<>();
    /**
     * Selected items sorted by numeric code, filled only when OK passes validation.
     */
    private List<RepairInfo> resultList = new ArrayList<>();
    private BaseRepairView.OnSaveListener onSaveListener;
    /**
     * Mileage captured when OK passes validation; getGLS returns it, and it stays null until then.
     */
    private String mDriveLength;
    /**
     * Top-level groups: the selected flag marks the highlighted left-menu entry, and position
     * holds the index of the group's first child in topMenuDataList.
     */
    private ArrayList<RepairInfo> repairInfoList;
    private LeftMenuAdapter mLeftMenuAdapter;
    private RecyclerView mLeftRecyclerView;
    private LinearLayout adContainer;
    /**
     * mToPosition and mShouldScroll carry a pending scroll target across a smooth scroll;
     * smoothMoveToPosition sets them and the scroll listener consumes them.
     */
    private int mToPosition;
    private boolean mShouldScroll;


    public RepairViewOld(@NonNull Context context) {
        this(context, null);
    }

    public RepairViewOld(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RepairViewOld(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The list stored under code "000" holds the top-level groups; each group's
        // repair_item_code keys its own child list. If the cache is empty, a fetch is started and
        // the list is refilled once it finishes.
        repairInfoList = new ArrayList<>();
        ArrayList<RepairInfo> cachedList = MyApplication.getInstance().getRepairInfoList("000");
        if (cachedList != null) {
            repairInfoList.addAll(cachedList);
        }
        if (repairInfoList.isEmpty()) {
            MyApplication.getInstance().queryFixItemData(new Runnable() {
                @Override
                public void run() {
                    reloadRepairInfoList();
                }
            });
        }
        // initView must run first because it creates mainContentAdapter, which initData notifies,
        // and mainContentRecyclerView, which initRadioButtons attaches a scroll listener to.
        initView(context);
        initData();
        initRadioButtons(context);
        initListener();
    }


    /**
     * Refills the groups from the cache, highlights the first one, rebuilds the flattened list,
     * then refreshes the main, left and result lists; it relies on all three adapters already
     * existing. If the cache is still empty, the group list stays empty and initData leaves
     * topMenuDataList unchanged.
     */
    private void reloadRepairInfoList() {
        ArrayList<RepairInfo> fresh = MyApplication.getInstance().getRepairInfoList("000");
        // Cleared and refilled in place because this same list object was passed to the left-menu,
        // main and result adapters.
        repairInfoList.clear();
        if (fresh != null) {
            repairInfoList.addAll(fresh);
        }
        for (int i = 0; i < repairInfoList.size(); i++) {
            repairInfoList.get(i).selected = i == 0;
        }
        initData();
        mainContentAdapter.notifyDataSetChanged();
        mLeftMenuAdapter.notifyDataSetChanged();
        mResultRepairAdapter.notifyDataSetChanged();
    }

    private void initView(Context context) {
        // Inflates into this view itself, so the findViewById calls that follow search the
        // inflated layout.
        LayoutInflater.from(context).inflate(R.layout.repaire_item_view_old, this);


        initAdapter(context);
        initChildAdapter(context);

        driveLengthEdt = findViewById(R.id.driveLengthEdt);
        refreshRepairData = findViewById(R.id.TextView02cph);
        emptyView = findViewById(R.id.emptyView);
        repairContainer = findViewById(R.id.repairContainer);
        numberTV = findViewById(R.id.numberTV);
        okBtn = findViewById(R.id.okBtn);
        childContainer = findViewById(R.id.childContainer);

        //维修项目视图
        repairItemsView = findViewById(R.id.repairItemsView);
        resultView = findViewById(R.id.resultView);
        initResultView(context);


    }

    /**
     * Sets up the left group menu: tapping a group highlights only that entry and scrolls the main
     * list to the group's first child, using the position that initData stored.
     */
    private void initRadioButtons(Context context) {
        mLeftRecyclerView = findViewById(R.id.topMenuRecyclerView);
        mLeftRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mLeftMenuAdapter = new LeftMenuAdapter(repairInfoList);
        mLeftRecyclerView.setAdapter(mLeftMenuAdapter);
        // Highlights the first group by default; with an empty cache nothing is highlighted until
        // reloadRepairInfoList runs.
        if (repairInfoList != null && !repairInfoList.isEmpty()) {
            repairInfoList.get(0).selected = true;
        }
        mLeftMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (repairInfoList != null) {
                    for (int i = 0; i < repairInfoList.size(); i++) {
                        repairInfoList.get(i).selected = i == position;
                    }
                }
                mLeftMenuAdapter.notifyDataSetChanged();
                RepairInfo repairInfo = (RepairInfo) adapter.getItem(position);
                if (repairInfo != null) {
                    int totalPosition = repairInfo.position;
                    smoothMoveToPosition(totalPosition);
                }
            }
        });
        // Second half of the scroll-to-top: when a scroll toward a target below the screen goes
        // idle, the target is now visible, and a second call moves it to the top.
        mainContentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mToPosition);
                }
            }
        });
    }

    /**
     * 使RecyclerView滚动到制定的位置
     */
    private void smoothMoveToPosition(int n) {
        // Brings item n to the top of the main list and ignores any n outside 0..itemCount-1.
        // Example with items 4 to 9 visible: n = 2 scrolls up to it; n = 6 uses child index 2 and
        // scrolls by that child's top offset; n = 12 first scrolls until 12 is on screen, then the
        // scroll listener finishes the move.
        if (n > -1 && mainContentAdapter != null && n < mainContentAdapter.getItemCount()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mainContentRecyclerView.getLayoutManager();
            //获取第一个可见view的位置
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            //获取最后一个可见view的位置
            int lastItem = layoutManager.findLastVisibleItemPosition();
            //然后区分情况
            if (n < firstItem) {
                //当要置顶的项在当前显示的第一个项的前面时
                mainContentRecyclerView.smoothScrollToPosition(n);
            } else if (n <= lastItem) {
                //当要置顶的项已经在屏幕上显示时
                int top = n - firstItem;
                // The child index is the adapter position minus the first visible position; if it
                // falls outside the attached children, no scroll is done.
                if (top < 0 || top >= mainContentRecyclerView.getChildCount()) {
                    return;
                }
                // The child's top offset in pixels is the distance to scroll so that it lands at
                // the top edge.
                int movePix = mainContentRecyclerView.getChildAt(top).getTop();
                mainContentRecyclerView.smoothScrollBy(0, movePix);
            } else {
                //当要置顶的项在当前显示的最后一项的后面时
                mainContentRecyclerView.smoothScrollToPosition(n);
                //这里这个变量是用在RecyclerView滚动监听里面的
                mToPosition = n;
                mShouldScroll = true;
            }
        }
    }


    private void initAdapter(Context context) {
        mainContentRecyclerView = findViewById(R.id.recyclerView);
        mainContentRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the same list and map objects that this view later changes in place.
        mainContentAdapter = new TopMenuAdapter(topMenuDataList, itemCodeMap, repairInfoList);
        mainContentAdapter.bindToRecyclerView(mainContentRecyclerView);
    }

    private void initChildAdapter(Context context) {
        choosedRecyclerView = findViewById(R.id.recyclerViewChild);
        choosedRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mChoosedAdapter = new RepairedAdapter(repairedList);
        choosedRecyclerView.setAdapter(mChoosedAdapter);
    }

    //结果视图
    private void initResultView(Context context) {
        resultRecyclerView = findViewById(R.id.resultRecyclerView);
        backBtn = findViewById(R.id.backBtn);
        saveBtn = findViewById(R.id.saveBtn);
        successView = findViewById(R.id.successView);
        adContainer = findViewById(R.id.container);
        backToHomeBtn = findViewById(R.id.backToHomeBtn);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Receives both the sorted result list and the group list.
        mResultRepairAdapter = new ResultRepairAdapter(resultList, repairInfoList);
        resultRecyclerView.setAdapter(mResultRepairAdapter);
    }

    /**
     * Rebuilds topMenuDataList from each group's cached child list and stores where each group's
     * children start. Example: group A with 3 children and group B with 2 children give A.position
     * 0, B.position 3 and 5 rows. A group with no cached child list adds no rows and keeps its old
     * position. With no groups, nothing is cleared.
     */
    private void initData() {
        if (repairInfoList != null && !repairInfoList.isEmpty()) {
            topMenuDataList.clear();
            for (RepairInfo repairInfo : repairInfoList) {
                ArrayList<RepairInfo> repair_data = MyApplication.getInstance().getRepairInfoList(repairInfo.repair_item_code);
                if (repair_data != null) {
                    repairInfo.position = topMenuDataList.size();
                    for (RepairInfo info : repair_data) {
                        // Blanks otherContent on each child item at every rebuild, so text typed
                        // for an item does not survive a refresh of the same objects.
                        info.otherContent = "";
                    }
                    topMenuDataList.addAll(repair_data);
                }
            }
            mainContentAdapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    private void initListener() {


        // An empty click listener makes the background view clickable, so taps on it are consumed
        // and do not reach views below.
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Refetches the item data on demand; itemCodeMap is not touched, so existing picks are
        // kept.
        refreshRepairData.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().queryFixItemData(new Runnable() {
                    @Override
                    public void run() {
                        // initData runs after the list is refilled so the flattened list is rebuilt
                        // from the fresh groups.
                        reloadRepairInfoList();
                    }
                });
            }
        });

        //点击维修项，加入或移出已选维修项
        mainContentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RepairInfo repairInfo = (RepairInfo) adapter.getItem(position);
                if (repairInfo != null) {
                    // Selection is keyed by repair_item_code, so tapping a selected item removes
                    // it and tapping any other item adds it.
                    String repair_item_code = repairInfo.repair_item_code;
                    if (itemCodeMap.containsKey(repair_item_code)) {//说明是取消
                        itemCodeMap.remove(repair_item_code);
                    } else {
                        itemCodeMap.put(repair_item_code, repairInfo);
                        // The badge swing plays only when an item is added, after a 100 ms delay.
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animation();
                            }
                        }, 100);

                    }
                    adapter.notifyItemChanged(position);
                    // The badge count is written only while at least one item is selected; at zero
                    // the badge bar is hidden instead, so the old number is not seen.
                    int size = itemCodeMap.size();
                    if (size > 0) {
                        //背景图隐藏
                        emptyView.setVisibility(GONE);
                        //显示已预约滚动条
                        repairContainer.setVisibility(VISIBLE);
                        numberTV.setText(String.valueOf(size));
                    } else {
                        //背景图显示
                        emptyView.setVisibility(VISIBLE);
                        //隐藏已预约滚动条
                        repairContainer.setVisibility(GONE);
                    }
                }
            }
        });


        // Tapping an item's icon in the chosen-items panel drops that item from itemCodeMap and
        // from the panel, then redraws the whole main list because the item's row there could be
        // anywhere.
        mChoosedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.icon) {
                    RepairInfo item = (RepairInfo) adapter.getItem(position);
                    //itemCodeMap、 删除对应数据
                    if (item != null) {
                        String repair_item_code = item.repair_item_code;
                        itemCodeMap.remove(repair_item_code);
                        mainContentAdapter.notifyDataSetChanged();
                    }
                    repairedList.remove(position);
                    adapter.notifyItemRemoved(position);
                    // When the last pick is removed, the panel closes and the empty background
                    // returns, which matches the state after deselecting everything in the main
                    // list.
                    if (repairedList.size() == 0) {
                        childContainer.setVisibility(GONE);
                        //背景图显示
                        emptyView.setVisibility(VISIBLE);
                        //隐藏已预约滚动条
                        repairContainer.setVisibility(GONE);
                    }
                    numberTV.setText(String.valueOf(itemCodeMap.size()));
                }
            }
        });


        // Shared by the badge bar and the panel: opening rebuilds repairedList from itemCodeMap,
        // whose HashMap order is arbitrary, and tapping either one while the panel is open closes
        // it.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childContainer.getVisibility() == VISIBLE) {
                    childContainer.setVisibility(GONE);
                } else {
                    repairedList.clear();
                    repairedList.addAll(itemCodeMap.values());
                    mChoosedAdapter.notifyDataSetChanged();
                    childContainer.setVisibility(VISIBLE);
                }
            }
        };

        childContainer.setOnClickListener(onClickListener);
        repairContainer.setOnClickListener(onClickListener);
        //点击确定，进入结果视图
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs in order: a blank mileage stops first, then a selected item with
                // code "601" whose otherContent is empty. The view switches to the result list
                // only when both checks pass.
                String driveLength = driveLengthEdt.getText().toString().trim();
                if (TextUtils.isEmpty(driveLength)) {
                    ToastUtils.showLong("请填写车辆当前公里数");
                    return;
                }
                mDriveLength = driveLength;
                if (itemCodeMap.containsKey("601")) {
                    RepairInfo repairInfo = itemCodeMap.get("601");
                    if (repairInfo != null && TextUtils.isEmpty(repairInfo.otherContent)) {
                        ToastUtils.showLong("请输入其他维修项目内容");
                        return;
                    }
                }

                repairItemsView.setVisibility(GONE);
                resultView.setVisibility(VISIBLE);
                resultList.clear();

                ArrayList<RepairInfo> _resultInfo = new ArrayList(itemCodeMap.values());
                // Sorts by the numeric value of repair_item_code, so each selected code must parse
                // as an integer. Example: "9", "12" and "101" sort to 9, 12, 101, where a string
                // sort would give "101", "12", "9".
                Collections.sort(_resultInfo, new Comparator<RepairInfo>() {

                    @Override
                    public int compare(RepairInfo o1, RepairInfo o2) {
                        int f1 = Integer.parseInt(o1.repair_item_code);
                        int f2 = Integer.parseInt(o2.repair_item_code);
                        if (f1 > f2) {
                            return 1;
                        } else if (f1 < f2) {
                            return -1;
                        }
                        return 0;
                    }
                });
                resultList.addAll(_resultInfo);
                mResultRepairAdapter.notifyDataSetChanged();
            }
        });

        //点击修改，返回维修项目视图修改
        backBtn.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                showInfoView();
            }
        });

        //点击保存
        saveBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the "601" check, then joins codes and names with commas in itemCodeMap
                // iteration order, not in the sorted order shown in the result list. With no
                // selection, both joined strings are empty.
                List<String> codes = new ArrayList<>();
                List<String> names = new ArrayList<>();
                Collection<RepairInfo> values = itemCodeMap.values();
                String otherContent = "";
                if (itemCodeMap.containsKey("601")) {
                    RepairInfo repairInfo = itemCodeMap.get("601");
                    if (repairInfo != null && TextUtils.isEmpty(repairInfo.otherContent)) {
                        ToastUtils.showLong("请输入其他维修项目内容");
                        return;
                    }
                    if (repairInfo != null) {
                        otherContent = repairInfo.otherContent;
                    }
                }
                for (RepairInfo info : values) {
                    codes.add(info.repair_item_code);
                    names.add(info.repair_item_name);
                }

                String repairItemCodes = StringUtils.join(codes, ",");
                String repairItemNames = StringUtils.join(names, ",");
                saveWithRepair(repairItemCodes, repairItemNames, repairItemNames, otherContent);
            }
        });


        //返回主页
        backToHomeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the main screen, then lets the save listener close the hosting activity
                // if a listener is set.
                MainActivity_.intent(v.getContext()).start();
                if (onSaveListener != null) onSaveListener.closeActivity();
            }
        });
    }

    /**
     * Returns to item picking from either later screen; the selection and the mileage field are
     * left as they were.
     */
    @Override
    public void showInfoView() {
        resultView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
        repairItemsView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing without a listener, so a save before setOnSaveListener is ignored.
     */
    private void saveWithRepair(String repairItemCode, String repairItemName, String repairCode, String otherContent) {
        if (onSaveListener != null)
            onSaveListener.onSaveDataOld(repairItemCode, repairItemName, repairCode, otherContent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setOnSaveListener(BaseRepairView.OnSaveListener l) {
        this.onSaveListener = l;
    }

    @Override
    public void showSuccessView() {
        // Shows the success screen and requests an ad for it.
        repairItemsView.setVisibility(View.GONE);
        resultView.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
        showAd();
    }

    @Override
    public boolean currentIsRepairView() {
        // The three currentIs methods report which screen is showing by reading visibility, which
        // only the show methods and the OK handler change.
        return repairItemsView.getVisibility() == VISIBLE;
    }

    @Override
    public boolean currentIsResultView() {
        return resultView.getVisibility() == VISIBLE;
    }

    @Override
    public boolean currentIsSuccessView() {
        return successView.getVisibility() == VISIBLE;
    }

    /**
     * Requests the ad without switching screens.
     */
    public void loadAdView() {
        showAd();
    }

    private void animation() {
        if (repairContainer != null) {
            // Looks up the icon inside the badge bar and plays a 400 ms Swing animation repeated
            // once; if the icon is not found, nothing plays.
            View view = repairContainer.findViewById(R.id.icon);
            if (view != null) {
                YoYo.with(Techniques.Swing)
                        .duration(400)
                        .repeat(1)
                        .playOn(view);
            }
        }

    }

    /**
     * Prefills the mileage field; getGLS sees the value only after OK copies it into mDriveLength.
     */
    public void setGLS(String gls) {
        if (driveLengthEdt != null) {
            driveLengthEdt.setText(gls);
        }
    }

    @Override
    public String getGLS() {
        // Returns the mileage last accepted by OK, not the field's current text.
        return mDriveLength;
    }

    private void showAd() {
        // Requests advert settings. The ad is shown only when both stream-ad flags are true, the
        // context is an Activity and the ad container exists. Errors are only printed, which
        // leaves the container empty.
        AppJdcOcrMenuTask.appQueryOpenAdvert(2).subscribe(new Observer<AppQueryOpenAdvertInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(AppQueryOpenAdvertInfo appQueryOpenAdvertInfo) {
                if (appQueryOpenAdvertInfo.isStreamAd() && appQueryOpenAdvertInfo.isADWke()) {
                    //显示广告
                    if (getContext() instanceof Activity && adContainer != null)
                        MJAD.streamAd((Activity) getContext(), 1, adContainer, new MJAD.OnAdListener() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFail() {

                            }
                        });
                }
            }
        });
    }

}
