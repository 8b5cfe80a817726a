// Stand-in for the OCR UI module's util.Constants (not on Maven Central): device model names.
package com.baidu.ocr.ui.util;

public class Constants {
    public static class POS_MODEL {
        public static final String P20L = "P20L";
    }
}
