/*
 * Device-type strings in app_/pos_ pairs, where both members of a pair share a suffix. Each
 * constant's value equals its own name, so a value read back can be matched to its constant
 * directly.
 */
package com.norvinor.jdcm.util.aiconstant;

// 设备类型    app pos
public class SbType {

    /**
     * Pick the app_ or pos_ member of a pair depending on where the code runs. Both members carry
     * the same suffix.
     */
    public static final String app_dzsfz = "app_dzsfz";
    public static final String pos_dzsfz = "pos_dzsfz";

    public static final String app_sfz = "app_sfz";
    public static final String pos_sfz = "pos_sfz";

    public static final String app_rzhy = "app_rzhy";
    public static final String pos_rzhy = "pos_rzhy";

    public static final String app_xsz = "app_xsz";
    public static final String pos_xsz = "pos_xsz";

    public static final String app_dzxsz = "app_dzxsz";
    public static final String pos_dzxsz = "pos_dzxsz";

    public static final String app_jsz = "app_jsz";
    public static final String pos_jsz = "pos_jsz";

    public static final String app_cp = "app_cp";
    public static final String pos_cp = "pos_cp";

    public static final String app_dzjsz = "app_dzjsz";
    public static final String pos_dzjsz = "pos_dzjsz";


    /**
     * The last two pairs follow the same prefix convention as the ones above.
     */
    public static final String app_yydj = "app_yydj";
    public static final String pos_yydj = "pos_yydj";
    public static final String app_card = "app_card";
    public static final String pos_card = "pos_card";
}
