/*
 * Backs a ListView of destination sections, where each row is an introduction grid, a hotel strip
 * or a food strip holding a nested RecyclerView. getItemViewType derives the row type from the
 * item's id, and getView inflates or reuses the matching layout and holder, then sets the title
 * and builds a fresh sub-adapter for that row's list. The destination id and name set through the
 * setters are read by the click listeners this adapter creates, at the moment of the click.
 */
package com.talnevex.treasure.adapter.lists;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.recyclerview.DestinationFoodRecAdapter;
import com.talnevex.treasure.adapter.recyclerview.DestinationHotelRecAdapter;
import com.talnevex.treasure.adapter.recyclerview.DestinationIntroduceRecAdapter;
import com.talnevex.treasure.base.BaseListAdapter;
import com.talnevex.treasure.bean.DestinationBean;
import com.talnevex.treasure.holder.DestinationFoodHolder;
import com.talnevex.treasure.holder.DestinationHotelHolder;
import com.talnevex.treasure.holder.DestinationIntroduceHolder;

/**
 * @Title: DestinationAdapter
 */

public class DestinationAdapter extends BaseListAdapter<DestinationBean.ItemBeanX.DataBean.ItemBean> {


    /**
     * Each row type equals the item id minus one, and the types fill the range 0 to 2 reported by
     * getViewTypeCount.
     */
    private static final int TYPE_INTRODUCE = 0;
    private static final int TYPE_HOTEL = 1;
    private static final int TYPE_FOOD = 2;

    /**
     * Package-visible so the click listeners in this package can read them; they stay null until
     * the setters are called.
     */
    String destinationId;
    String destinationName;

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public DestinationAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three TYPE constants, because ListView recycles views by type and needs
        // every type below this count.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        DestinationBean.ItemBeanX.DataBean.ItemBean item = getItem(position);
        // Ids 1, 2 and 3 map to introduce, hotel and food. Any other id, for example 7 giving 6,
        // falls to default and is shown as an introduction row.
        switch (item.getId() - 1) {
            case TYPE_INTRODUCE:
            default:
                return TYPE_INTRODUCE;
            case TYPE_HOTEL:
                return TYPE_HOTEL;
            case TYPE_FOOD:
                return TYPE_FOOD;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DestinationIntroduceHolder introduceHolder = null;
        DestinationHotelHolder hotelHolder = null;
        DestinationFoodHolder foodHolder = null;
        // The type is computed once and drives inflation, holder lookup and binding, which keeps
        // the three in step.
        int viewType = getItemViewType(position);
        if (null == convertView) {
            switch (viewType) {
                case TYPE_INTRODUCE:
                default:
                    convertView = getInflater().inflate(R.layout.item_destination_introduce, parent, false);
                    introduceHolder = new DestinationIntroduceHolder(convertView);
                    convertView.setTag(introduceHolder);
                    break;
                case TYPE_HOTEL:
                    convertView = getInflater().inflate(R.layout.item_destination_hotel, parent, false);
                    hotelHolder = new DestinationHotelHolder(convertView);
                    convertView.setTag(hotelHolder);
                    break;
                case TYPE_FOOD:
                    convertView = getInflater().inflate(R.layout.item_destination_food, parent, false);
                    foodHolder = new DestinationFoodHolder(convertView);
                    convertView.setTag(foodHolder);
                    break;
            }

        } else {
            // ListView hands back only a convertView of the same type, so the tag can be cast to
            // that type's holder; the other two holder variables stay null.
            switch (viewType) {
                case TYPE_INTRODUCE:
                default:
                    introduceHolder = (DestinationIntroduceHolder) convertView.getTag();
                    break;
                case TYPE_HOTEL:
                    hotelHolder = (DestinationHotelHolder) convertView.getTag();
                    break;
                case TYPE_FOOD:
                    foodHolder = (DestinationFoodHolder) convertView.getTag();
                    break;
            }
        }
        DestinationBean.ItemBeanX.DataBean.ItemBean itemBean = getItem(position);

        // When the item is null the row is returned without being filled.
        if (itemBean != null) {
            // viewType is always 0 to 2 here because getItemViewType folds unknown ids into
            // TYPE_INTRODUCE, so no default branch is needed.
            switch (viewType) {
                case TYPE_INTRODUCE:
                    if (itemBean.getName() != null) {
                        introduceHolder.titleView.setText(itemBean.getName());
                    }

                    // A new sub-adapter and layout manager are made on every bind, recycled rows
                    // included, and they replace whatever the reused RecyclerView held.
                    DestinationIntroduceRecAdapter introduceRecAdapter = new DestinationIntroduceRecAdapter(R.layout.item_sub_destination_introduce, itemBean.getList());
                    // Introduction entries form a vertical grid of three columns, so seven entries
                    // fill rows of 3, 3 and 1.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                    gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                    introduceHolder.recyclerView.setLayoutManager(gridLayoutManager);
                    introduceHolder.recyclerView.setHasFixedSize(true);
                    introduceHolder.recyclerView.setAdapter(introduceRecAdapter);

                    // Both the More view and the grid entries open the raiders screen, and entry
                    // taps also pass the tapped position.
                    introduceHolder.moreView.setOnClickListener(new DestinationRaidersClickListener(this));
                    introduceRecAdapter.setOnItemClickListener(new DestinationRaidersItemClickListener(this));

                    break;
                case TYPE_HOTEL:
                    if (itemBean.getName() != null) {
                        hotelHolder.titleView.setText(itemBean.getName());
                    }

                    DestinationHotelRecAdapter hotelRecAdapter = new DestinationHotelRecAdapter(R.layout.item_sub_destination_hotel, itemBean.getList());
                    LinearLayoutManager hotelLayoutManager = new LinearLayoutManager(getContext());
                    hotelLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    hotelHolder.recyclerView.setLayoutManager(hotelLayoutManager);
                    hotelHolder.recyclerView.setHasFixedSize(true);
                    hotelHolder.recyclerView.setAdapter(hotelRecAdapter);

                    hotelHolder.moreView.setOnClickListener(new HotelNearbyClickListener(this));

                    // The listener keeps this row's item, so a tap at position p opens the
                    // merchant whose id comes from item.getList().get(p).
                    hotelRecAdapter.setOnItemClickListener(new HotelItemClickListener(this, itemBean));
                    break;
                case TYPE_FOOD:
                    if (itemBean.getName() != null) {
                        foodHolder.titleView.setText(itemBean.getName());
                    }

                    DestinationFoodRecAdapter foodRecAdapter = new DestinationFoodRecAdapter(R.layout.item_sub_home_destination, itemBean.getList());
                    LinearLayoutManager foodLayoutManager = new LinearLayoutManager(getContext());
                    foodLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    foodHolder.recyclerView.setLayoutManager(foodLayoutManager);
                    foodHolder.recyclerView.setHasFixedSize(true);
                    foodHolder.recyclerView.setAdapter(foodRecAdapter);

                    // More opens the nearby merchant list with type "food", and hotel rows send
                    // "hotel" instead.
                    foodHolder.moreView.setOnClickListener(new FoodNearbyClickListener(this));

                    foodRecAdapter.setOnItemClickListener(new FoodItemClickListener(this, itemBean));
                    break;
            }
        }
        return convertView;
    }
}
