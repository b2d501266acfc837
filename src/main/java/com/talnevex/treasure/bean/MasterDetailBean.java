/*
 * Holds one master's page: code, then item with status, message and data. data has the profile
 * fields and a list of content rows. Each row pairs a text (info) with a full picture and that
 * picture's size (img_info). Only getters exist, so absent parts stay null.
 */
package com.talnevex.treasure.bean;

import java.util.List;

/**
 * One master: name, intro, category, cover and head pictures, and the content rows.
 */
public class MasterDetailBean {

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

            private String name;
            private String intro;
            private String category_name;
            private String pic;
            private String head;
            private List<ContentBean> content;

            public String getName() {
                return name;
            }

            public String getIntro() {
                return intro;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getPic() {
                return pic;
            }

            public String getHead() {
                return head;
            }

            public List<ContentBean> getContent() {
                return content;
            }

            public static class ContentBean {

                /**
                 * Text and picture are independent fields, so either can be null in a given row.
                 */
                private String info;
                private String full_pic;
                /**
                 * Null when a row gives no size, so a reader of w and h checks this first.
                 */
                private ImgInfoBean img_info;

                public String getInfo() {
                    return info;
                }

                public String getFull_pic() {
                    return full_pic;
                }

                public ImgInfoBean getImg_info() {
                    return img_info;
                }

                public static class ImgInfoBean {

                    /**
                     * Width and height are strings, not numbers, so a reader must parse them, as
                     * "640" to 640, and handle a null or non-numeric value.
                     */
                    private String w;
                    private String h;

                    public String getW() {
                        return w;
                    }

                    public String getH() {
                        return h;
                    }
                }
            }
        }
    }
}
