package com.talnevex.treasure.util;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Multipart posts with pictures. A picture at index i of a file list is sent as the part
 * "images[i]"; null entries (items without a picture) are left out, keeping the others' indexes.
 */
public class HttpUtils {

    /**
     * Holds no state, so the one shared instance serves every request.
     */
    private static final HttpUtils INSTANCE = new HttpUtils();

    private HttpUtils() {
    }

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    public static FileBuilder newFileBuilder() {
        return new FileBuilder();
    }

    public PostFormBuilder postFiles(List<File> files) {
        return postFilesFrom(files, 0);
    }

    /**
     * Sends the files from index start on; the ones before it are already on the server.
     */
    public PostFormBuilder postFilesFrom(List<File> files, int start) {
        // Returns the underlying builder, so url and params are added to it next.
        return newFileBuilder().addFilesFrom(files, start).builder;
    }

    public static class FileBuilder {
        /**
         * Each FileBuilder gets its own post builder; use a new FileBuilder for each request.
         */
        private final PostFormBuilder builder = OkHttpUtils.post();

        public FileBuilder addFiles(List<File> files) {
            return addFilesFrom(files, 0);
        }

        public FileBuilder addFilesFrom(List<File> files, int start) {
            for (int i = start; i < files.size(); i++) {
                File file = files.get(i);
                if (file != null) {
                    // The part name keeps the list index. For files [a, null, c] the parts are
                    // images[0] and images[2]; with start 1 on [a, b, c] they are images[1] and
                    // images[2]. A start at or past the size sends no files.
                    builder.addFile("images[" + i + "]", file.getName(), file);
                }
            }
            return this;
        }

        /**
         * Adds one named file part, or nothing without a file.
         */
        public FileBuilder putFile(String key, String fileName, File file) {
            if (file != null) {
                builder.addFile(key, fileName, file);
            }
            return this;
        }

        public PostFormBuilder params(Map<String, String> params) {
            return builder.params(params);
        }
    }
}
