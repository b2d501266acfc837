/*
 * Matisse picker filter that rejects GIFs narrower or shorter than a minimum, or larger than a
 * maximum byte size. A rejected GIF gets an IncapableCause that is shown as a dialog. Other items
 * and GIFs that pass get null.
 */
package com.talnevex.treasure.custom;

import android.content.Context;
import android.graphics.Point;

import com.talnevex.treasure.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.Set;

public class GifSizeFilter extends Filter {
    private int minWidth;
    private int minHeight;
    /**
     * A byte count, compared with item.size.
     */
    private int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        return new GifMimeTypeSet();
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // filter gif image
        if (!needFiltering(context, item)) {
            return null;
        }
        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // Example: with a 320x320 minimum, a 300x400 GIF fails on width even if its file size is
        // within the limit.
        if (size.x < minWidth || size.y < minHeight || item.size > maxSize) {
            // The message shows only minWidth and the size limit converted to megabytes.
            return new IncapableCause(IncapableCause.DIALOG, context.getString(R.string.error_gif, minWidth,
                    String.valueOf(PhotoMetadataUtils.getSizeInMB(maxSize))));
        }
        return null;
    }
}
