package com.norvinor.jdcm.i;

/**
 * Delivers a result code, score, size score and upload flag together.
 */
public interface CompareFaceListener {
    void compareResultListener(int code, double score, int size_score, boolean upload);
}
