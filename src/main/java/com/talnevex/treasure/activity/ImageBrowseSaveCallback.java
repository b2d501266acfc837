/*
 * Picasso target that saves a loaded bitmap for ImageBrowseActivity. It writes the bitmap as a PNG
 * to a file that FileUtils.createExternalFile makes in /DemoApp/, named by the current time in
 * milliseconds. It then asks the media scanner to index the file and shows a toast with the
 * result. Every callback path dismisses the progress dialog.
 */
package com.talnevex.treasure.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.talnevex.treasure.R;
import com.talnevex.treasure.util.FileUtils;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

class ImageBrowseSaveCallback implements Target {
    final ImageBrowseActivity activity;

    ImageBrowseSaveCallback(ImageBrowseActivity imageBrowseActivity) {
        this.activity = imageBrowseActivity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // For example, a save at 1500000000000 ms writes 1500000000000.png; two saves in the same
        // millisecond get the same name.
        File file = FileUtils.createExternalFile("/DemoApp/", System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 has no effect on PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // 最后通知图库更新
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write is reported and not announced to the gallery.
            ProgressDialogUtils.dismissProgress();
            ToastUtil.showResId(this.activity.getApplicationContext(), R.string.download_fail);
            return;
        }
        // The scan-file broadcast carries the file URI, so the media scanner adds just this file.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(file));
        this.activity.sendBroadcast(intent);
        ProgressDialogUtils.dismissProgress();
        ToastUtil.show(this.activity.getApplicationContext(), this.activity.getString(R.string.download_pic_to_tai_cen));
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        // A failed load only closes the dialog; unlike a failed write, it shows no toast.
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // The dialog is dismissed already when the load is prepared, so it can close before the
        // file is written.
        ProgressDialogUtils.dismissProgress();
    }
}
