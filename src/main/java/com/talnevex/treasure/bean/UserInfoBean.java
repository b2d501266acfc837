/*
 * Holds the logged-in user's profile as code, then item with status, message and a data object
 * with name, picture, gender, phone and counts of released and collected posts.
 */
package com.talnevex.treasure.bean;

import java.io.Serializable;

/**
 * The logged-in user's profile; DataBean travels between screens as an extra.
 */
public class UserInfoBean {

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

        /**
         * Serializable so it can be put into an Intent extra; every field must stay serializable,
         * which holds while all are strings or ints, since a field that is not would make
         * serializing the extra fail.
         */
        public static class DataBean implements Serializable {

            private String name;
            private String pic;
            private int gender;
            private String phone;
            /**
             * Both counts read 0 when the answer leaves them out.
             */
            private int release_num;
            private int collection_num;

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public int getGender() {
                return gender;
            }

            public String getPhone() {
                return phone;
            }

            public int getRelease_num() {
                return release_num;
            }

            public int getCollection_num() {
                return collection_num;
            }
        }
    }
}
