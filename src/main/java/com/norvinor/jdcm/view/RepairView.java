/*
 * Builds a multi-step repair entry screen: the user picks a repair item from a categorised list, a
 * reason from a spinner and a body part from another activity, adds the item, reviews every added
 * item sorted by code, then saves them. Categories cached under the key "000" feed the left menu,
 * and each category's children are flattened into one right-hand list. Each category records the
 * index where its children start, so a left-menu tap can scroll the right list there. Added items
 * live in itemCodeMap keyed by item code, which supplies the count badge, the chosen-items panel,
 * the review list and the saved JSON. registerPart and the part photo are only set through
 * onActivityResult, so the host must forward activity results here and supply an OnSaveListener to
 * receive the saved data.
 */
package com.norvinor.jdcm.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvinor.ad_maijie.MJAD;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.MainActivity_;
import com.norvinor.jdcm.activity.RepairPartActivity;
import com.norvinor.jdcm.adapter.LeftMenuAdapter;
import com.norvinor.jdcm.adapter.RepairedAdapter;
import com.norvinor.jdcm.adapter.ResultRepairAdapter;
import com.norvinor.jdcm.adapter.TopMenuAdapter;
import com.norvinor.jdcm.animator.Techniques;
import com.norvinor.jdcm.animator.YoYo;
import com.norvinor.jdcm.bean.AppQueryOpenAdvertInfo;
import com.norvinor.jdcm.bean.KeyValueBean;
import com.norvinor.jdcm.bean.RepairInfo;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.AppJdcOcrMenuTask;
import com.norvinor.jdcm.util.BitmapAndStringUtil;
import com.google.gson.Gson;
import com.zakj.utilcode.base.util.LogUtils;
import com.zakj.utilcode.base.util.ToastUtils;

