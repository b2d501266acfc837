/*
 * Holds one page of videos: code at the top, then item with status, message and a list of videos.
 * Each video has id, title, picture, url, content and length. Fields are only read through
 * getters, so absent values stay null or 0, and getData can be null.
 */
package com.talnevex.treasure.bean;

import java.util.List;

/**
 * One page of videos.
 */
public class ImageListBean {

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

            private int id;
            private String title;
            private String pic;
            /**
             * Kept as received; nothing here checks that it is a well-formed address.
             */
            private String url;
            private String content;
            /**
             * Length as a string, as in ImageDetailBean's rows.
             */
            private String video_time;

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

            public String getContent() {
                return content;
            }

            public String getVideo_time() {
                return video_time;
            }
        }
    }
}
