// Stand-in for the AMap place search: matches the keyword against the titles and addresses in a
// small places file (system property amap.places, else stubs/amap/places.json) and answers the
// listener on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

public class PoiSearch {
    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_IO_ERROR = 1806;

    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private String query;
        private String category;
        private String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query asked = query;
        // The places file is read and filtered on the main thread itself. AMap runs the search off
        // the main thread and only hands the result to the listener on it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Place[] places;
                try (Reader reader = new InputStreamReader(
                        new FileInputStream(System.getProperty("amap.places", "stubs/amap/places.json")), "UTF-8")) {
                    places = new Gson().fromJson(reader, Place[].class);
                } catch (Exception e) {
                    listener.onPoiSearched(null, CODE_IO_ERROR);
                    return;
                }
                ArrayList<PoiItem> matches = new ArrayList<>();
                for (Place place : places) {
                    // Only the keyword is matched, as a plain substring. The query's category and
                    // city are ignored here, while AMap narrows its search by them.
                    if (place.title.contains(asked.query) || place.address.contains(asked.query)) {
                        matches.add(new PoiItem(place.id, new LatLonPoint(place.lat, place.lon), place.title, place.address));
                    }
                }
                // Page numbers start at 1; 0 is read as the first page too.
                int from = Math.max(asked.pageNum - 1, 0) * asked.pageSize;
                ArrayList<PoiItem> page = new ArrayList<>(
                        matches.subList(Math.min(from, matches.size()), Math.min(from + asked.pageSize, matches.size())));
                listener.onPoiSearched(new PoiResult(asked, page), CODE_SUCCESS);
            }
        });
    }

    private static class Place {
        String id;
        String title;
        String address;
        double lat;
        double lon;
    }
}
