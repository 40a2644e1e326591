package com.drarevik.widget.listview;

import android.view.View;

/**
 * One row of a BaseListAdapter: its view is made once by createView, then filled by onBind for
 * each item the row shows.
 */
public abstract class BaseViewHolder<T> {

    public abstract View createView();

    public abstract void onBind(T item, int position);
}
