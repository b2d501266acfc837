/*
 * Holds one page of travel posts as code, then item with status, message and a list of posts; each
 * post has an id, intro, author name and picture, view count, a cover url and img_info with the
 * cover's size.
 */
package com.talnevex.treasure.bean;

import java.util.List;

/**
 * One page of travel posts; img_info holds the cover's width and height as text.
 */
public class TravelReceivedBean {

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
            private String intro;
            private String user_name;
            private String user_pic;
            /**
             * Reads 0 when the answer leaves it out.
             */
            private int view;
            private String pic;
            /**
             * May be null when not filled; check it before reading w or h.
             */
            private ImgInfoBean img_info;

            public int getId() {
                return id;
            }

            public String getIntro() {
                return intro;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getUser_pic() {
                return user_pic;
            }

            public int getView() {
                return view;
            }

            public String getPic() {
                return pic;
            }

            public ImgInfoBean getImg_info() {
                return img_info;
            }

            public static class ImgInfoBean {

                /**
                 * Width and height are strings, so sizing the cover means parsing them, e.g.
                 * Integer.parseInt("640") gives 640; null or non-numeric text makes parseInt throw
                 * NumberFormatException.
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
