/*
 * Lists POI search results by title, one inflated row per PoiItem, with the single title view
 * cached in a holder on the row's tag.
 */
package com.talnevex.treasure.adapter.lists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.talnevex.treasure.R;
import com.talnevex.treasure.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MapSearchAdapter extends BaseListAdapter<PoiItem> {

    private List<PoiItem> poiItems = new ArrayList<>();

    public MapSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_map_search, parent, false);
            holder = new PoiHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PoiHolder) convertView.getTag();
        }
        PoiItem item = getItem(position);
        // A null item leaves the recycled row's previous title on screen.
        if (item != null) {
            holder.titleView.setText(item.getTitle());
        }
        return convertView;
    }

    /**
     * Holds the looked-up title view, so findViewById runs once per inflated row rather than on
     * every bind.
     */
    class PoiHolder {
        private TextView titleView;

        public PoiHolder(View itemView) {
            this.titleView = itemView.findViewById(R.id.item_map_search_title);
        }

    }
}
