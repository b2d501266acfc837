package com.talnevex.treasure.bean;

/**
 * Answer to a user info change: code, then status and message in item.
 */
public class ModifyUserInfo extends GetCodeBean {
}
