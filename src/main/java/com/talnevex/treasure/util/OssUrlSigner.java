package com.talnevex.treasure.util;

/**
 * Video addresses are played as they come: the server hands out addresses that need no signature.
 */
public class OssUrlSigner {

    private OssUrlSigner() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static String getSignedUrl(String url) {
        // Returns the address unchanged, null included.
        return url;
    }
}
