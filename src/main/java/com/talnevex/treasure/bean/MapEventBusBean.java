/*
 * Event that carries either a map cloud item or a POI item. Each constructor fills only its own
 * field, so the other getter returns null.
 */
package com.talnevex.treasure.bean;

import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.core.PoiItem;

public class MapEventBusBean {

    private String msg;

    public PoiItem getPoiItem() {
        return mPoiItem;
    }

    private PoiItem mPoiItem;

    public CloudItem getCloudItem() {
        return mCloudItem;
    }

    private CloudItem mCloudItem;

    public String getMsg() {
        return msg;
    }

    public MapEventBusBean(CloudItem cloudItem) {
        mCloudItem = cloudItem;
    }


    public MapEventBusBean(PoiItem poiItem) {
        mPoiItem = poiItem;
    }
}
