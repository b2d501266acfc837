/*
 * Holds one page of food or hotel merchants: code, then item with status, message and a list of
 * entries, each with id, name, address, phone and picture. The entries are summaries.
 * MerchantDetailBean is a separate class with category, intro and photos instead of a single
 * picture. Only getters exist, so absent values stay null or 0.
 */
package com.talnevex.treasure.bean;

import java.util.List;

/**
 * One page of food or hotel merchants of a destination.
 */
public class NearbyMerchantBean {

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

            /**
             * An int, so an absent id reads as 0.
             */
            private int id;
            private String name;
            private String add;
            private String phone;
            private String pic;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAdd() {
                return add;
            }

            public String getPhone() {
                return phone;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
