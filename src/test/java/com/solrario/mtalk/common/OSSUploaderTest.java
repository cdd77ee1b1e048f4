/*
 * Writes five known bytes to a temp file and uploads them through the app's OSSUploader to the
 * ApiStandIn server that StandInRule starts. It then downloads the file again from the URL built
 * in the success callback and expects the same bytes. The callback fills a one-slot array, which
 * await polls while idling the main looper.
 */
package com.solrario.mtalk.common;

import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.StandInRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static com.solrario.mtalk.StandInRule.await;
import static org.junit.Assert.assertArrayEquals;

/** The avatar upload: through the OSS SDK to the stand-in's storage, and back from the path handed on. */
@RunWith(RobolectricTestRunner.class)
public class OSSUploaderTest {
    @ClassRule
    public static final StandInRule standIn = new StandInRule();

    @Test
    public void uploadsAndReadsBack() throws Exception {
        File file = File.createTempFile("avatar", ".jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(file.toPath(), bytes);
        // A one-element array lets the anonymous callback store its result; null means no callback
        // has come yet.
        String[] url = new String[1];
        OSSUploader uploader = MTalkApplication.getAppComponent().getOSSUploader();
        uploader.setUploadCallback(new OSSUploader.UploadCallback() {
            public void onProgress(String name, long current, long total) {
            }

            public void onSuccess(String name, String basePath) {
                // The download URL is the base path plus the name given to addFile, as in basePath
                // + "/123_abcde".
                url[0] = basePath + "/" + name;
            }

            public void onFailure(String name, ClientException ce, ServiceException se) {
                // A failure also leaves a non-null value and ends the wait, so the URL read below
                // fails at once instead of timing out.
                url[0] = "failed: " + ce + " " + se;
            }
        });
        uploader.addFile("123_abcde", Uri.fromFile(file));
        await(() -> url[0] != null);
        File back = File.createTempFile("back", ".jpg");
        try (InputStream in = new URL(url[0]).openStream()) {
            Files.copy(in, back.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        assertArrayEquals(bytes, Files.readAllBytes(back.toPath()));
    }
}
