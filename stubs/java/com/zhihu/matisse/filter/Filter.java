// Stand-in for Matisse's selection filter base class (com.zhihu.matisse.filter.Filter).
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {
    protected abstract Set<MimeType> constraintTypes();

    /** Returns null to accept the item, or the reason it cannot be chosen. */
    public abstract IncapableCause filter(Context context, Item item);

    /** Consults filter() only for items of the constrained types. */
    public final IncapableCause check(Context context, Item item) {
        Set<MimeType> types = constraintTypes();
        if (types == null || !types.contains(item.mimeType)) return null;
        return filter(context, item);
    }
}
