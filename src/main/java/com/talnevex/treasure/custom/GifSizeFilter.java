package com.talnevex.treasure.custom;

import android.content.Context;
import android.graphics.Point;

import com.talnevex.treasure.R;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.f;

import java.util.Set;

/**
 * Rejects GIFs smaller than the minimum width or height, or larger than maxSize.
 */
public class GifSizeFilter extends com.zhihu.matisse.b.a_2 {
    private int minWidth;
    private int minHeight;
    private int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    @Override
    public Set<com.zhihu.matisse.c_2> a() {
        return new GifMimeTypeSet(this);
    }

    @Override
    public f a(Context context, Item item) {
        // filter gif image
        if (!b(context, item)) {
            // A null result means the item passes this filter.
            return null;
        }
        Point size = com.zhihu.matisse.internal.c.c_2.b(context.getContentResolver(), item.a());
        // Any one of the three limits failing rejects the item.
        if (size.x < minWidth || size.y < minHeight || item.f > maxSize) {
            // The message lists minWidth and the size limit converted by the library helper.
            return new f(1, context.getString(R.string.error_gif, minWidth,
                    String.valueOf(com.zhihu.matisse.internal.c.c_2.a(maxSize))));
        }
        return null;
    }
}
