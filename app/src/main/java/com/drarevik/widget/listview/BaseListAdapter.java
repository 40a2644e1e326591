package com.drarevik.widget.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of items. Each row keeps its BaseViewHolder in the view's tag,
 * so a recycled row is only bound again.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replaces the shown items with a copy of the list.
     */
    public void refresh(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public abstract BaseViewHolder<T> createViewHolder(int position);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        View view = convertView;
        if (view != null && view.getTag() instanceof BaseViewHolder) {
            holder = (BaseViewHolder<T>) view.getTag();
        } else {
            holder = createViewHolder(position);
            view = holder.createView();
            view.setTag(holder);
        }
        holder.onBind(items.get(position), position);
        return view;
    }
}
