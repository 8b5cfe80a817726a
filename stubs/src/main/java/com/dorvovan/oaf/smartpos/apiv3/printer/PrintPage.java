// Stand-in for the XGD (N5) smart POS SDK printer helpers (used by PrintThread in this package):
// com.dorvovan.oaf.smartpos.apiv3.printer.PrintPage, one page of a print job: a text line or an image.
package com.dorvovan.oaf.smartpos.apiv3.printer;

import android.graphics.Bitmap;

public class PrintPage implements Cloneable {

    /** 0 = text, 1 = image */
    private final int type;
    private String text;
    /** Text printed at the right end of the line, e.g. an amount. */
    private String suffix;
    private final Bitmap image;
    private final int offset;
    private final int spacing;
    private final float textSize;

    public PrintPage(String text, String suffix, float textSize, int offset, int spacing) {
        this.type = 0;
        this.text = text;
        this.suffix = suffix;
        this.textSize = textSize;
        this.image = null;
        this.offset = offset;
        this.spacing = spacing;
    }

    public PrintPage(Bitmap image, int offset, int spacing) {
        this.type = 1;
        this.image = image;
        this.textSize = 0;
        this.offset = offset;
        this.spacing = spacing;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getOffset() {
        return offset;
    }

    public int getSpacing() {
        return spacing;
    }

    public Bitmap getImage() {
        return image;
    }

    @Override
    public PrintPage clone() {
        try {
            return (PrintPage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
