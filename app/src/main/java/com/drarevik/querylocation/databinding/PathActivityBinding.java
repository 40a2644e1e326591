/*
 * Declares the binding for the path_activity layout. It exposes backButton, calendarButton,
 * actionLayout, calendarLayout and a com.amap.api.maps MapView as final fields filled by the
 * subclass constructor. It also holds the current PathViewModel. The static inflate and bind
 * overloads resolve to ViewDataBinding.inflateInternal or bind with R.layout.path_activity, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.drarevik.querylocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.drarevik.querylocation.R;
import com.drarevik.querylocation.ui.path.PathViewModel;

public abstract class PathActivityBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatImageView calendarButton;

    @NonNull
    public final ConstraintLayout actionLayout;

    @NonNull
    public final LinearLayout calendarLayout;

    @NonNull
    public final MapView mapView;

    /**
     * Returned by getViewModel; the subclass implementation of setViewModel assigns it and
     * requests a rebind.
     */
    @Bindable
    protected PathViewModel mViewModel;

    /**
     * Views arrive already mapped and cast by the subclass and are only stored here;
     * _localFieldCount sets how many observable slots the base class reserves.
     */
    protected PathActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView backButton, AppCompatImageView calendarButton, ConstraintLayout actionLayout,
        LinearLayout calendarLayout, MapView mapView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.calendarButton = calendarButton;
        this.actionLayout = actionLayout;
        this.calendarLayout = calendarLayout;
        this.mapView = mapView;
    }

    /**
     * An implementation is expected to store the model in mViewModel so that getViewModel reflects
     * it.
     */
    public abstract void setViewModel(@Nullable PathViewModel viewModel);

    @Nullable
    public PathViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PathActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // This goes through the component overload, which inflates with a null parent and
        // attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PathActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PathActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root; otherwise root only
        // supplies layout parameters.
        return ViewDataBinding.<PathActivityBinding>inflateInternal(inflater, R.layout.path_activity, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PathActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the caller must attach the returned binding's root view
        // itself.
        return ViewDataBinding.<PathActivityBinding>inflateInternal(inflater, R.layout.path_activity, null, false, component);
    }

    public static PathActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PathActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on R.layout.path_activity resolving to this binding type for the given
        // view.
        return (PathActivityBinding) bind(component, view, R.layout.path_activity);
    }
}
