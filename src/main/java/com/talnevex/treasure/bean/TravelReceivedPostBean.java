package com.talnevex.treasure.bean;

/**
 * Answer to a new travel post: code, then status and message in item.
 */
public class TravelReceivedPostBean extends GetCodeBean {
}
