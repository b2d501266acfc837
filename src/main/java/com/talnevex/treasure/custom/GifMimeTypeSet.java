package com.talnevex.treasure.custom;

import java.util.HashSet;

/**
 * Mime type set containing only GIF.
 */
class GifMimeTypeSet extends HashSet<com.zhihu.matisse.MimeType> {
    final GifSizeFilter filter;

    GifMimeTypeSet(GifSizeFilter filter) {
        super();
        this.filter = filter;
        add(com.zhihu.matisse.MimeType.GIF);
    }
}
