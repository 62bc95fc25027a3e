package com.obdelia.huiread.models.bean;

/** EventBus event: the user logged out; the pages that show the user redraw. */
public class EbLoginOut {
}
