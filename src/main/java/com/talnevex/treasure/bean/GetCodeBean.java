package com.talnevex.treasure.bean;

/**
 * Answer to a send-code request: code, then status and message in item; the other answers of this
 * shape extend it.
 */
public class GetCodeBean {

    private int code;
    private ItemBean item;

    public int getCode() {
        return code;
    }

    public ItemBean getItem() {
        return item;
    }

    /**
     * Every subclass answer shares this ItemBean, so a change here alters them all.
     */
    public static class ItemBean {

        private int status;
        private String message;

        public int getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
