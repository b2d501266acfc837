/*
 * Holds one notification: code, then item with status, message and data, where data has the
 * creation time and a content block with title and text. It is the single-item form of
 * MessageAndNotificationBean's entries, without id, type or sender. Only getters exist, so absent
 * parts stay null or 0.
 */
package com.talnevex.treasure.bean;

/**
 * One notification; created_time is in seconds.
 */
public class NotificationBean {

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
             * In seconds, like the list entries, so multiply by 1000 for milliseconds; as a long,
             * the product does not overflow.
             */
            private long created_time;
            private ContentBean content;

            public long getCreated_time() {
                return created_time;
            }

            public ContentBean getContent() {
                return content;
            }

            public static class ContentBean {

                private String title;
                private String content;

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
