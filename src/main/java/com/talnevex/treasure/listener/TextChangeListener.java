/*
 * Callback that receives the edited Editable together with an int position.
 */
package com.talnevex.treasure.listener;

import android.text.Editable;

public interface TextChangeListener {

    void onTextChanged(Editable editable, int position);
}
