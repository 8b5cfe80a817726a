// Stand-in for the ACS audio-jack reader SDK's Result (not on Maven Central): a reader status code.
package com.acs.audiojack;

public class Result {
    private final int errorCode;

    public Result(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
