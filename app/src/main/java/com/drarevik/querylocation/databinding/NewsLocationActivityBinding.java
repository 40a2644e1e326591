/*
 * Declares the binding for the news_location_activity layout. It exposes addButton, listView and
 * titleBar as final fields that the subclass constructor fills from the mapped views, and it holds
 * the current NewsLocationViewModel. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or bind with R.layout.news_location_activity. When the caller
 * gives no component, they use DataBindingUtil.getDefaultComponent().
 */
package com.drarevik.querylocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarevik.querylocation.R;
import com.drarevik.querylocation.ui.location.news.NewsLocationViewModel;
import com.drarevik.querylocation.widget.TitleBar;

public abstract class NewsLocationActivityBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView addButton;

    @NonNull
    public final ListView listView;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Kept here so getViewModel can return it; the subclass setViewModel is what assigns it and
     * requests a rebind.
     */
    @Bindable
    protected NewsLocationViewModel mViewModel;

    /**
     * The view arguments are already-mapped views from the subclass's bindings array; here they
     * are only stored.
     */
    protected NewsLocationActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView addButton, ListView listView, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.listView = listView;
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(@Nullable NewsLocationViewModel viewModel);

    @Nullable
    public NewsLocationViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static NewsLocationActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // This goes through the component overload, which inflates with a null parent and
        // attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewsLocationActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NewsLocationActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root; otherwise root only
        // supplies layout parameters.
        return ViewDataBinding.<NewsLocationActivityBinding>inflateInternal(inflater, R.layout.news_location_activity, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static NewsLocationActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<NewsLocationActivityBinding>inflateInternal(inflater, R.layout.news_location_activity, null, false, component);
    }

    public static NewsLocationActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewsLocationActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on R.layout.news_location_activity resolving to this binding type.
        return (NewsLocationActivityBinding) bind(component, view, R.layout.news_location_activity);
    }
}
