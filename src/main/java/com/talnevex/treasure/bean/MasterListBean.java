/*
 * Holds one page of masters: code, then item with status, message and a list of entries. Each
 * entry has id, name, intro, category, picture and head picture. The entries share their profile
 * fields with MasterDetailBean's data, but add an id and lack the content rows.
 */
package com.talnevex.treasure.bean;

import java.util.List;

/**
 * One page of masters.
 */
public class MasterListBean {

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
             * The only field here that the detail bean lacks; an absent id reads as 0.
             */
            private int id;
            private String name;
            private String intro;
            private String category_name;
            private String pic;
            private String head;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIntro() {
                return intro;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getPic() {
                return pic;
            }

            public String getHead() {
                return head;
            }
        }
    }
}
