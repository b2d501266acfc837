package com.talnevex.treasure.bean;

/**
 * One row of the travel editor: an optional picture and the text under it.
 */
public class TravelReceivedPostEditBean {

    /**
     * null for a row without a picture; editContent is the text shown under it.
     */
    private String image;
    private String editContent;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getEditContent() {
        return editContent;
    }

    public void setEditContent(String editContent) {
        this.editContent = editContent;
    }
}
