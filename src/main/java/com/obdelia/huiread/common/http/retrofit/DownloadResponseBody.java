/*
 * Wraps a response body so that each read through its source adds the bytes read to a running
 * total. It passes the listener a percentage, or the raw byte count when the length is unknown.
 * Content type and length come from the wrapped body.
 */
package com.obdelia.huiread.common.http.retrofit;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/** A response body that reports, as it is read, the share of it read so far. */
public class DownloadResponseBody extends ResponseBody {

    public interface ProgressListener {
        void onStartDownload();

        /** progress: 0 to 100 when the length is known, else the bytes read so far. */
        void onProgress(long progress);

        void onFinishdownload();

        void onFail(String errorMsg);
    }

    private final ResponseBody body;
    private final ProgressListener listener;
    private BufferedSource source;

    public DownloadResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The buffered source is built once and cached, so the running total survives repeated
        // source() calls instead of restarting at zero.
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long count = super.read(sink, byteCount);
                    if (count != -1) {
                        read += count;
                        // Example: 5,000 of 20,000 bytes read gives 5000*100/20000 = 25; with
                        // length -1 (unknown) it reports 5000.
                        listener.onProgress(contentLength() > 0 ? read * 100 / contentLength() : read);
                    }
                    return count;
                }
            });
        }
        return source;
    }
}
