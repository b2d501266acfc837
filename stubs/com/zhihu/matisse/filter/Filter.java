// Stand-in for Matisse's Filter: rejects picked items of its constraint types that fail its check.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * Lacks Matisse's MIN, MAX and K constants.
 */
public abstract class Filter {

    protected abstract Set<MimeType> constraintTypes();

    /**
     * @return why the item cannot be picked, or null when it passes
     */
    public abstract IncapableCause filter(Context context, Item item);

    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.checkType(context.getContentResolver(), item.getContentUri())) {
                return true;
            }
        }
        return false;
    }
}
