/*
 * Base screen that wraps every subclass layout in a shared frame, R.layout.page_model, made of a
 * header (back button, title, right-side info button) and a content area. onCreate installs the
 * frame and resolves its views, and the overridden setContentView methods then insert the
 * subclass's view into layoutContent instead of replacing the window. Subclasses must therefore
 * call super.onCreate before setContentView, or layoutContent is still null. Tapping the back
 * button finishes the activity. Subclasses supply postData and initData.
 */
package com.norvinor.jdcm.activity.modelactivity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.util.AllUtil;

public abstract class ModelActiviy extends FinalActivity implements View.OnClickListener {
    public RelativeLayout btnBack;
    public ImageView imgBack;
    public TextView tvBack;
    public RelativeLayout btnInfo;
    public ImageView imgInfo;
    public TextView tvInfo;
    public RelativeLayout layoutContent;
    public TextView tvPageTitle;
    public RelativeLayout headlayout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version so the frame itself becomes the window content; the
        // overrides below would try to add it into layoutContent, which does not exist yet.
        super.setContentView(R.layout.page_model);
        findView();
    }


    private void findView() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        tvBack = (TextView) findViewById(R.id.tvBack);
        btnBack = (RelativeLayout) findViewById(R.id.btnBack);
        tvPageTitle = (TextView) findViewById(R.id.tvPageTitle);
        btnInfo = (RelativeLayout) findViewById(R.id.btnInfo);
        imgInfo = (ImageView) findViewById(R.id.imgInfo);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        layoutContent = (RelativeLayout) findViewById(R.id.layoutContent);
        headlayout = (RelativeLayout) findViewById(R.id.headlayout);
        // Only the back button gets this activity as its click listener; btnInfo gets none here.
        btnBack.setOnClickListener(this);
    }


    @Override
    public void setContentView(int layoutId) {
        // The inflated view is created without a parent and given MATCH_PARENT in both directions,
        // so it fills the content area under the header.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutContent.addView(View.inflate(this, layoutId, null), layoutParams);

    }

    /**
     * 获取View 并且添加到主容器中 根据view 与 布局尺寸 获取视图
     *
     * @param childView
     * @param layoutParams
     */
    @Override
    public void setContentView(View childView, ViewGroup.LayoutParams layoutParams) {
        // A null child is ignored rather than passed to addView.
        if (childView == null) {
            return;
        }
        layoutContent.addView(childView, layoutParams);
    }

    /**
     * 获取特定视图
     *
     * @param childView view 将要添加的view
     */
    @Override
    public void setContentView(View childView) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);


        // Routes through the two-argument overload, so its null check also applies here.
        setContentView(childView, layoutParams);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 设置背面颜色
     *
     * @param colorId colorRes
     */
    public void setContentBackground(int colorId) {

        // Expects a color resource id, which is resolved through getResources(), not a raw ARGB
        // value.
        layoutContent.setBackgroundColor(getResources().getColor(colorId));
    }

    public void setContentVisible(boolean isVisible) {
        // Hiding uses INVISIBLE, so the content keeps its space; setHeadVisible below uses GONE,
        // which collapses the header.
        if (isVisible) {
            layoutContent.setVisibility(View.VISIBLE);
        } else {
            layoutContent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置头部是否可见
     *
     * @param isView 是否可见
     */
    public void setHeadVisible(boolean isView) {
        if (isView) {
            headlayout.setVisibility(View.VISIBLE);
        } else {
            headlayout.setVisibility(View.GONE);
        }
    }

    /**
     * 返回按钮是否可见
     *
     * @param isView 是否可见
     */
    public void setBackButtonVisible(boolean isView) {
        if (isView) {
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * title是否可见
     *
     * @param isView 是否可见
     */
    public void setTitelVisible(boolean isView) {
        if (isView) {

            tvPageTitle.setVisibility(View.VISIBLE);
        } else {

            tvPageTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置标题内容
     *
     * @param value 值
     */
    public void setPageTitle(String value) {
        if (AllUtil.isNotNull(tvPageTitle)) {
            tvPageTitle.setText(AllUtil.getSelfValue(value));
        }
    }

    /**
     * @param resId value
     */
    public void setPageTitle(int resId) {
        // Only the resolved string is checked before use; tvPageTitle is used without the null
        // check the String overload makes.
        if (AllUtil.isNotNull(getResources().getString(resId))) {
            tvPageTitle.setText(AllUtil.getSelfValue(getResources().getString(resId)));
        }
    }

    /**
     * 设置返回按钮图片
     *
     * @param resId
     */
    public void setBackDrawable(int resId) {
        // The icon and text forms of the back button exclude each other: each setter shows its own
        // view and sets the other to GONE.
        imgBack.setImageResource(resId);
        imgBack.setVisibility(View.VISIBLE);
        tvBack.setVisibility(View.GONE);
    }

    /**
     * 设置返回按钮文字
     *
     * @param value
     */
    public void setBackDrawable(String value) {
        tvBack.setText(AllUtil.getSelfValue(value));
        tvBack.setVisibility(View.VISIBLE);
        imgBack.setVisibility(View.GONE);
    }

    /**
     * 设置Right icon
     *
     * @param resId
     */
    public void setInfoDrawable(int resId) {
        imgInfo.setImageResource(resId);
        imgInfo.setVisibility(View.VISIBLE);
        tvInfo.setVisibility(View.GONE);
        // Also makes btnInfo visible, so calling this reveals the right button even if the layout
        // hides it at first.
        btnInfo.setVisibility(View.VISIBLE);
    }

    /**
     * right text
     *
     * @param value
     */
    public void setInfoText(String value) {
        tvInfo.setText(AllUtil.getSelfValue(value));
        tvInfo.setVisibility(View.VISIBLE);
        imgInfo.setVisibility(View.GONE);
        btnInfo.setVisibility(View.VISIBLE);
    }

    /**
     * right text
     *
     * @param resId
     */
    public void setInfoText(int resId) {
        tvInfo.setText(AllUtil.getSelfValue(getResources().getString(resId)));
        tvInfo.setVisibility(View.VISIBLE);
        imgInfo.setVisibility(View.GONE);
        btnInfo.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右侧文字片段 是否可见
     *
     * @param is
     */
    public void setRightTextIsView(boolean is) {
        // Toggles only tvInfo; btnInfo and imgInfo keep their current visibility.
        if (is) {
            tvInfo.setVisibility(View.VISIBLE);
        } else {
            tvInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右侧文字的内容
     *
     * @param value
     */
    public void setLeftTextContent(String value) {
        // Writes to tvInfo, the right-side text. A null or empty value leaves the previous text in
        // place instead of clearing it.
        if (!TextUtils.isEmpty(value)) {
            tvInfo.setText(value);

        }
    }

    /**
     * 将返回按钮图标 转换为其他的
     *
     * @param drawable
     */
    public void changeRightIcon(Drawable drawable) {
        // Acts on imgBack, the back-button image, and clears it before setting the new drawable.
        imgBack.setImageDrawable(null);
        imgBack.setImageDrawable(drawable);
    }


    @Override
    public void onClick(View v) {
        // Only btnBack is matched, because it is the only view this activity was registered on.
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    /**
     * Abstract hooks that every concrete screen must provide; nothing in this class calls them.
     */
    public abstract void postData(int infoId);

    public abstract void initData();
}
