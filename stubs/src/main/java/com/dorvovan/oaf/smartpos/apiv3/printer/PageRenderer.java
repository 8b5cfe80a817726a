// Stand-in for the XGD (N5) smart POS SDK printer helpers (used by PrintThread in this package):
// com.dorvovan.oaf.smartpos.apiv3.printer.PageRenderer, measures and draws one page on a 384-dot line.
package com.dorvovan.oaf.smartpos.apiv3.printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public interface PageRenderer {

    int measureText(Paint paint, PrintPage page, String text);

    int measureChar(Paint paint, PrintPage page, char c);

    int measureHeight(Paint paint, PrintPage page);

    void drawPage(Bitmap bmp, Canvas canvas, Paint paint, int top, PrintPage page);
}
