/*
 * Declares the typed handle for the pay screen layout: seven non-null view references assigned
 * once in the constructor, plus a bindable PayViewModel field that subclasses fill through
 * setViewModel. Each static inflate and bind method ends in either inflateInternal with
 * R.layout.pay_activity or the library bind call for that layout, using the default binding
 * component when none is given, so callers get fields that already point at the inflated views.
 */
package com.drarevik.querylocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drarevik.querylocation.R;
import com.drarevik.querylocation.ui.vip.PayViewModel;
import com.drarevik.querylocation.widget.TitleBar;

public abstract class PayActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutPay;

  @NonNull
  public final LinearLayout layoutRights;

  @NonNull
  public final RecyclerView goodsList;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView payText;

  @NonNull
  public final AppCompatTextView priceTipText;

  @NonNull
  public final AppCompatTextView rightsTitleText;

  /**
   * Read by getViewModel; only setViewModel in a subclass assigns it, so it stays null until a
   * model is supplied.
   */
  @Bindable
  protected PayViewModel mViewModel;

  protected PayActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutPay, LinearLayout layoutRights, RecyclerView goodsList,
      TitleBar titleBar, AppCompatTextView payText, AppCompatTextView priceTipText,
      AppCompatTextView rightsTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutPay = layoutPay;
    this.layoutRights = layoutRights;
    this.goodsList = goodsList;
    this.titleBar = titleBar;
    this.payText = payText;
    this.priceTipText = priceTipText;
    this.rightsTitleText = rightsTitleText;
  }

  /**
   * PayActivityBindingImpl stores the model, marks it dirty and requests a rebind; null is
   * accepted and clears every value bound from it.
   */
  public abstract void setViewModel(@Nullable PayViewModel viewModel);

  @Nullable
  public PayViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must place the returned root view itself, for example with
    // setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true the inflated root is added to parent; either way parent can
    // supply layout parameters for the root.
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, null, false, component);
  }

  public static PayActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that already holds the inflated pay layout; the cast relies on the library
    // returning this binding type for R.layout.pay_activity.
    return (PayActivityBinding)bind(component, view, R.layout.pay_activity);
  }
}
