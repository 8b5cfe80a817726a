// Stand-in for SuspensionIndexBar: draws a title bar with the index tag above the first item of each
// tag in a RecyclerView, and keeps the current tag's title floating at the top.
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexBean;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight, padding;
    private List<? extends BaseIndexBean> datas;
    private int colorTitleFont = Color.DKGRAY;
    private int headerViewCount;

    public SuspensionDecoration(Context context, List<? extends BaseIndexBean> datas) {
        this.datas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (30 * density);
        padding = (int) (10 * density);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public SuspensionDecoration setColorTitleFont(int colorTitleFont) {
        this.colorTitleFont = colorTitleFont;
        return this;
    }

    /** Rows before the first data item in the list (headers); they get no title. */
    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexBean> datas) {
        this.datas = datas;
        return this;
    }

    private String tagAt(int index) {
        return datas != null && index >= 0 && index < datas.size() ? datas.get(index).getBaseIndexTag() : null;
    }

    /** true when the item at this data index starts a new tag. */
    private boolean startsGroup(int index) {
        String tag = tagAt(index);
        return tag != null && (index == 0 || !TextUtils.equals(tag, tagAt(index - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int index = parent.getChildAdapterPosition(view) - headerViewCount;
        outRect.set(0, startsGroup(index) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(child) - headerViewCount;
            if (startsGroup(index)) drawTitle(c, parent, child.getTop() - titleHeight, tagAt(index));
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) return;
        View first = parent.getChildAt(0);
        int index = parent.getChildAdapterPosition(first) - headerViewCount;
        String tag = tagAt(index);
        if (tag == null) return;
        int top = 0;
        // The next group's title pushes the floating one up.
        if (startsGroup(index + 1) && first.getBottom() < titleHeight) top = first.getBottom() - titleHeight;
        drawTitle(c, parent, top, tag);
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        paint.setColor(0xFFEEEEEE);
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, paint);
        paint.setColor(colorTitleFont);
        Paint.FontMetrics fm = paint.getFontMetrics();
        c.drawText(tag, parent.getPaddingLeft() + padding, top + titleHeight / 2f - (fm.ascent + fm.descent) / 2, paint);
    }
}
