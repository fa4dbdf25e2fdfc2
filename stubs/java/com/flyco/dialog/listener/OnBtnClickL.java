// Stand-in for FlycoDialog's button callback (com.flyco.dialog.listener.OnBtnClickL).
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
