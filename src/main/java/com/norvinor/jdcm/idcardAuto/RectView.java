/*
 * Draws a card-shaped frame centred on the screen and colours each edge green or white according
 * to drawEdges.
 */
package com.norvinor.jdcm.idcardAuto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 扫描框：按身份证比例画在屏幕中间，识别库检测到的边（上、下、左、右）画成绿色
 */
public class RectView extends View {
	// 身份证宽高比 85.6mm x 54mm
	private static final float CARD_RATIO = 85.6f / 54f;
	/**
	 * Index 0 is the top edge, 1 the bottom, 2 the left and 3 the right. Changing the array does
	 * not redraw the view, so it must be invalidated afterwards.
	 */
	public boolean[] drawEdges = new boolean[4];
	private final float left, top, right, bottom;
	private final Paint paint = new Paint();

	public RectView(Context context, int screenWidth, int screenHeight) {
		super(context);
		// The frame takes 70% of the height, then narrows to 80% of the width if it would be too
		// wide. For example, 1080x1920 gives w = 864, h ≈ 545, left = 108 and top ≈ 687.
		float h = screenHeight * 0.7f;
		float w = h * CARD_RATIO;
		if (w > screenWidth * 0.8f) {
			w = screenWidth * 0.8f;
			h = w / CARD_RATIO;
		}
		left = (screenWidth - w) / 2;
		top = (screenHeight - h) / 2;
		right = left + w;
		bottom = top + h;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		line(canvas, drawEdges[0], left, top, right, top);
		line(canvas, drawEdges[1], left, bottom, right, bottom);
		line(canvas, drawEdges[2], left, top, left, bottom);
		line(canvas, drawEdges[3], right, top, right, bottom);
	}

	private void line(Canvas canvas, boolean found, float x1, float y1, float x2, float y2) {
		paint.setColor(found ? Color.GREEN : Color.WHITE);
		canvas.drawLine(x1, y1, x2, y2, paint);
	}
}
