package com.norvinor.jdcm.i;

/**
 * Delivers a face comparison result: the error code (0 when the comparison ran), the score, the POS
 * type and whether the score passed that type's threshold.
 */
public interface CompareFaceListener {
    void compareResultListener(int errorCode, double score, int posType, boolean matched);
}
