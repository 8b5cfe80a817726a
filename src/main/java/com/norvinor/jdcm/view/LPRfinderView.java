/*
 * A View that draws a scanning frame on every pass. The canvas is darkened outside a rectangle,
 * corner brackets and thinner edge lines mark the rectangle, and a centred notice is written at
 * half the w and h passed to the constructor. onDraw schedules another redraw after
 * ANIMATION_DELAY, so the view repaints about every 50 ms.
 */
package com.norvinor.jdcm.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.norvinor.jdcm.R;

/**
 * Draws a viewfinder frame with a shaded mask outside it and a placeholder message.
 */
public final class LPRfinderView extends View {

    private final Paint paint;
    private final Paint  paintLine;
    private final int maskColor;
    private final int frameColor;
    private final int laserColor;
    private Rect frame;
    private static final long ANIMATION_DELAY = 50L;
    int mPaddingLeft;
    int mPaddingTop;
    int mPaddingRight;
    int mPaddingBottom;
    private String mText;
    private Paint mTextPaint;
    /**
     * w and h only position the notice text; the frame is sized from the canvas.
     */
    int w,h;
    boolean boo=false;

    public LPRfinderView(Context context,int w,int h) {
        super(context);
        this.w=w;
        this.h=h;
        paint = new Paint();
        paintLine = new Paint();
        Resources resources = getResources();
        maskColor =  resources.getColor(R.color.viewfinder_mask);
        frameColor = resources.getColor(R.color.viewfinder_frame2);
        laserColor = resources.getColor(R.color.viewfinder_laser);

    }

    public LPRfinderView(Context context,int w,int h,boolean boo) {
        super(context);
        this.w=w;
        this.h=h;
        this.boo=boo;
        paint = new Paint();
        paintLine = new Paint();
        Resources resources = getResources();
        maskColor =  resources.getColor(R.color.viewfinder_mask);
        frameColor = resources.getColor(R.color.viewfinder_frame2);
        laserColor = resources.getColor(R.color.viewfinder_laser);

    }


    @Override
    public void onDraw(Canvas canvas) {
        // 扫描范围
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int top = (height * 1/6);
        int bottom = (height * 5/6);
        int frameHeight = (bottom - top);
        // frameBaseWidth applies an 88:58 ratio but only sets the side margin. left is a third of the
        // leftover width and right mirrors it, so the frame is wider than frameBaseWidth. A 1920×1080
        // canvas gives top 180, bottom 900, frameBaseWidth 1092, left 276 and right 1644.
        int frameBaseWidth = (frameHeight*88/58);
        int left = ((width-frameBaseWidth)/3);
        int right = width-left;

        // 绘制扫描范围外的阴影
        frame = new Rect(left, top, right, bottom);
            paint.setColor(maskColor);
            canvas.drawRect(0, 0, width, frame.top, paint);  //顶部阴影
            // The side and bottom bands start one pixel past frame.right and frame.bottom, and the
            // left and top bands end at frame.left and frame.top, so the frame's edge rows and
            // columns stay unshaded.
            canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint); //左侧阴影
            canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);  //右侧阴影
            canvas.drawRect(0, frame.bottom + 1, width, height, paint);   //底部阴影

            paintLine.setColor(frameColor);
            paintLine.setStrokeWidth(16);
            paintLine.setAntiAlias(true);
            //左上
            int lineLong = frameHeight / 5;
            canvas.drawLine(left-8, (float) top, left+lineLong, (float) top, paintLine);
            canvas.drawLine((float) left, (float) top, (float) left, top+lineLong, paintLine);
            //右上
            canvas.drawLine(right+8, (float) top, right-lineLong, (float) top, paintLine);
            canvas.drawLine((float) right, (float) top, (float) right, top+lineLong, paintLine);
            //左下
            canvas.drawLine(left-8, (float) bottom, left+lineLong, (float) bottom, paintLine);
            canvas.drawLine((float) left, (float) bottom, (float) left, bottom-lineLong, paintLine);
            //右下
            canvas.drawLine(right+8, (float) bottom, right-lineLong, (float) bottom, paintLine);
            canvas.drawLine((float) right, (float) bottom, (float) right, bottom-lineLong, paintLine);


            // 绘制扫描线
            paintLine.setColor(laserColor);
            paintLine.setAlpha(100);
            paintLine.setStrokeWidth(3);
            paintLine.setAntiAlias(true);

            // These thin lines run between the bracket ends, lineLong in from each corner,
            // completing the outline.
            canvas.drawLine((float) left, top+lineLong, (float) left, bottom-lineLong, paintLine);
            canvas.drawLine((float) right, top+lineLong, (float) right, bottom-lineLong, paintLine);

            canvas.drawLine(left+lineLong, (float) top, right-lineLong, (float) top, paintLine);
            canvas.drawLine(left+lineLong, (float) bottom, right-lineLong, (float) bottom, paintLine);

            //功能正在开发中...
            mText="功能开发中，敬请期待";
            // The text paint is rebuilt on every draw; centre alignment places the notice's
            // horizontal centre at w/2, with its baseline at h/2.
            mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mTextPaint.setStrokeWidth(3);
            mTextPaint.setTextSize(58);
            mTextPaint.setColor(frameColor);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mText,w/2,h/2 ,mTextPaint);




        if (frame == null) {
            return;
        }
        //下次刷新View的等待时间
        postInvalidateDelayed(ANIMATION_DELAY);
    }

}
