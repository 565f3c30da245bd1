// Stand-in for FlycoDialog, written for this project from its callers (not the original library).
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
