/*
 * Declares the typed handle for the slide_menu_fragment layout. It exposes no view fields, only
 * the bound SlideMenuViewModel, which a concrete subclass sets through the abstract setViewModel.
 * inflate and bind create or attach an instance using the default binding component, and the
 * one-argument inflate returns a root with no parent.
 */
package com.drarevik.querylocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.drarevik.querylocation.R;
import com.drarevik.querylocation.ui.main.SlideMenuViewModel;

/**
 * Typed handle on the slide_menu_fragment layout with the bound SlideMenuViewModel.
 */
public abstract class SlideMenuFragmentBinding extends ViewDataBinding {
  @Bindable
  protected SlideMenuViewModel mViewModel;

  /**
   * No views are passed up; the subclass keeps its own references by bindings index.
   */
  protected SlideMenuFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The concrete subclass marks bit 0x20 and requests a rebind here.
   */
  public abstract void setViewModel(@Nullable SlideMenuViewModel viewModel);

  @Nullable
  public SlideMenuViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SlideMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideMenuFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true adds the root to parent at once; false only uses parent for layout
    // parameters.
    return ViewDataBinding.<SlideMenuFragmentBinding>inflateInternal(inflater, R.layout.slide_menu_fragment, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an inflated slide_menu_fragment layout.
   */
  public static SlideMenuFragmentBinding bind(@NonNull View view) {
    // Uses the same default component as inflate.
    return (SlideMenuFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.slide_menu_fragment);
  }
}
