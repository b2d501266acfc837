package com.talnevex.treasure.bean;

/**
 * Answer to binding a phone; status 1 carries the user's id and token.
 */
public class PhoneBindingBean {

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

            private int id;
            private String app_token;

            public int getId() {
                return id;
            }

            public String getApp_token() {
                return app_token;
            }
        }
    }
}
