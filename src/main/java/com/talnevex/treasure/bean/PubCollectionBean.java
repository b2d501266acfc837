/*
 * Holds one page of the user's posts or collections: code, then item with status, message and a
 * list of entries. Each entry names its kind in type and points at an article through article_id,
 * with a title, a view count and a picture. Only getters exist, so absent values stay null or 0.
 */
package com.talnevex.treasure.bean;

import java.util.List;

/**
 * One page of the user's posts or collections; type is dream, travel or discover.
 */
public class PubCollectionBean {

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
             * A string such as dream, travel or discover; nothing here checks it against that set.
             */
            private String type;
            /**
             * The article's id; an entry has no id of its own in this class.
             */
            private int article_id;
            private String title;
            private int view;
            private String pic;

            public String getType() {
                return type;
            }

            public int getArticle_id() {
                return article_id;
            }

            public String getTitle() {
                return title;
            }

            public int getView() {
                return view;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
