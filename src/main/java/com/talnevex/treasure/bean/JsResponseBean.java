/*
 * Holder for a single integer number with a getter and setter.
 */
package com.talnevex.treasure.bean;

public class JsResponseBean {

    int number;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
