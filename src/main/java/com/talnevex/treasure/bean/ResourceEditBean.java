/*
 * Holds a resource post for editing, nested as code, then item with status, message and one data
 * object; data carries the title, category id, a phone display flag, and content with the text and
 * its picture urls.
 */
package com.talnevex.treasure.bean;

import java.util.List;

/**
 * A resource post loaded for editing; content holds its text and picture urls.
 */
public class ResourceEditBean {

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
            private int category_id;
            private int show_phone;
            /**
             * Content is a single object, unlike the travel post's list of entries, so all
             * pictures sit in one url list beside one text.
             */
            private ContentBean content;

            public String getTitle() {
                return title;
            }

            public int getCategory_id() {
                return category_id;
            }

            public int getShow_phone() {
                return show_phone;
            }

            public ContentBean getContent() {
                return content;
            }

            public static class ContentBean {

                private String info;
                /**
                 * Stays null unless filled, as do the other reference fields, so check it before
                 * reading its size or indexes.
                 */
                private List<String> pic;

                public String getInfo() {
                    return info;
                }

                public List<String> getPic() {
                    return pic;
                }
            }
        }
    }
}
