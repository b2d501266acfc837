/*
 * Builds the scrolling home page as a ListView-style adapter whose rows are sections of a
 * HomePageBean: a banner pager and titled sections for destinations, travels, videos, dreams and
 * masters. getItemViewType maps each section's server type onto one of six row layouts. getView
 * then inflates or recycles the matching layout with its holder and binds the section's item list
 * into a nested pager or RecyclerView. Item taps and "more" taps go to the small listener classes
 * in this package, which hold this adapter to reach its Context for starting activities, or post
 * EventBus events instead.
 */
package com.talnevex.treasure.adapter.lists;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.pager.HomeBannerAdapter;
import com.talnevex.treasure.adapter.recyclerview.HomeDestinationRecAdapter;
import com.talnevex.treasure.adapter.recyclerview.HomeDreamRecAdapter;
import com.talnevex.treasure.adapter.recyclerview.HomeMasterRecAdapter;
import com.talnevex.treasure.adapter.recyclerview.HomeTravelsRecAdapter;
import com.talnevex.treasure.adapter.recyclerview.HomeVideoRecAdapter;
import com.talnevex.treasure.base.BaseListAdapter;
import com.talnevex.treasure.bean.HomePageBean;
import com.talnevex.treasure.holder.HomeBannerHolder;
import com.talnevex.treasure.holder.HomeDestinationHolder;
import com.talnevex.treasure.holder.HomeDreamHolder;
import com.talnevex.treasure.holder.HomeMasterHolder;
import com.talnevex.treasure.holder.HomeTravelsHolder;
import com.talnevex.treasure.holder.HomeVideoHolder;
import com.talnevex.treasure.transform.ScaleInPageTransformer;
import com.tmall.ultraviewpager.UltraViewPager;

/**
 * Each row item is one section; its getItem() list holds the entries shown inside that row's
 * nested view.
 */
public class HomePageAdapter extends BaseListAdapter<HomePageBean.Item.DataBean> {

    // banner
    private static final int TYPE_BANNER = 0;
    // destination
    private static final int TYPE_DESTINATION = 1;
    // travels
    private static final int TYPE_TRAVELS = 2;
    // video
    private static final int TYPE_VIDEO = 3;
    // dream
    private static final int TYPE_DREAM = 4;
    // master
    private static final int TYPE_MASTER = 5;

