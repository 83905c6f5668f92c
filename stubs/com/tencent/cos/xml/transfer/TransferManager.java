// Stand-in for Tencent COS (com.qcloud.cos:cos-android, not served): starts uploads (one signed PUT of the
// file) and downloads (a signed GET written to saveDir/saveName) on the COS client's endpoint.
package com.tencent.cos.xml.transfer;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.CosXmlRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class TransferManager {
    private final CosXmlService service;
    private final TransferConfig config;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    /** uploadId would resume a multipart upload; this stand-in always sends the whole file. */
    public COSXMLTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        // uploadId and the TransferConfig given to the constructor are never read, so every upload
        // here is a single PUT of the whole file. The public TransferManager instead switches to a
        // multipart upload for large files unless forceSimpleUpload is set, and can resume such an
        // upload by its uploadId.
        COSXMLTask task = new COSXMLTask(service, new CosXmlRequest("PUT", bucket, cosPath)) {
            @Override
            protected Request buildRequest() throws Exception {
                File file = new File(srcPath);
                if (!file.isFile()) {
                    throw new IOException("no such file: " + srcPath);
                }
                return service.newSignedRequest("PUT", bucket, cosPath).put(progressBody(file, this)).build();
            }

            @Override
            protected void onResponse(Response response) {
            }
        };
        task.start();
        return task;
    }

    public COSXMLTask download(Context context, String bucket, String cosPath, String saveDirPath, String saveName) {
        COSXMLTask task = new COSXMLTask(service, new CosXmlRequest("GET", bucket, cosPath)) {
            @Override
            protected Request buildRequest() throws Exception {
                return service.newSignedRequest("GET", bucket, cosPath).get().build();
            }

            @Override
            protected void onResponse(Response response) throws IOException {
                File dir = new File(saveDirPath);
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("can't create " + saveDirPath);
                }
                long total = response.body().contentLength();
                long done = 0;
                byte[] buffer = new byte[64 * 1024];
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(new File(dir, saveName))) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        progress(done, total < 0 ? done : total);
                    }
                }
            }
        };
        task.start();
        return task;
    }

    private static RequestBody progressBody(File file, COSXMLTask task) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length();
                long done = 0;
                try (Source source = Okio.source(file)) {
                    long read;
                    while ((read = source.read(sink.getBuffer(), 64 * 1024)) != -1) {
                        sink.flush();
                        done += read;
                        task.progress(done, total);
                    }
                }
            }
        };
    }
}
