// Stand-in for the XGD (N5) smart POS SDK printer helpers (used by PrintThread in this package):
// com.dorvovan.oaf.smartpos.apiv3.printer.RendererFactory, picks the renderer for a page: text is drawn
// from its offset with the suffix at the right end, an image at its offset.
package com.dorvovan.oaf.smartpos.apiv3.printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public class RendererFactory {

    private static final int WIDTH = 384;

    public static PageRenderer create(PrintPage page, final Typeface typeface) {
        if (page.getType() == 1) {
            return new PageRenderer() {
                @Override
                public int measureText(Paint paint, PrintPage p, String text) {
                    return p.getImage().getWidth();
                }

                @Override
                public int measureChar(Paint paint, PrintPage p, char c) {
                    return 0;
                }

                @Override
                public int measureHeight(Paint paint, PrintPage p) {
                    return p.getImage().getHeight();
                }

                @Override
                public void drawPage(Bitmap bmp, Canvas canvas, Paint paint, int top, PrintPage p) {
                    canvas.drawBitmap(p.getImage(), p.getOffset(), top, paint);
                }
            };
        }
        return new PageRenderer() {
            private Paint styled(Paint paint, PrintPage p) {
                Paint copy = new Paint(paint);
                if (typeface != null) {
                    copy.setTypeface(typeface);
                }
                copy.setTextSize(p.getTextSize());
                return copy;
            }

            @Override
            public int measureText(Paint paint, PrintPage p, String text) {
                return (int) Math.ceil(styled(paint, p).measureText(text == null ? "" : text));
            }

            @Override
            public int measureChar(Paint paint, PrintPage p, char c) {
                return (int) Math.ceil(styled(paint, p).measureText(String.valueOf(c)));
            }

            @Override
            public int measureHeight(Paint paint, PrintPage p) {
                Paint.FontMetrics fm = styled(paint, p).getFontMetrics();
                return (int) Math.ceil(fm.descent - fm.ascent);
            }

            @Override
            public void drawPage(Bitmap bmp, Canvas canvas, Paint paint, int top, PrintPage p) {
                Paint s = styled(paint, p);
                float baseline = top - s.getFontMetrics().ascent;
                canvas.drawText(p.getText() == null ? "" : p.getText(), p.getOffset(), baseline, s);
                if (p.getSuffix() != null) {
                    canvas.drawText(p.getSuffix(), WIDTH - s.measureText(p.getSuffix()), baseline, s);
                }
            }
        };
    }
}
