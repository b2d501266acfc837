package com.talnevex.treasure.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: inflates the layout, then runs initViews, initData and
 * initListeners in that order, once. A pager that attaches the fragment again gets the same view
 * with its data.
 */
public abstract class BaseFragment extends Fragment {

    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept in a field, so the init steps run only for the first inflation and
        // later calls return the same view.
        if (view == null) {
            // false: the fragment manager adds the returned view to the container itself.
            view = inflater.inflate(getLayoutId(), container, false);
            initViews(view);
            initData();
            initListeners();
        }
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    protected abstract void initData();

    protected abstract void initListeners();
}
