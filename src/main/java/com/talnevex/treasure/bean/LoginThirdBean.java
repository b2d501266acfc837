package com.talnevex.treasure.bean;

/**
 * Answer to a log in (phone or third party): status 1 carries the user id and token,
 * status 3 asks for a phone to be bound. Registration and phone binding answer in the same shape.
 */
public class LoginThirdBean {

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
             * Filled only for status 1. With status 3, data may be absent, leaving id at 0 and
             * app_token null.
             */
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
