/*
 * Callback interface that hands a single int index to its implementer.
 */
package com.talnevex.treasure.listener;

public interface IndexSelectListener {

    void onIndexSelected(int index);

}
