/*
 * Declares the main screen's binding type, exposing five views as public fields and holding the
 * bound MainViewModel. The constructor stores whichever view objects the concrete subclass passes
 * in. The static inflate and bind methods get an instance through the library with the default
 * binding component for main_activity.
 */
package com.drarevik.querylocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.amap.api.maps.MapView;
import com.drarevik.querylocation.R;
import com.drarevik.querylocation.ui.main.MainViewModel;

/**
 * Typed handle on the main_activity layout: the drawer, the map, the menu button, the list of
 * observed people and the slide menu container, with the bound MainViewModel.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final AppCompatTextView menuButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout slideMenu;

  /**
   * Set by the concrete setViewModel; null until one is set.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * Takes the five views already resolved by the subclass; the fields are final, so they stay
   * fixed for the life of the binding.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, DrawerLayout drawerLayout, MapView mapView, AppCompatTextView menuButton, RecyclerView recyclerView, FrameLayout slideMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.mapView = mapView;
    this.menuButton = menuButton;
    this.recyclerView = recyclerView;
    this.slideMenu = slideMenu;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true the root is added to parent; with false the parent only supplies
    // layout params.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an inflated main_activity layout.
   */
  public static MainActivityBinding bind(@NonNull View view) {
    return (MainActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.main_activity);
  }
}
