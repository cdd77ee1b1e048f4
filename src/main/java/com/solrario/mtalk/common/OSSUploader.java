package com.solrario.mtalk.common;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.domain.pojo.OSSCredential;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uploads files to the object storage. Objects are stored path-style under the endpoint as
 * {endpoint}/{bucket}/{name}, so basePath + "/" + name (what onSuccess hands over) reads the file
 * back. Callbacks run on the main thread.
 */
public class OSSUploader {

    private static final String BUCKET = "mtalk";

    private final MTalkApplication app;
    private String basePath;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OSSAsyncTask> tasks = new ArrayList<>();
    private OSSClient ossClient;
    private UploadCallback uploadCallback;

    /** The api is not needed: the credentials come in through initOSSClient. */
    public OSSUploader(MTalkApplication app, ApiService api) {
        this.app = app;
    }

    /**
     * Must run before addFile, which uses ossClient.
     */
    public void initOSSClient(OSSCredential credential) {
        String endpoint = app.getOssEndpoint();
        basePath = endpoint.replaceAll("/+$", "") + "/" + BUCKET;
        ClientConfiguration conf = new ClientConfiguration();
        // Bucket in the path and the endpoint's own path kept, whatever the host is.
        conf.setCustomCnameExcludeList(Collections.singletonList(Uri.parse(endpoint).getHost()));
        conf.setPathStyleAccessEnable(true);
        conf.setCustomPathPrefixEnable(true);
        ossClient = new OSSClient(app, endpoint, new OSSPlainTextAKSKCredentialProvider(
                credential.getAccessKeyId(), credential.getAccessKeySecret()), conf);
    }

    /**
     * May be set after uploads start. Events are delivered only while a callback is set.
     */
    public void setUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    /** Uploads the file at the uri's path under the object key nameWithoutType. */
    public void addFile(String nameWithoutType, Uri uri) {
        // Only the uri's path reaches the request, so the uri has to name a local file.
        PutObjectRequest request = new PutObjectRequest(BUCKET, nameWithoutType, uri.getPath());
        // Progress goes through post, so onProgress always runs on the main thread.
        request.setProgressCallback((req, current, total) -> post(() -> uploadCallback.onProgress(nameWithoutType, current, total)));
        // Tasks are kept only so destroy can cancel them. Finished ones stay in the list until
        // then.
        tasks.add(ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest req, PutObjectResult result) {
                // basePath is read when the upload ends, so a later initOSSClient changes what
                // earlier uploads report.
                post(() -> uploadCallback.onSuccess(nameWithoutType, basePath));
            }

            @Override
            public void onFailure(PutObjectRequest req, ClientException ce, ServiceException se) {
                post(() -> uploadCallback.onFailure(nameWithoutType, ce, se));
            }
        }));
    }

    private void post(Runnable r) {
        mainHandler.post(() -> {
            // Checked on the main thread when the task runs. Events queued before destroy are
            // dropped, not delivered.
            if (uploadCallback != null) r.run();
        });
    }

    /** Cancels the running uploads and drops the callback. */
    public void destroy() {
        for (OSSAsyncTask task : tasks) task.cancel();
        tasks.clear();
        uploadCallback = null;
    }

    public interface UploadCallback {
        void onProgress(String nameWithoutType, long currentSize, long totalSize);

        void onSuccess(String nameWithoutType, String basePath);

        void onFailure(String nameWithoutType, ClientException clientException, ServiceException serviceException);
    }
}
