/*
 * Plain mutable data holder for the details of one discovery article that get shared. Every field
 * is read and written through a matching getter and setter. There is no validation, no conversion
 * and no default beyond Java's zero for the ints and null for the strings.
 */
package com.talnevex.treasure.bean;

public class DiscoveryDetailShareBean {

    private int articleID;
    /**
     * The count is held twice: this int here and the String numbers below, each with its own
     * accessors, so setting one does not change the other.
     */
    private int number;
    private String pic;
    private String title;
    private String intro;
    /**
     * The snake-case name carries through to the accessors getUser_name and setUser_name, so
     * callers must use these exact names.
     */
    private String user_name;
    private String numbers;
    private String url;
    /**
     * Kept as a String rather than a boolean, so callers compare its text to learn whether the
     * article is collected.
     */
    private String collectFlag;
    private String telnum;

    public String getTelnum() {
        return telnum;
    }

    public void setTelnum(String telnum) {
        this.telnum = telnum;
    }

    public String getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(String collectFlag) {
        this.collectFlag = collectFlag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNumbers() {
        return numbers;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getArticleID() {
        return articleID;
    }

    public void setArticleID(int articleID) {
        this.articleID = articleID;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }


}
