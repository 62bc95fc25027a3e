package com.obdelia.huiread.models.intel;

public interface ParameterCallBack {
    /** Receives the request URL with one "%s" left for the signature. */
    void commonUrlParameter(String url);
}
