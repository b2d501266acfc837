package com.talnevex.treasure.bean;

/**
 * Answer to a cancel-collection request: code, then status and message in item.
 */
public class CancelCollectionBean extends GetCodeBean {
}
