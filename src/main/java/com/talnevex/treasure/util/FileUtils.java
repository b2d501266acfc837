package com.talnevex.treasure.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Files of picked pictures and files saved to the device's storage.
 */
public class FileUtils {

    private FileUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * The file at a path; an already uploaded picture keeps its place in a file list this way.
     */
    public static File getExternalDir(String path) {
        return new File(path);
    }

    /**
     * A file named fileName in the folder dirName of the external storage, creating the folder.
     */
    public static File createExternalFile(String dirName, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        // mkdirs returns false both when the folder already exists and when it cannot be made; the
        // result is ignored, so a failure only shows up when the file is written.
        dir.mkdirs();
        return new File(dir, fileName);
    }

    /**
     * The file behind a picked picture's uri, or null without a uri.
     */
    public static File getLatestImageFile(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Throws NullPointerException when the media store has no path for the uri.
        return new File(getFilePathFromUri(context, uri));
    }

    /**
     * The path of a file or media store uri.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        // A null scheme, file: and any scheme other than content return the uri's own path; only
        // content uris are looked up in the media store.
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            // Closed whether or not a row was found; the value read can itself be null.
            cursor.close();
        }
        return path;
    }
}
