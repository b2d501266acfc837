package com.talnevex.treasure.bean;

/**
 * Answer to a new resource post: code, then status and message in item.
 */
public class PostDemandBean extends GetCodeBean {
}
