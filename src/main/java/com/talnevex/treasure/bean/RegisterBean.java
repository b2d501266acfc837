package com.talnevex.treasure.bean;

/**
 * Answer to a registration; status 1 carries the new user's id and token.
 */
public class RegisterBean extends LoginThirdBean {
}
