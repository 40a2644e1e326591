/*
 * Gives a typed binding for the select_news_category_activity layout. A concrete subclass passes
 * in the views it finds through the protected constructor. The static inflate overloads lead to
 * ViewDataBinding.inflateInternal, and the bind overloads lead to ViewDataBinding.bind. Each uses
 * the select_news_category_activity layout id and DataBindingUtil's default component unless the
 * caller passes a component. setViewModel is abstract, so the subclass decides how a new model
 * reaches mViewModel and the views.
 */
package com.drarevik.querylocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarevik.querylocation.R;
import com.drarevik.querylocation.ui.location.news.SelectNewsCategoryViewModel;
import com.drarevik.querylocation.widget.TitleBar;

/**
 * Typed handle on the select_news_category_activity layout. It exposes listView and titleBar plus
 * the bound SelectNewsCategoryViewModel.
 */
public abstract class SelectNewsCategoryActivityBinding extends ViewDataBinding {
  @NonNull
  public final ListView listView;

  @NonNull
  public final TitleBar titleBar;

  @Bindable
  protected SelectNewsCategoryViewModel mViewModel;

  protected SelectNewsCategoryActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListView listView, TitleBar titleBar) {
    // _localFieldCount goes straight to ViewDataBinding as the number of observable slots the
    // subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable SelectNewsCategoryViewModel viewModel);

  @Nullable
  public SelectNewsCategoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SelectNewsCategoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the two-argument overload below, which passes a null parent and false for attaching.
    // The returned root is therefore not placed in any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectNewsCategoryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectNewsCategoryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // component may be null. The non-deprecated overloads pass DataBindingUtil's default component
    // instead.
    return ViewDataBinding.<SelectNewsCategoryActivityBinding>inflateInternal(inflater, R.layout.select_news_category_activity, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static SelectNewsCategoryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SelectNewsCategoryActivityBinding>inflateInternal(inflater, R.layout.select_news_category_activity, null, false, component);
  }

  /**
   * view must be the root of an inflated select_news_category_activity layout, because it is bound
   * against that layout id.
   */
  public static SelectNewsCategoryActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectNewsCategoryActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only because the layout id given here is select_news_category_activity, so
    // the binding created for that id is of this type.
    return (SelectNewsCategoryActivityBinding)bind(component, view, R.layout.select_news_category_activity);
  }
}
