/*
 * Downloads the file at a url into a folder on external storage, named after the last part of the
 * url, and tells a listener how it went. The target file is chosen before the request starts; the
 * library's callback writes the response body into it in parseNetworkResponse, then onResponse or
 * onError forwards the outcome to the listener.
 */
package com.talnevex.treasure.util;

import android.content.Context;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Downloads a file into the app's folder on the device's storage (where saved pictures go too),
 * keeping the name at the end of its url, and reports the outcome on the main thread.
 */
public class ApkDownloader {

    /**
     * onFailure receives the exception's message, which may be null.
     */
    public interface DownloadListener {
        void onSuccess();

        void onFailure(String errMsg);
    }

    private ApkDownloader() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void download(Context context, String url, final DownloadListener listener) {
        // The name is everything after the last '/', e.g. .../files/app-1.apk gives app-1.apk;
        // with no slash lastIndexOf returns -1, so substring starts at 0 and keeps the whole url.
        final File file = FileUtils.createExternalFile("/DemoApp/", url.substring(url.lastIndexOf('/') + 1));
        OkHttpUtils.get().url(url).build().execute(new Callback<File>() {
            @Override
            public File parseNetworkResponse(Response response, int id) throws Exception {
                // try-with-resources closes both streams even when reading or writing throws; the
                // exception still leaves this method.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    // Copies in 8 KB chunks; n is the count actually read, so only those bytes are
                    // written and a short last chunk is not padded.
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                return file;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(File response, int id) {
                listener.onSuccess();
            }
        });
    }
}
