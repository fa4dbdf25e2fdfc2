// Stand-in for Matisse's "item cannot be chosen" reason (com.zhihu.matisse.internal.entity.IncapableCause).
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    public final String message;

    public IncapableCause(String message) {
        this.message = message;
    }
}
