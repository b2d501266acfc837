/*
 * Message object posted on the greenrobot EventBus. It carries one string that subscribers compare
 * against the constants below to decide what to refresh or where to navigate.
 */
package com.talnevex.treasure.bean;

public class EventBusBean {

    /**
     * Set only by the constructor and never changed afterwards, since the class has no setter.
     */
    private String mMsg;

    public EventBusBean(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

    /**
     * Subscribers match these with equals on getMsg, so messages compare by value; a string not in
     * this list reaches subscribers but matches none of their checks.
     */
    public static final String LOGIN_STATE_CHANGE = "login_state_change";
    public static final String SKIP_TO_MASTER_LIST = "event_bus_skip_to_master_list";
    public static final String SKIP_TO_TRAVEL_RECEIVED_LIST = "event_bus_skip_to_travel_received_list";
    public static final String SKIP_TO_RESOURCE_LIST = "event_bus_skip_to_resource_list";
    /**
     * Posted by DeletePubCollectionCallback after a delete; ServiceInformationFragment reacts to
     * this and to REFRESH_RESOURCE_AND_PUB_COLLECTION_FRAGMENT in exactly the same way.
     */
    public static final String REFRESH_RESOURCE_FRAGMENT_EXCEPT_RESOURCE_AND_PUB_COLLECTION_FRAGMENT =
            "refresh_resource_fragment_except_resource_and_pub_collection_fragment";
    public static final String REFRESH_TRAVEL_RECEIVED_FRAGMENT_EXCEPT_RESOURCE_AND_PUB_COLLECTION_FRAGMENT =
            "refresh_travel_received_fragment_except_resource_and_pub_collection_fragment";
    public static final String REFRESH_RESOURCE_AND_PUB_COLLECTION_FRAGMENT =
            "refresh_resource_and_pub_collection_fragment";
    public static final String REFRESH_TRAVEL_RECEIVED_FRAGMENT = "refresh_travel_received_fragment";
    public static final String REFRESH_COLLECTION_FRAGMENT = "refresh_collection_fragment";
    public static final String MODIFY_USER_INFO_CHANGE_MY_FRAGMENT = "modify_user_info_change_my_fragment";

}
