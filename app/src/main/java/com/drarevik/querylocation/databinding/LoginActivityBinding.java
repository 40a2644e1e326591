/*
 * Declares the login screen's binding type, which holds the bound LoginViewModel and offers two
 * ways to get an instance: inflating login_activity, or attaching to a view already inflated from
 * it. Both go through the library with the default binding component, which supplies the concrete
 * class for the layout.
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
import com.drarevik.querylocation.ui.login.LoginViewModel;

/**
 * Typed handle on the login_activity layout with the bound LoginViewModel.
 */
public abstract class LoginActivityBinding extends ViewDataBinding {
  /**
   * Written by the concrete setViewModel; getViewModel returns it and is null until one is set.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not applied until the caller adds
    // the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an inflated login_activity layout.
   */
  public static LoginActivityBinding bind(@NonNull View view) {
    return (LoginActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.login_activity);
  }
}
