/*
 * Holds the items in a list that the adapter owns and serves them through BaseAdapter's count,
 * item and id calls. Every method that changes the list then calls notifyDataSetChanged, so the
 * ListView redraws. addData is an alias of addItems, and clearData and clearItems are aliases of
 * clear.
 */
package com.talnevex.treasure.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of items; subclasses only write getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty and is never null. addAll copies the given elements into it, so the caller's
     * list object is not kept.
     */
    private List<T> mData = new ArrayList<>();
    private LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id shifts when items before it are removed
        // or the list is replaced.
        return position;
    }

    public void addItems(List<T> items) {
        // A null items list throws NullPointerException from addAll before any notify happens.
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public void addData(List<T> items) {
        addItems(items);
    }

    /**
     * Replaces all items.
     */
    public void setItems(List<T> items) {
        // Clearing and then appending through addItems means a single notify covers both steps.
        mData.clear();
        addItems(items);
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void clearData() {
        clear();
    }

    public void clearItems() {
        clear();
    }
}
