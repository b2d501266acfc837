/*
 * Holds one merchant's page: code, then item with status, message and data. data has the text
 * fields and a list of photos. Each photo row holds only a full picture path, with no size, unlike
 * MasterDetailBean's rows. Only getters exist, so anything absent stays null.
 */
package com.talnevex.treasure.bean;

import java.util.List;

/**
 * One merchant: name, category, address, phone, introduction and photos.
 */
public class MerchantDetailBean {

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

            private String name;
            private String category_name;
            /**
             * Address, named add. Like phone, it is a string kept as received, with the same names
             * as NearbyMerchantBean's fields.
             */
            private String add;
            private String phone;
            private String intro;
            /**
             * Null rather than empty when no photos are given, since nothing here creates the
             * list.
             */
            private List<ContentBean> content;

            public String getName() {
                return name;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getAdd() {
                return add;
            }

            public String getPhone() {
                return phone;
            }

            public String getIntro() {
                return intro;
            }

            public List<ContentBean> getContent() {
                return content;
            }

            public static class ContentBean {

                private String full_pic;

                public String getFull_pic() {
                    return full_pic;
                }
            }
        }
    }
}