import talmeLor.JingZongBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class RepairView extends BaseRepairView {

    /**
     * Top-level categories. This one list object is handed to the left menu, main content and
     * result adapters, so it is only filled in place and never reassigned after construction.
     */
    private ArrayList<RepairInfo> repairInfoList;

    /**
     * Children of all categories concatenated in category order; initData clears and rebuilds it,
     * and the main content adapter displays it.
     */
    private ArrayList<RepairInfo> topMenuDataList = new ArrayList<>();
    /**
     * Items the user has added, keyed by repair_item_code, so each item code can be added at most
     * once; TopMenuAdapter also receives this map.
     */
    private HashMap<String, RepairInfo> itemCodeMap = new HashMap<>();

    private RepairedAdapter mChoosedAdapter;
    private ResultRepairAdapter mResultRepairAdapter;

    /**
     * Null until setOnSaveListener is called; save and back-to-home both check it before use.
     */
    private OnSaveListener onSaveListener;

    // 已选中项目
    private List<RepairInfo> repairedList = new ArrayList<>();
    // 最后提交的
    private List<RepairInfo> resultList = new ArrayList<>();

    // Repair领域
    private View repairContainer, emptyView;
    private RecyclerView choosedRecyclerView, mainContentRecyclerView, resultRecyclerView;
    private TextView numberTV;
    private LeftMenuAdapter mLeftMenuAdapter;
    private TopMenuAdapter mainContentAdapter;
    private RecyclerView mLeftRecyclerView;
    private View okBtn, childContainer, backToHomeBtn;

    // save取消
    private View saveBtn, backBtn, successView;
    private LinearLayout adContainer;

    /**
     * 前两步骤View
     */
    private View layoutInfoView;

    private LinearLayout layoutRepairProject;
    private TextView tvRepairProject;

    private LinearLayout layoutRegisterPart;
    private TextView tvRegisterPart;

    private Spinner reasonSpinner;

    private View repairItemsBar;

    private View repairItemsView;
    private Button btnAddRepairProject;


    private View resultView;
    private ChooseOrTakeImageView ivPartChooserView;

    private Activity activity;

    /**
     * Index 0 is a prompt with an empty key. The spinner listener maps position 0 to no reason, so
     * only entries 1 to 6 can become repairReason, whose key is then stored as reasonCode.
     */
    private static List<KeyValueBean> reasonList = Arrays.asList(new KeyValueBean("", "请选择维修原因"),
            new KeyValueBean("1", "一般保养，调校"),
            new KeyValueBean("2", "正常行驶造成的部件老化、损毁和报废"),
            new KeyValueBean("3", "交通事故"),
            new KeyValueBean("4", "其它事故"),
            new KeyValueBean("5", "顾客要求更换"),
            new KeyValueBean("9", "其他原因"));


    /**
     * Form state for the item being added: the row tapped in the list, the spinner reason and the
     * part returned from RepairPartActivity. addRepairProject requires all three.
     */
    private RepairInfo selectedRepairItem;
    private KeyValueBean repairReason;
    private KeyValueBean registerPart;


    public RepairView(Context context) {
        this(context, null);
    }

    public RepairView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters. initView creates mainContentRecyclerView and its adapter, which initData
     * notifies and initRadioButtons attaches a scroll listener to. The callback below refills the
     * list the adapters were given and rebuilds the menus.
     */
    public RepairView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        repairInfoList = new ArrayList<>();
        // May be null or empty when nothing has been cached yet.
        ArrayList<RepairInfo> cachedList = MyApplication.getInstance().getRepairInfoList("000");
        if (cachedList != null) {
            repairInfoList.addAll(cachedList);
        }
        if (repairInfoList.isEmpty()) {
            MyApplication.getInstance().queryFixItemData(new Runnable() {
                @Override
                public void run() {
                    ArrayList<RepairInfo> fresh = MyApplication.getInstance().getRepairInfoList("000");
                    if (fresh != null) {
                        repairInfoList.addAll(fresh);
                    }
                    // initRadioButtons only marks the first category when the list is non-empty at
                    // construction, so the fetched path marks it here.
                    if (!repairInfoList.isEmpty()) {
                        repairInfoList.get(0).selected = true;
                    }
                    initData();
                    mLeftMenuAdapter.notifyDataSetChanged();
                }
            });
        }
        initView(context);
        initData();
        initRadioButtons(context);
        initListener();
    }

    private void initView(Context context) {
        // The context must be an Activity or this cast throws ClassCastException; the activity is
        // later used to start RepairPartActivity for a result and to build the spinner adapter.
        activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.repair_item_view, this);

        initAdapter(context);
        initChildAdapter(context);

        emptyView = findViewById(R.id.emptyView);
        repairContainer = findViewById(R.id.repairContainer);

        layoutRepairProject = (LinearLayout) findViewById(R.id.layoutRepairProject);
        tvRepairProject = (TextView) findViewById(R.id.tvRepairProject);

        layoutRegisterPart = (LinearLayout) findViewById(R.id.layoutRegisterPart);
        tvRegisterPart = (TextView) findViewById(R.id.tvRegisterPart);
        numberTV = (TextView) findViewById(R.id.numberTV);
        okBtn = findViewById(R.id.okBtn);
        childContainer = findViewById(R.id.childContainer);
        ivPartChooserView = (ChooseOrTakeImageView) findViewById(R.id.ivPartChooser);
        ivPartChooserView.setMode(11);
        btnAddRepairProject = (Button) findViewById(R.id.btnAddRepairProject);

        reasonSpinner = (Spinner) findViewById(R.id.spRepairReason);
        // ArrayAdapter renders each KeyValueBean through its toString.
        ArrayAdapter<KeyValueBean> arrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, reasonList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reasonSpinner.setAdapter(arrayAdapter);

        layoutInfoView = findViewById(R.id.layoutInfoView);
        repairItemsView = findViewById(R.id.repairItemsView);
        repairItemsBar = findViewById(R.id.repairItemsBar);
        resultView = findViewById(R.id.resultView);
        initResultView(context);
    }

    private void initRadioButtons(Context context) {
        mLeftRecyclerView = (RecyclerView) findViewById(R.id.topMenuRecyclerView);

        mLeftRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mLeftMenuAdapter = new LeftMenuAdapter(repairInfoList);
        mLeftRecyclerView.setAdapter(mLeftMenuAdapter);
        // Only the first category starts highlighted; the click handler below keeps exactly one
        // selected flag true.
        if (repairInfoList != null && !repairInfoList.isEmpty()) {
            repairInfoList.get(0).selected = true;
        }
        mLeftMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (repairInfoList != null) {
                    // Clears every flag and sets only the tapped one; for example, tapping
                    // position 2 of 5 leaves only index 2 selected.
                    for (int i = 0; i < repairInfoList.size(); i++) {
                        repairInfoList.get(i).selected = i == position;
                    }
                }
                mLeftMenuAdapter.notifyDataSetChanged();
                RepairInfo repairInfo = (RepairInfo) adapter.getItem(position);
                if (repairInfo != null) {
                    // initData set this to the index of the category's first child in
                    // topMenuDataList; a category without children keeps whatever position it had
                    // before.
                    int index = repairInfo.position;
                    smoothMoveToPosition(index);
                }
            }
        });

        // Completes a two-stage scroll. smoothScrollToPosition only brings a target from below to
        // the bottom edge, so once scrolling settles this calls smoothMoveToPosition again, which
        // now finds the target on screen and scrolls it to the top.
        mainContentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mToPosition);
                }
            }
        });
    }

    /**
     * Pending second-stage target and its flag; smoothMoveToPosition sets them and the scroll
     * listener consumes them once.
     */
    private int mToPosition;
    private boolean mShouldScroll;

    /**
     * 滑动到指定位置
     */

    private void smoothMoveToPosition(int n) {
        // Negative indexes and indexes past the adapter's end are ignored.
        if (n <= -1) {
            return;
        }
        if (mainContentAdapter == null || n >= mainContentAdapter.getItemCount()) {
            return;
        }
        //获取第一个可见view的位置
        LinearLayoutManager manager = (LinearLayoutManager) mainContentRecyclerView.getLayoutManager();
        // Three cases follow. A target above the viewport goes to the top in one call, and a
        // visible target is scrolled by its child's top offset. A target below needs the two-stage
        // scroll. For example, with first visible 10 and last 15, n = 12 gives child index 2, and
        // scrolling by that child's top brings item 12 to the top.
        int firstItem = manager.findFirstVisibleItemPosition();
        //获取最后一个可见view的位置
        int lastItem = manager.findLastVisibleItemPosition();
        //然后区分情况
        if (n < firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mainContentRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int movePosition = n - firstItem;
            // Guards getChildAt against an index outside the attached children, where it would
            // return null.
            if (movePosition >= 0 && movePosition < mainContentRecyclerView.getChildCount()) {
                int top = mainContentRecyclerView.getChildAt(movePosition).getTop();
                mainContentRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mainContentRecyclerView.smoothScrollToPosition(n);
            //这里这个变量是用在RecyclerView滚动监听里面的
            mToPosition = n;
            // Lets the scroll listener finish the move once this scroll settles.
            mShouldScroll = true;
        }
    }

    private void initAdapter(Context context) {
        mainContentRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mainContentRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives the shared list, map and category list, so after a notify it shows
        // whatever they currently hold.
        mainContentAdapter = new TopMenuAdapter(topMenuDataList, itemCodeMap, repairInfoList);
        mainContentAdapter.bindToRecyclerView(mainContentRecyclerView);
    }

    private void initChildAdapter(Context context) {
        choosedRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewChild);
        choosedRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // repairedList is only refilled from itemCodeMap when the chosen-items panel is opened.
        mChoosedAdapter = new RepairedAdapter(repairedList);
        choosedRecyclerView.setAdapter(mChoosedAdapter);
    }


    private void initResultView(Context context) {
        resultRecyclerView = (RecyclerView) findViewById(R.id.resultRecyclerView);
        backBtn = findViewById(R.id.backBtn);
        saveBtn = findViewById(R.id.saveBtn);
        successView = findViewById(R.id.successView);
        adContainer = (LinearLayout) findViewById(R.id.container);
        backToHomeBtn = findViewById(R.id.backToHomeBtn);

        resultRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Shows resultList, which the OK button fills with the added items sorted by item code.
        mResultRepairAdapter = new ResultRepairAdapter(resultList, repairInfoList);
        resultRecyclerView.setAdapter(mResultRepairAdapter);
    }

    private void initData() {
        // With no categories, the flattened list is left as it is and the adapter is not notified.
        if (repairInfoList != null && !repairInfoList.isEmpty()) {
            topMenuDataList.clear();
            for (RepairInfo repairInfo : repairInfoList) {
                ArrayList<RepairInfo> datas = MyApplication.getInstance().getRepairInfoList(repairInfo.repair_item_code);
                if (datas != null) {
                    // Records where this category's children start. For example, category A with 3
                    // children and B with 2 give A.position 0 and B.position 3. A category with no
                    // cached children adds nothing and keeps its old position.
                    repairInfo.position = topMenuDataList.size();
                    for (RepairInfo data : datas) {
                        // Every rebuild clears the free text on the returned children; item 601
                        // needs that text before it can be added or reviewed.
                        data.otherContent = "";
                    }
                    topMenuDataList.addAll(datas);
                }
            }
            mainContentAdapter.notifyDataSetChanged();
        }
        // Loads the part list from a raw resource on each call; onActivityResult resolves returned
        // part ids against it.
        carPartList = JingZongBase.getInstance(activity.getResources().openRawResource(R.raw.jingzongbase)).getWxbwList();
    }


    private void initListener() {
        // Registering a listener makes emptyView clickable, so taps on it are consumed there
        // rather than reaching views behind it.
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Tapping an item not yet added makes it the pending selection, shows its name, collapses
        // the list and swings the chosen-items icon after 100 ms. Tapping an already added item
        // changes nothing but still redraws its row.
        mainContentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RepairInfo repairInfo = (RepairInfo) adapter.getItem(position);
                if (repairInfo != null) {
                    String key = repairInfo.repair_item_code;
                    if (!itemCodeMap.containsKey(key)) {
                        selectedRepairItem = repairInfo;
                        tvRepairProject.setText(selectedRepairItem.repair_item_name);
                        hideRepairView();
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animation();
                            }
                        }, 100L);
                    }
                    adapter.notifyItemChanged(position);
                }
            }
        });

        // When the adapter reports that text entry is done, the list collapses and the add button
        // shows again.
        mainContentAdapter.setOnEditTextCompleteListener(() -> {
            hideRepairView();
        });

        // Tapping a row's icon removes that item from itemCodeMap and from the panel. When the
        // panel becomes empty, the panel and its bar are hidden and the placeholder is shown.
        mChoosedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.icon) {
                    RepairInfo repairInfo = (RepairInfo) adapter.getItem(position);
                    if (repairInfo != null) {
                        String key = repairInfo.repair_item_code;
                        itemCodeMap.remove(key);
                        mainContentAdapter.notifyDataSetChanged();
                    }
                    // Removes by position, so the panel list must still match the adapter's rows.
                    repairedList.remove(position);
                    adapter.notifyItemRemoved(position);
                    if (repairedList.size() == 0) {
                        childContainer.setVisibility(GONE);
                        emptyView.setVisibility(VISIBLE);
                        repairContainer.setVisibility(GONE);
                    }
                    // The count comes from the map, not the panel list, because save and review
                    // read the map.
                    numberTV.setText(String.valueOf(itemCodeMap.size()));
                }
            }
        });

        // Toggles the chosen-items panel. Opening it rebuilds repairedList from itemCodeMap, so
        // items added while it was closed appear, in the HashMap's unspecified order.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childContainer.getVisibility() == View.VISIBLE) {
                    childContainer.setVisibility(View.GONE);
                } else {
                    repairedList.clear();
                    repairedList.addAll(itemCodeMap.values());
                    mChoosedAdapter.notifyDataSetChanged();
                    childContainer.setVisibility(View.VISIBLE);
                }
            }
        };
        // Both the bar and the panel itself use this listener, so tapping the open panel closes
        // it.
        childContainer.setOnClickListener(onClickListener);
        repairContainer.setOnClickListener(onClickListener);
        // 完成维修项目的添加，进行下一步
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 验证“其他维修项目”是否填写内容
                if (itemCodeMap.containsKey("601")) {
                    RepairInfo repairInfo = itemCodeMap.get("601");
                    if (repairInfo != null && TextUtils.isEmpty(repairInfo.otherContent)) {
                        ToastUtils.showLong("请输入其他维修项目内容");
                        return;
                    }
                }
                // Switches to the review step by hiding the form and its bar and showing the
                // result list.
                layoutInfoView.setVisibility(GONE);
                repairItemsBar.setVisibility(GONE);
                resultView.setVisibility(VISIBLE);
                resultList.clear();
                List<RepairInfo> list = new ArrayList<>(itemCodeMap.values());
                // HashMap values have no fixed order, so the list is sorted by numeric item code.
                // For example, codes "601", "12" and "105" sort to 12, 105, 601, where a string
                // sort would give 105, 12, 601. A code that is not an integer throws
                // NumberFormatException here.
                Collections.sort(list, new Comparator<RepairInfo>() {
                    @Override
                    public int compare(RepairInfo o1, RepairInfo o2) {
                        int code1 = Integer.parseInt(o1.repair_item_code);
                        int code2 = Integer.parseInt(o2.repair_item_code);
                        if (code1 > code2)
                            return 1;
                        else if (code1 < code2)
                            return -1;
                        else
                            return 0;
                    }
                });
                resultList.addAll(list);
                mResultRepairAdapter.notifyDataSetChanged();
            }
        });

        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // showInfoView also closes the chosen-items panel and any success view.
                showInfoView();
            }
        });

        // 保存
        saveBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each added item becomes a map of item code, reason key and part key. Free text
                // goes under bz only for item 601, and Gson serialises the list to a JSON array.
                Collection<RepairInfo> repairInfos = itemCodeMap.values();
                List<Map<String, String>> wxxmList = new ArrayList<>();
                for (RepairInfo repairInfo : repairInfos) {
                    Map<String, String> wxxmMap = new HashMap<>();
                    wxxmMap.put("wxxm", repairInfo.repair_item_code);
                    wxxmMap.put("xlyy", repairInfo.reasonCode);
                    wxxmMap.put("xlbw", repairInfo.partCode);
                    if ("601".equals(repairInfo.repair_item_code)) {
                        wxxmMap.put("bz", repairInfo.otherContent);
                    }
                    wxxmList.add(wxxmMap);
                }
                String wxxmListStr = new Gson().toJson(wxxmList);
                LogUtils.d("wxxmlist: " + wxxmListStr);
                // The photo is sent as Base64 only when the part chooser holds an image; otherwise
                // null is passed. The remark is always empty.
                String partPhoto = ivPartChooserView.getPickUpImgUrl();
                String photo = null;
                if (partPhoto != null) {
                    photo = BitmapAndStringUtil.getImgBase64ByUrl(activity, partPhoto);
                    LogUtils.d("car base64: " + photo);
                }
                saveWithRepair(wxxmListStr, photo, "");
            }
        });
        // 返回主页
        backToHomeBtn.setOnClickListener(view -> {
            // Starts the main activity first, then asks the listener, if one is set, to close the
            // host.
            MainActivity_.intent(view.getContext()).start();
            if (onSaveListener != null) {
                onSaveListener.closeActivity();
            }
        });


        reasonSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt entry, so it clears the reason instead of storing an
                // empty key.
                if (position > 0) {
                    repairReason = reasonList.get(position);
                } else {
                    repairReason = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // 登记部位
        layoutRegisterPart.setOnClickListener(view -> {
            // The chosen part comes back through onActivityResult, which the host must forward to
            // this view.
            Intent intent = new Intent(activity, RepairPartActivity.class);
            activity.startActivityForResult(intent, 2);
        });


        layoutRepairProject.setOnClickListener(view -> {
            // The item list and the add button alternate: an open list hides the button, and
            // collapsing the list brings the button back.
            boolean visible = repairItemsView.getVisibility() == VISIBLE;
            if (visible) {
                hideRepairView();
            } else {
                showRepairView();
            }
        });


        // 添加维修项目
        btnAddRepairProject.setOnClickListener(view -> addRepairProject());

    }

    /**
     * Checks the item, the reason, the part, that the code is not already added, and free text for
     * 601, in that order. It stops at the first failure with a toast.
     */
    private void addRepairProject() {
        if (selectedRepairItem == null) {
            ToastUtils.showShort("请选择维修项目");
            return;
        }

        if (repairReason == null) {
            ToastUtils.showShort("维修原因不能为空");
            return;
        }

        if (registerPart == null) {
            ToastUtils.showShort("登记部位不能为空");
            return;
        }

        String selectedItemCode = selectedRepairItem.repair_item_code;
        if (itemCodeMap.containsKey(selectedItemCode)) {
            ToastUtils.showShort("不能重复添加");
            return;
        }

        if ("601".equals(selectedItemCode)) {// 其他维修项目
            if (TextUtils.isEmpty(selectedRepairItem.otherContent)) {
                ToastUtils.showShort("请输入其他维修项目内容");
                return;
            }
        }

        // These keys are written onto the same RepairInfo object the list shows, so adding that
        // item again after removing it overwrites them.
        selectedRepairItem.reasonCode = repairReason.key;
        selectedRepairItem.partCode = registerPart.key;

        // Putting the item into the map is what makes it count for the badge, review and save.
        itemCodeMap.put(selectedItemCode, selectedRepairItem);
        numberTV.setText(String.valueOf(itemCodeMap.size()));
        emptyView.setVisibility(View.GONE);
        // The first added item reveals the count bar and hides the empty placeholder.
        repairContainer.setVisibility(View.VISIBLE);
        ToastUtils.showShort("添加成功");

        clearRepairInfo();
    }

    public void showRepairView() {
        repairItemsView.setVisibility(VISIBLE);
        btnAddRepairProject.setVisibility(View.GONE);
    }

    public void hideRepairView() {
        repairItemsView.setVisibility(GONE);
        btnAddRepairProject.setVisibility(View.VISIBLE);
    }

    private void clearRepairInfo() {
    }


    private void saveWithRepair(String repairList, String photo, String remark) {
        // Without a listener the data is not passed anywhere.
        if (onSaveListener != null) {
            onSaveListener.onSaveData(repairList, photo, remark);
        }
    }


    @Override
    public void setOnSaveListener(OnSaveListener onSaveListener) {
        this.onSaveListener = onSaveListener;
    }

    @Override
    public void showSuccessView() {
        // Hides every other step before showing success, then requests an ad.
        layoutInfoView.setVisibility(GONE);
        repairItemsBar.setVisibility(GONE);
        resultView.setVisibility(GONE);
        successView.setVisibility(VISIBLE);
        showAd();
    }

    @Override
    public void showInfoView() {
        resultView.setVisibility(GONE);
        successView.setVisibility(View.GONE);
        childContainer.setVisibility(GONE);
        layoutInfoView.setVisibility(VISIBLE);
        repairItemsBar.setVisibility(VISIBLE);
    }

    @Override
    public boolean currentIsRepairView() {
        // The form step is identified by layoutInfoView being visible, which showInfoView sets and
        // the OK button clears.
        return layoutInfoView.getVisibility() == VISIBLE;
    }

    @Override
    public boolean currentIsResultView() {
        return resultView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean currentIsSuccessView() {
        return successView.getVisibility() == View.VISIBLE;
    }

    public void loadAdView() {
        showAd();
    }

    private void animation() {
        if (repairContainer != null) {
            View iconView = repairContainer.findViewById(R.id.icon);
            if (iconView != null) {
                YoYo.with(Techniques.Swing).duration(400).repeat(1).playOn(iconView);
            }
        }
    }

    private void showAd() {// 显示广告
        // Asks for ad settings and fills adContainer with a stream ad only when both flags in the
        // reply are set and the context is an Activity; errors are only printed.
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
                    if (getContext() instanceof Activity && adContainer != null) {
                        MJAD.streamAd((Activity) getContext(), 1, adContainer, new MJAD.OnAdListener() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFail() {

                            }

                            @Override
                            public void onShow() {

                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Compares a part id with each key after dropping the key's first character; for example, key
     * "X12" matches id "12". Returns the first match or null, and a zero-length key would throw
     * StringIndexOutOfBoundsException.
     */
    public JingZongBase.KeyValueBean findCarPartById(List<JingZongBase.KeyValueBean> carPartList, String carPartId) {
        for (JingZongBase.KeyValueBean keyValueBean : carPartList) {
            String key = keyValueBean.getKey();
            // 去掉首字符后与部位id比较
            key = key.substring(1, key.length());
            if (key.equals(carPartId)) {
                return keyValueBean;
            }
        }
        return null;
    }

    /**
     * Empty until initData replaces it with the list loaded from the raw resource.
     */
    private List<JingZongBase.KeyValueBean> carPartList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the image chooser first, so its own pick or capture results are
        // handled here too.
        ivPartChooserView.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 carries a part id. The id is resolved to a name through carPartList,
        // kept as registerPart and shown in the form.
        if (resultCode == 1) {
            String carPartId = data.getStringExtra("partId");
            JingZongBase.KeyValueBean carPart = findCarPartById(carPartList, carPartId);
            String carPartName = carPart.getValue();
            registerPart = new KeyValueBean(carPartId, carPartName);
            tvRegisterPart.setText(carPartName);
        }

    }

}
