/*
 * Declares the title bar reference of the feedback_activity layout and the bound
 * FeedbackViewModel, with static factories that inflate the layout or wrap an existing root
 * through the default binding component. setViewModel is abstract, so a subclass decides how the
 * view model is applied to the views.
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
import com.drarevik.querylocation.ui.feedback.FeedbackViewModel;
import com.drarevik.querylocation.widget.TitleBar;

/**
 * Typed handle on the feedback_activity layout with the bound FeedbackViewModel.
 */
public abstract class FeedbackActivityBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  /**
   * Set by the subclass's setViewModel; getViewModel returns it.
   */
  @Bindable
  protected FeedbackViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass watches.
   */
  protected FeedbackActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable FeedbackViewModel viewModel);

  @Nullable
  public FeedbackViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return ViewDataBinding.<FeedbackActivityBinding>inflateInternal(inflater, R.layout.feedback_activity, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an inflated feedback_activity layout.
   */
  public static FeedbackActivityBinding bind(@NonNull View view) {
    // The layout id lets bind check that view belongs to feedback_activity before the cast.
    return (FeedbackActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.feedback_activity);
  }
}
