// Stand-in for ZLoading's animation kinds (com.zyao89.view.zloading.Z_TYPE); every kind shows a spinner.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    DOUBLE_CIRCLE
}
