/*
 * Describes the home page as code, then item with status, message and a list of sections, each
 * with a type, a name and rows. One row class holds the union of fields for all section types, so
 * a banner row and a video row are both ItemBean. Fields that a row does not use stay null or 0,
 * since nothing here sets a field.
 */
package com.talnevex.treasure.bean;

import java.util.List;

/**
 * The home page: a list of sections, each with a type (1 banner, 2 destinations, 3 travels,
 * 4 videos, 5 resources, 6 masters), a title and its rows.
 */
public class HomePageBean {

    private int code;
    private Item item;

    public int getCode() {
        return code;
    }

    public Item getItem() {
        return item;
    }

    public static class Item {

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
             * The section kind from the class comment's numbers; a type outside that set is stored
             * as it is, since nothing here checks it.
             */
            private int type;
            private String name;
            /**
             * Rows of this section; the same list field serves every type.
             */
            private List<ItemBean> item;

            public int getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public List<ItemBean> getItem() {
                return item;
            }

            public static class ItemBean {

                private int id;
                private String name;
                /**
                 * A row has both name and title; nothing here picks between them, so either may be
                 * null.
                 */
                private String title;
                private String intro;
                private String pic;
                private String url;
                private String content;
                /**
                 * A string, not a number, kept as received with no parsing here.
                 */
                private String time;
                private int view;
                private int collection;
                /**
                 * Video length as a string, unlike view and collection, which are ints and read 0
                 * when absent.
                 */
                private String video_time;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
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

                public String getUrl() {
                    return url;
                }

                public String getContent() {
                    return content;
                }

                public String getTime() {
                    return time;
                }

                public int getView() {
                    return view;
                }

                public int getCollection() {
                    return collection;
                }

                public String getVideo_time() {
                    return video_time;
                }
            }
        }
    }
}
