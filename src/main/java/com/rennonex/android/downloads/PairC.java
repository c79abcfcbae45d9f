package com.rennonex.android.downloads;

/**
 * A found flag and a value, as SlidingContent.checkAudioFileExist / checkPdfFileExist return them:
 * first tells whether the file exists, second is its absolute path ("" when it does not).
 */
public class PairC {

    public final boolean first;

    public final String second;

    public PairC(boolean first, String second) {
        this.first = first;
        this.second = second;
    }
}
