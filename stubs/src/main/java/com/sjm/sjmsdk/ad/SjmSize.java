// Stand-in for the Sjm ad SDK's SjmSize (not on Maven Central): an ad canvas size in dp; the stand-in draws no ad.
package com.sjm.sjmsdk.ad;

public class SjmSize {
    public SjmSize(int width, int height) {
    }
}
