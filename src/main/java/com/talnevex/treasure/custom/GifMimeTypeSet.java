/*
 * Set holding only the GIF MIME type, used as GifSizeFilter's constraint set.
 */
package com.talnevex.treasure.custom;

import com.zhihu.matisse.MimeType;

import java.util.HashSet;

class GifMimeTypeSet extends HashSet<MimeType> {

    GifMimeTypeSet() {
        add(MimeType.GIF);
    }
}
