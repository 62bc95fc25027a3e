package com.obdelia.huiread.models.intel;

/** Told when a PopupWindowView closes. */
public interface PopDismallListener {
    void OnMyDismiss();
}
