package com.talnevex.treasure.bean;

/**
 * What a web page asks to download: "0" or "1".
 */
public class DownloadBean {

    /**
     * A string, so compare it with "0" or "1", not as a number.
     */
    private String download;

    public String getDownload() {
        return download;
    }
}
