/*
 * Holds one page of messages or notifications: code, then item with status, message and a list of
 * entries. Each entry has an id, a type string, a creation time and a content block. The content
 * block holds the article id, the sender's name and picture, a title and text. Only getters exist,
 * so absent parts stay null or 0.
 */
package com.talnevex.treasure.bean;

import java.util.List;

/**
 * One page of messages or notifications; created_time is in seconds.
 */
public class MessageAndNotificationBean {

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
            private String type;
            /**
             * In seconds, so multiply by 1000 to get Java milliseconds; for example, 1500000000
             * seconds becomes 1500000000000 ms. As a long, that product does not overflow.
             */
            private long created_time;
            private ContentBean content;

            public int getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public long getCreated_time() {
                return created_time;
            }

            public ContentBean getContent() {
                return content;
            }

            public static class ContentBean {

                /**
                 * Named artile_id, and the getter follows that name.
                 */
                private int artile_id;
                private String user_name;
                private String user_pic;
                private String title;
                private String content;

                public int getArtile_id() {
                    return artile_id;
                }

                public String getUser_name() {
                    return user_name;
                }

                public String getUser_pic() {
                    return user_pic;
                }

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