    public HomePageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The server numbers section types from 1, so subtracting 1 lines them up with the
        // constants: type 3 gives 2, which is TYPE_TRAVELS.
        int type = getItem(position).getType() - 1;
        if (type == TYPE_BANNER) {
            return TYPE_BANNER;
        } else if (type == TYPE_DESTINATION) {
            return TYPE_DESTINATION;
        } else if (type == TYPE_TRAVELS) {
            return TYPE_TRAVELS;
        } else if (type == TYPE_VIDEO) {
            return TYPE_VIDEO;
        } else if (type == TYPE_DREAM) {
            return TYPE_DREAM;
        } else if (type == TYPE_MASTER) {
            return TYPE_MASTER;
        } else {
            // Any type outside 1 to 6, such as 0 or 7, is drawn as a destination row, so the
            // returned value always stays in the range 0 to 5 that getViewTypeCount promises.
            return TYPE_DESTINATION;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns. The list keeps a separate recycling pool
        // per type, so a smaller count would hand back a view of the wrong layout as convertView.
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder matching this row's type is assigned below; the other five stay null and
        // are not read for this row.
        HomeBannerHolder bannerHolder = null;
        HomeDestinationHolder destinationHolder = null;
        HomeTravelsHolder travelsHolder = null;
        HomeVideoHolder videoHolder = null;
        HomeDreamHolder dreamHolder = null;
        HomeMasterHolder masterHolder = null;
        int type = getItemViewType(position);
        // A null convertView means no recycled row is available, so the layout for the type is
        // inflated and its holder stored as the view's tag for later reuse.
        if (convertView == null) {
            switch (type) {
                case TYPE_BANNER:
                    convertView = getInflater().inflate(R.layout.item_home_banner, parent, false);
                    bannerHolder = new HomeBannerHolder(convertView);
                    convertView.setTag(bannerHolder);
                    break;
                case TYPE_DESTINATION:
                    convertView = getInflater().inflate(R.layout.item_home_destination, parent, false);
                    destinationHolder = new HomeDestinationHolder(convertView);
                    convertView.setTag(destinationHolder);
                    break;
                case TYPE_TRAVELS:
                    convertView = getInflater().inflate(R.layout.item_home_travels, parent, false);
                    travelsHolder = new HomeTravelsHolder(convertView);
                    convertView.setTag(travelsHolder);
                    break;
                case TYPE_VIDEO:
                    convertView = getInflater().inflate(R.layout.item_home_video, parent, false);
                    videoHolder = new HomeVideoHolder(convertView);
                    convertView.setTag(videoHolder);
                    break;
                case TYPE_DREAM:
                    convertView = getInflater().inflate(R.layout.item_home_dream, parent, false);
                    dreamHolder = new HomeDreamHolder(convertView);
                    convertView.setTag(dreamHolder);
                    break;
                case TYPE_MASTER:
                    convertView = getInflater().inflate(R.layout.item_home_master, parent, false);
                    masterHolder = new HomeMasterHolder(convertView);
                    convertView.setTag(masterHolder);
                    break;
            }
        } else {
            // The list only passes back a convertView produced for the same view type, so the tag
            // cast here matches the holder created in the first branch.
            switch (type) {
                case TYPE_BANNER:
                    bannerHolder = (HomeBannerHolder) convertView.getTag();
                    break;
                case TYPE_DESTINATION:
                    destinationHolder = (HomeDestinationHolder) convertView.getTag();
                    break;
                case TYPE_TRAVELS:
                    travelsHolder = (HomeTravelsHolder) convertView.getTag();
                    break;
                case TYPE_VIDEO:
                    videoHolder = (HomeVideoHolder) convertView.getTag();
                    break;
                case TYPE_DREAM:
                    dreamHolder = (HomeDreamHolder) convertView.getTag();
                    break;
                case TYPE_MASTER:
                    masterHolder = (HomeMasterHolder) convertView.getTag();
                    break;
            }
        }
        // Binding runs on every call, recycled or not, so each pass rebuilds the nested adapter
        // and listeners from the current section.
        final HomePageBean.Item.DataBean dataBean = getItem(position);
        if (dataBean != null) {
            switch (type) {
                case TYPE_BANNER:
                    // 设置滑动方向
                    bannerHolder.bannerView.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
                    // 设置适配器
                    HomeBannerAdapter bannerAdapter = new HomeBannerAdapter(dataBean.getItem());
                    bannerHolder.bannerView.setAdapter(bannerAdapter);
                    // 初始化UltraPageIndicator
                    bannerHolder.bannerView.initIndicator();
                    // getIndicator() is styled only after initIndicator() has created it. build()
                    // applies the orientation, the focused and normal dot images, bottom-centre
                    // gravity and a 40-pixel bottom margin.
                    bannerHolder.bannerView.getIndicator()
                            .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                            .setFocusResId(R.mipmap.img_page_control_s)
                            .setNormalResId(R.mipmap.img_page_control_n)
                            .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)
                            .setMargin(0, 0, 0, 40)
                            .build();
                    // Each page takes 0.93 of the pager's width so neighbouring pages show at the
                    // sides. setItemRatio(1.93f) together with setAutoMeasureHeight(true) lets the
                    // pager derive its height from the page width.
                    bannerHolder.bannerView.setMultiScreen(0.93f);
                    bannerHolder.bannerView.setItemRatio(1.93f);
                    bannerHolder.bannerView.setAutoMeasureHeight(true);
                    // Pages advance every 3000 ms and wrap from the last page back to the first,
                    // with the scale transformer animating each change.
                    bannerHolder.bannerView.setAutoScroll(3000);
                    bannerHolder.bannerView.setInfiniteLoop(true);
                    bannerHolder.bannerView.setPageTransformer(false, new ScaleInPageTransformer());
                    break;
                case TYPE_DESTINATION:
                    destinationHolder.titleView.setText(dataBean.getName());
                    // Every section below follows the same order: set the title, build an adapter
                    // over the section's entries, give the RecyclerView a linear layout manager,
                    // then attach the item listener.
                    HomeDestinationRecAdapter destinationRecAdapter = new HomeDestinationRecAdapter(R.layout.item_sub_home_destination, dataBean.getItem());
                    LinearLayoutManager destinationLayoutManager = new LinearLayoutManager(getContext());
                    // Destinations scroll sideways in a single row, while travels, videos and
                    // dreams stack vertically.
                    destinationLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    destinationHolder.recyclerView.setLayoutManager(destinationLayoutManager);
                    // Fixed size tells the RecyclerView that adapter changes do not alter its own
                    // size, so it skips relaying itself out on item updates.
                    destinationHolder.recyclerView.setHasFixedSize(true);
                    destinationHolder.recyclerView.setAdapter(destinationRecAdapter);
                    // The listener captures this section, so a tapped position is resolved against
                    // the same entry list the nested adapter shows.
                    destinationRecAdapter.setOnItemClickListener(new DestinationClickListener(this, dataBean));
                    break;
                case TYPE_TRAVELS:
                    travelsHolder.titleView.setText(dataBean.getName());
                    HomeTravelsRecAdapter travelsRecAdapter = new HomeTravelsRecAdapter(R.layout.items_sub_home_travels, dataBean.getItem());
                    LinearLayoutManager travelsLayoutManager = new LinearLayoutManager(getContext());
                    travelsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    travelsHolder.recyclerView.setLayoutManager(travelsLayoutManager);
                    travelsHolder.recyclerView.setHasFixedSize(true);
                    travelsHolder.recyclerView.setAdapter(travelsRecAdapter);
                    travelsRecAdapter.setOnItemClickListener(new TravelsClickListener(this));
                    // The "more" views of the travels, dreams and masters sections post EventBus
                    // events, whereas the video section's starts ImagesActivity directly.
                    travelsHolder.moreView.setOnClickListener(new TravelsMoreClickListener(this));
                    break;
                case TYPE_VIDEO:
                    videoHolder.titleView.setText(dataBean.getName());
                    HomeVideoRecAdapter videoRecAdapter = new HomeVideoRecAdapter(R.layout.item_sub_home_video, dataBean.getItem());
                    LinearLayoutManager videoLayoutManager = new LinearLayoutManager(getContext());
                    videoLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    videoHolder.recyclerView.setLayoutManager(videoLayoutManager);
                    videoHolder.recyclerView.setHasFixedSize(true);
                    videoHolder.recyclerView.setAdapter(videoRecAdapter);
                    videoHolder.moreView.setOnClickListener(new VideoMoreClickListener(this));
                    videoRecAdapter.setOnItemClickListener(new VideoItemClickListener(this));
                    break;
                case TYPE_DREAM:
                    dreamHolder.titleView.setText(dataBean.getName());
                    HomeDreamRecAdapter dreamRecAdapter = new HomeDreamRecAdapter(R.layout.item_sub_home_dream, dataBean.getItem());
                    LinearLayoutManager dreamLayoutManager = new LinearLayoutManager(getContext());
                    dreamLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    dreamHolder.recyclerView.setLayoutManager(dreamLayoutManager);
                    dreamHolder.recyclerView.setHasFixedSize(true);
                    dreamHolder.recyclerView.setAdapter(dreamRecAdapter);
                    dreamHolder.moreView.setOnClickListener(new DreamMoreClickListener(this));
                    dreamRecAdapter.setOnItemClickListener(new DreamItemClickListener(this));
                    break;
                case TYPE_MASTER:
                    masterHolder.titleView.setText(dataBean.getName());
                    masterHolder.moreView.setOnClickListener(new MasterMoreClickListener(this));
                    HomeMasterRecAdapter masterRecAdapter = new HomeMasterRecAdapter(R.layout.item_sub_home_master, dataBean.getItem());
                    LinearLayoutManager masterLayoutManager = new LinearLayoutManager(getContext());
                    // Masters, like destinations, scroll horizontally.
                    masterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    masterHolder.recyclerView.setLayoutManager(masterLayoutManager);
                    masterHolder.recyclerView.setHasFixedSize(true);
                    masterHolder.recyclerView.setAdapter(masterRecAdapter);
                    masterRecAdapter.setOnItemClickListener(new MasterItemClickListener(this));
                    break;
            }
        }
        // The returned view carries the holder tag, so a later call for a row of the same type can
        // reuse it.
        return convertView;
    }

}
