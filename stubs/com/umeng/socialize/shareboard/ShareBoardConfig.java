// Stand-in for the share SDK's share board settings: only the setting this app makes.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    private boolean cancelButtonVisible;

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        this.cancelButtonVisible = visible;
        return this;
    }

    public boolean isCancelButtonVisible() {
        return cancelButtonVisible;
    }
}
