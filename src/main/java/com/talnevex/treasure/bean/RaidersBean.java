/*
 * Holds one page of guides as nested read-only objects: an outer code, then item with status,
 * message and a list of entries, each entry a name, an intro and a picture.
 */
package com.talnevex.treasure.bean;

import java.util.List;

/**
 * One page of guides of a destination.
 */
public class RaidersBean {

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
        /**
         * One entry per guide on the page; like every reference field here it stays null unless
         * filled, so check it before looping over it.
         */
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

            private String name;
            private String intro;
            private String pic;

            public String getName() {
                return name;
            }

            public String getIntro() {
                return intro;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
