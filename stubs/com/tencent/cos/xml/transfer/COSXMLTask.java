// Stand-in for Tencent COS (com.qcloud.cos:cos-android, not served): one upload or download running on a
// background thread; reports progress and, once, its result; cancel() stops the HTTP call.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class COSXMLTask {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    protected final CosXmlService service;
    protected final CosXmlRequest request;
    private volatile CosXmlProgressListener progressListener;
    private volatile CosXmlResultListener resultListener;
    private volatile Call call;
    private volatile boolean cancelled;
    private boolean done;
    private CosXmlResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;

    protected COSXMLTask(CosXmlService service, CosXmlRequest request) {
        this.service = service;
        this.request = request;
    }

    /** Builds the signed HTTP request. */
    protected abstract Request buildRequest() throws Exception;

    /** Reads a successful answer (a download writes its file here). */
    protected abstract void onResponse(Response response) throws IOException;

    void start() {
        EXECUTOR.execute(this::run);
    }

    private void run() {
        try {
            call = service.getHttpClient().newCall(buildRequest());
            if (cancelled) {
                call.cancel();
            }
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    String body = response.body() == null ? "" : response.body().string();
                    finish(null, null, new CosXmlServiceException(response.code(), response.message() + " " + body));
                    return;
                }
                onResponse(response);
                finish(new CosXmlResult(response.code(), response.message(), response.request().url().toString(),
                        response.header("ETag")), null, null);
            }
        } catch (Exception e) {
            finish(null, new CosXmlClientException(cancelled ? "cancelled" : String.valueOf(e.getMessage()), e), null);
        }
    }

    protected void progress(long complete, long target) {
        CosXmlProgressListener listener = progressListener;
        if (listener != null && !cancelled) {
            listener.onProgress(complete, target);
        }
    }

    private void finish(CosXmlResult result, CosXmlClientException clientException,
                        CosXmlServiceException serviceException) {
        CosXmlResultListener listener;
        synchronized (this) {
            this.done = true;
            this.result = result;
            this.clientException = clientException;
            this.serviceException = serviceException;
            listener = resultListener;
        }
        notifyResult(listener);
    }

    private void notifyResult(CosXmlResultListener listener) {
        if (listener == null) {
            return;
        }
        if (result != null) {
            listener.onSuccess(request, result);
        } else {
            listener.onFail(request, clientException, serviceException);
        }
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    /** A task that already ended tells a listener set later at once. */
    public void setCosXmlResultListener(CosXmlResultListener listener) {
        boolean ended;
        synchronized (this) {
            this.resultListener = listener;
            ended = done;
        }
        if (ended) {
            notifyResult(listener);
        }
    }

    public void cancel() {
        cancelled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }
}
