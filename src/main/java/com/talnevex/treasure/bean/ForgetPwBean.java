package com.talnevex.treasure.bean;

/**
 * Answer to a password reset or change: code, then status and message in item.
 */
public class ForgetPwBean extends GetCodeBean {
}
