/*
 * Declares typed references to views of the add_activity layout, the AddViewModel bound to it, and
 * static ways to get the binding. Both inflate overloads create the layout through the default
 * binding component, and bind wraps a root that is already inflated. setViewModel is abstract, so
 * the subclass decides how a new view model marks views for update and triggers a rebind.
 */
package com.drarevik.querylocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.drarevik.querylocation.R;
import com.drarevik.querylocation.ui.add.AddViewModel;
import com.drarevik.querylocation.widget.TitleBar;

/**
 * Typed handle on the add_activity layout: the ad container, the contact picker, the title bar, the
 * authorisation tip and the send button, with the bound AddViewModel.
 */
public abstract class AddActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout nativeAdContainer;

  @NonNull
  public final AppCompatTextView pickContact;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvAuthTip;

  @NonNull
  public final AppCompatButton tvLocate;

  /**
   * getViewModel returns this field; it is set by the subclass's setViewModel, which also
   * schedules a rebind.
   */
  @Bindable
  protected AddViewModel mViewModel;

  /**
   * Receives views the subclass has already looked up; _localFieldCount is the number of
   * observable slots the subclass watches.
   */
  protected AddActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout nativeAdContainer, AppCompatTextView pickContact, TitleBar titleBar, AppCompatTextView tvAuthTip, AppCompatButton tvLocate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nativeAdContainer = nativeAdContainer;
    this.pickContact = pickContact;
    this.titleBar = titleBar;
    this.tvAuthTip = tvAuthTip;
    this.tvLocate = tvLocate;
  }

  public abstract void setViewModel(@Nullable AddViewModel viewModel);

  @Nullable
  public AddViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return ViewDataBinding.<AddActivityBinding>inflateInternal(inflater, R.layout.add_activity, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an inflated add_activity layout.
   */
  public static AddActivityBinding bind(@NonNull View view) {
    // The layout id lets bind check that view belongs to add_activity before it casts the result.
    return (AddActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.add_activity);
  }
}
