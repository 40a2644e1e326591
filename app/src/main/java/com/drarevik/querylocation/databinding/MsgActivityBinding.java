/*
 * Declares the typed view handle for the msg_activity layout. It exposes the list view and the
 * title bar as final fields, and keeps the bound MsgViewModel in a bindable field that a concrete
 * subclass sets through the abstract setViewModel. The two inflate overloads create an instance,
 * and bind attaches one to an existing root; all three use the default binding component.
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
import com.drarevik.querylocation.ui.msg.MsgViewModel;
import com.drarevik.querylocation.widget.TitleBar;

/**
 * Typed handle on the msg_activity layout: the message list and the title bar, with the bound
 * MsgViewModel.
 */
public abstract class MsgActivityBinding extends ViewDataBinding {
  @NonNull
  public final ListView lv;

  @NonNull
  public final TitleBar titleBar;

  @Bindable
  protected MsgViewModel mViewModel;

  /**
   * Receives views the subclass has already found. _localFieldCount is the number of observation
   * slots the subclass watches; the message binding passes 1.
   */
  protected MsgActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, ListView lv, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lv = lv;
    this.titleBar = titleBar;
  }

  /**
   * Abstract because the concrete subclass must also mark itself dirty and request a rebind when
   * the model is replaced.
   */
  public abstract void setViewModel(@Nullable MsgViewModel viewModel);

  @Nullable
  public MsgViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MsgActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root comes back detached, so the caller
    // must add getRoot() to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false, a non-null parent only supplies layout parameters, and the root
    // is not added to it.
    return ViewDataBinding.<MsgActivityBinding>inflateInternal(inflater, R.layout.msg_activity, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an inflated msg_activity layout.
   */
  public static MsgActivityBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads.
    return (MsgActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.msg_activity);
  }
}
