/*
 * Maps the destination answer as nested holders: code at the top, item with status, message and
 * data, and data with the destination fields and two lists. Each class has only private fields and
 * getters, and nothing here sets a field. Any value not filled from outside stays 0 or null, so a
 * list getter can return null rather than an empty list.
 */
package com.talnevex.treasure.bean;

import java.util.List;

/**
 * One destination: cover, name, pinyin, banner (extension) and its sections (item: id 1 guides,
 * 2 hotels, 3 food), each with its rows (list).
 */
public class DestinationBean {

    /**
     * A top-level int kept apart from item's status; nothing here gives either value a meaning or
     * checks it.
     */
    private int code;
    private ItemBeanX item;

    public int getCode() {
        return code;
    }

    public ItemBeanX getItem() {
        return item;
    }

    public static class ItemBeanX {

        private int status;
        private String message;
        /**
         * A single object, not a list, since one answer describes one destination.
         */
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
            private String pinyin;
            private String pic;
            /**
             * Banner entries, each only a title and a picture.
             */
            private List<ExtensionBean> extension;
            /**
             * Kept in the order received; nothing here sorts the sections or indexes them by id.
             */
            private List<ItemBean> item;

            public String getName() {
                return name;
            }

            public String getPinyin() {
                return pinyin;
            }

            public String getPic() {
                return pic;
            }

            public List<ExtensionBean> getExtension() {
                return extension;
            }

            public List<ItemBean> getItem() {
                return item;
            }

            public static class ExtensionBean {

                private String title;
                private String pic;

                public String getTitle() {
                    return title;
                }

                public String getPic() {
                    return pic;
                }
            }

            public static class ItemBean {

                /**
                 * The section id, separate from the row ids in ListBean even though both fields
                 * are named id.
                 */
                private int id;
                private String name;
                private List<ListBean> list;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public List<ListBean> getList() {
                    return list;
                }

                public static class ListBean {

                    private int id;
                    private String name;
                    private String pic;
                    /**
                     * An int view count, so an absent count reads as 0.
                     */
                    private int view;

                    public int getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getPic() {
                        return pic;
                    }

                    public int getView() {
                        return view;
                    }
                }
            }
        }
    }
}
