/*
 * Starts the camera app to take a photo into a freshly named file and keeps that file for after
 * the result. setCaptureStrategy, or its alias setConfig, must run first, because
 * dispatchCaptureIntent and handleCaptureResult read the strategy's isPublic and authority.
 * dispatchCaptureIntent, or its alias takePhoto, then sets photoFile, which handleCaptureResult
 * and the getters read. Each capture replaces photoFile, so only the latest file is kept.
 */
package com.talnevex.treasure.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes a photo with the camera app into a new file, handed over through the capture strategy's
 * file provider; the file is read after the result arrives.
 */
public class CameraHelper {

    private final Activity activity;
    /**
     * Null until set; both methods that read it throw NullPointerException before then.
     */
    private CaptureStrategy captureStrategy;
    /**
     * Set by each dispatch; null before the first, so the path getters throw before any capture.
     */
    private File photoFile;

    public CameraHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCaptureStrategy(CaptureStrategy strategy) {
        captureStrategy = strategy;
    }

    public void setConfig(CaptureStrategy strategy) {
        setCaptureStrategy(strategy);
    }

    /**
     * Public captures go to the shared Pictures folder, private ones to the app's own.
     */
    public void dispatchCaptureIntent(Activity activity, int requestCode) {
        File dir = captureStrategy.isPublic
                ? new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES)
                : this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Seconds-resolution names like JPEG_yyyyMMdd_HHmmss.jpg; Locale.US keeps the digits ASCII
        // whatever the device language, and two captures in the same second get the same name.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        photoFile = new File(dir, "JPEG_" + time + ".jpg");
        // getUriForFile throws IllegalArgumentException unless the authority names a provider the
        // app declares and that provider's paths cover this folder.
        Uri uri = FileProvider.getUriForFile(this.activity, captureStrategy.authority, photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grants let the camera app write the photo through the content uri, which it could
        // not reach as a plain file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public void takePhoto(Activity activity, int requestCode) {
        dispatchCaptureIntent(activity, requestCode);
    }

    /**
     * Lets the gallery see a public capture.
     */
    public void handleCaptureResult() {
        if (captureStrategy.isPublic) {
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoFile)));
        }
    }

    public File getCurrentPhotoFile() {
        return photoFile;
    }

    public String getCurrentPhotoPath() {
        // Throws NullPointerException if no capture has been dispatched yet.
        return photoFile.getAbsolutePath();
    }

    public File getImageFile() {
        return getCurrentPhotoFile();
    }

    public String getImagePath() {
        return getCurrentPhotoPath();
    }
}
