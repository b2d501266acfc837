/*
 * Subclass of the support FileProvider that adds nothing of its own.
 */
package com.talnevex.treasure.fileprovider;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
