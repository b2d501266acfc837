/*
 * Holds a travel post for editing as code, then item with status, message and one data object with
 * the title, cover url and an ordered list of content entries, each a text and a picture url.
 */
package com.talnevex.treasure.bean;

import java.util.List;

/**
 * A travel post loaded for editing: cover, title and its text/picture entries.
 */
public class TravelUpdateBean {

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

            private String title;
            private String pic;
            /**
             * Unlike ResourceEditBean, where one text sits beside a list of urls, each entry here
             * pairs one text with one picture url; the list stays null if not filled.
             */
            private List<ContentBean> content;

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public List<ContentBean> getContent() {
                return content;
            }

            public static class ContentBean {

                private String info;
                private String pic;

                public String getInfo() {
                    return info;
                }

                public String getPic() {
                    return pic;
                }
            }
        }
    }
}
