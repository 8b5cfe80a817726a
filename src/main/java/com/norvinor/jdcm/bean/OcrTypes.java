/*
 * Marker interface over two enums with parallel constants: each pos_ constant has an app_ constant
 * with the same suffix at the same ordinal, and a caller can accept either family as an OcrTypes
 * value.
 */
package com.norvinor.jdcm.bean;

public interface OcrTypes {
    enum POS implements OcrTypes {
        pos_xsz,
        pos_jsz,
        pos_sfz,
        pos_cp,
        pos_dzxsz,
        pos_dzsfz,
        pos_dzjsz,
        pos_card,
        pos_yydj,
        pos_rzhy
    }

    enum APP implements OcrTypes {
        app_xsz,
        app_jsz,
        app_sfz,
        app_cp,
        app_dzxsz,
        app_dzsfz,
        app_dzjsz,
        app_card,
        app_yydj,
        app_rzhy
    }
}
