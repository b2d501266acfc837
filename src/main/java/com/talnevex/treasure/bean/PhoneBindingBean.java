package com.talnevex.treasure.bean;

/**
 * Answer to binding a phone; status 1 carries the user's id and token.
 */
public class PhoneBindingBean extends LoginThirdBean {
}
