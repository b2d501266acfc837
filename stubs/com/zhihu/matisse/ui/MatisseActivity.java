// Stand-in for Matisse's picker screen: picks, in order, the images a run put in `picks` that fit
// the chosen types, pass the filters and fit in maxSelectable, and returns them at once.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    /**
     * The images on the device that the user picks, set by a run.
     */
    public static final List<Uri> picks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelectionSpec spec = SelectionSpec.getInstance();
        ArrayList<Uri> selected = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : picks) {
            if (selected.size() >= spec.maxSelectable) {
                break;
            }
            Item item = null;
            for (MimeType type : spec.mimeTypeSet) {
                if (type.checkType(getContentResolver(), uri)) {
                    // Size is the length of a file at the uri's path, so 0 when no such file
                    // exists, unlike Matisse, which reads it from the media store.
                    item = new Item(uri, type.toString(), new File(String.valueOf(uri.getPath())).length());
                }
            }
            if (item != null && passes(spec, item)) {
                selected.add(uri);
                // Returns the uri's path part, not the file path Matisse resolves through the
                // content resolver.
                paths.add(uri.getPath());
            }
        }
        if (selected.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent()
                    .putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, selected)
                    .putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths));
        }
        finish();
    }

    private boolean passes(SelectionSpec spec, Item item) {
        for (Filter filter : spec.filters) {
            IncapableCause cause = filter.filter(this, item);
            if (cause != null) {
                IncapableCause.handleCause(this, cause);
                return false;
            }
        }
        return true;
    }
}
