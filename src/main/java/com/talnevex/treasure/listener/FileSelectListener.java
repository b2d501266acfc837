/*
 * Callback for a chosen File, plus a separate call when the selection is cleared.
 */
package com.talnevex.treasure.listener;

import java.io.File;

public interface FileSelectListener {

    void onFileSelected(File file);

    void onClear();
}
