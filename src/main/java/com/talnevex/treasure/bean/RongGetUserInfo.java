/*
 * Holds the result of a user look-up for the chat screens: code, then item with status, message
 * and a list of users, each with an id, a name and a picture url.
 */
package com.talnevex.treasure.bean;

import java.util.List;

/**
 * Answer to the user name look-up used by the chat screens.
 */
public class RongGetUserInfo {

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
        /**
         * A list, so reading one user means checking that it is neither null nor empty before
         * taking element 0.
         */
        private List<DataBean> data;

        public int getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int id;
            private String name;
            private String pic;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
