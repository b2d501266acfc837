/*
 * Holds one page of discovery articles: code, then item with status, message and a list of
 * articles, each with id, title, intro and picture. Only getters exist, so unfilled fields stay 0
 * or null, and getData can return null when a page has no list.
 */
package com.talnevex.treasure.bean;

import java.util.List;

/**
 * One page of discovery articles.
 */
public class DiscoveryListBean {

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
             * An int, so an absent id reads as 0 and cannot be told apart from a real id of 0.
             */
            private int id;
            private String title;
            private String intro;
            private String pic;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getIntro() {
                return intro;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
