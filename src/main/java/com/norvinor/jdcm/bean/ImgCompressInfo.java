/*
 * Groups a double multiple with an integer height and width in public fields.
 */
package com.norvinor.jdcm.bean;

public class ImgCompressInfo {
    public double imgMultiple;
    public int imgHeight;
    public int imgWidth;

}
