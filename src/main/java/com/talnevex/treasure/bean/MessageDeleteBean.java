package com.talnevex.treasure.bean;

/**
 * Answer to a message or notification delete: code, then status and message in item.
 */
public class MessageDeleteBean extends GetCodeBean {
}
