/*
 * Reaches the chat token through getItem().getData().getToken(). Each step can return null when
 * its part is absent, since nothing here sets a field.
 */
package com.talnevex.treasure.bean;

/**
 * Answer to the chat token request; data holds the token.
 */
public class GetRongTokenBean {

    private int code;
    private ItemBean item;

    public int getCode() {
        return code;
    }

    public ItemBean getItem() {
        return item;
    }

    public static class ItemBean {

        private int status;
        private String message;
        private DataBean data;

        public int getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            /**
             * Kept as the raw string received; nothing here checks or trims it.
             */
            private String token;

            public String getToken() {
                return token;
            }
        }
    }
}
