package com.obdelia.huiread.util;

import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.models.intel.ParameterCallBack;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the signed query of a request: the common parameters sorted by name, and an MD5 signature
 * over them, the signing key and the request path.
 */
public class MapUtil {

    /** Returns the sorted common parameters, handing the caller the URL with "%s" for the sign first. */
    public static Map<String, String> getSortMap(ParameterCallBack callBack, String url) {
        Map<String, String> map = new TreeMap<>();
        map.put("platform", "android");
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("version", MyApp.version);
        StringBuilder builder = new StringBuilder(url).append(url.contains("?") ? "&" : "?");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        callBack.commonUrlParameter(builder.append("sign=%s").toString());
        return map;
    }

    /** Puts name/value pairs: putKeyValue(map, "userid", "12", "page", "1"). */
    public static void putKeyValue(Map<String, String> map, String... keyValues) {
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
    }

    /** MD5 (hex) of path, then "name=value" of each parameter in name order, then the key. */
    public static String getValueKeyStringMd5(Map<String, String> map, String key, String path) {
        StringBuilder builder = new StringBuilder(path);
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.append(key).toString().getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
