package com.obdelia.huiread.util;

/** The kind of the current network connection. */
public enum NetType {
    TYPE_NONE, TYPE_WIFI, TYPE_MOBILE
}
