/*
 * Holds one video's answer: code at the top, then item with status, message and data. data joins
 * the video itself (info) with a list of related videos. Info and the list rows are separate
 * classes: info has its category as cate_name plus content, while rows have id, url and the
 * category as category_name. Only getters exist, so anything absent stays null or 0.
 */
package com.talnevex.treasure.bean;

import java.util.List;

/**
 * One video (info) and the related videos (list).
 */
public class ImageDetailBean {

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

            /**
             * Info has no id or url field; only the list rows carry them.
             */
            private InfoBean info;
            private List<ListBean> list;

            public InfoBean getInfo() {
                return info;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class InfoBean {

                private String title;
                /**
                 * Named cate_name here but category_name in ListBean, and each getter follows its
                 * own field's name.
                 */
                private String cate_name;
                /**
                 * Kept as a string, so no duration arithmetic happens here.
                 */
                private String video_time;
                private String content;
                private String pic;

                public String getTitle() {
                    return title;
                }

                public String getCate_name() {
                    return cate_name;
                }

                public String getVideo_time() {
                    return video_time;
                }

                public String getContent() {
                    return content;
                }

                public String getPic() {
                    return pic;
                }
            }

            public static class ListBean {

                /**
                 * A row id as an int, which reads 0 when absent.
                 */
                private int id;
                private String title;
                private String pic;
                private String url;
                private String video_time;
                private String category_name;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getPic() {
                    return pic;
                }

                public String getUrl() {
                    return url;
                }

                public String getVideo_time() {
                    return video_time;
                }

                public String getCategory_name() {
                    return category_name;
                }
            }
        }
    }
}
