package com.talnevex.treasure.bean;

/**
 * Answer to a delete or update request: code, then status and message in item.
 */
public class DeleteBean extends GetCodeBean {
}
