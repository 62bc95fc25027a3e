package com.obdelia.huiread.common.http.retrofit;

/** Every reply of the server: {"code":200,"msg":"…","data":…}; another code is a failure. */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}
