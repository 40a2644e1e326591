/*
 * Declares typed references to the ListView and title bar of the article_list_activity layout, the
 * bound ArticleListViewModel, and static ways to get the binding. Both inflate overloads go
 * through the default binding component, and bind wraps a root view that is already inflated. The
 * subclass implements setViewModel and fills the list from the view model.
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
import com.drarevik.querylocation.ui.location.news.ArticleListViewModel;
import com.drarevik.querylocation.widget.TitleBar;

/**
 * Typed handle on the article_list_activity layout: the article list and the title bar, with the
 * bound ArticleListViewModel.
 */
public abstract class ArticleListActivityBinding extends ViewDataBinding {
  @NonNull
  public final ListView lv;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Set by the subclass's setViewModel; getViewModel returns it.
   */
  @Bindable
  protected ArticleListViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass uses.
   */
  protected ArticleListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, ListView lv, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lv = lv;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable ArticleListViewModel viewModel);

  @Nullable
  public ArticleListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ArticleListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return ViewDataBinding.<ArticleListActivityBinding>inflateInternal(inflater, R.layout.article_list_activity, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an inflated article_list_activity layout.
   */
  public static ArticleListActivityBinding bind(@NonNull View view) {
    // The layout id lets bind check that view belongs to article_list_activity.
    return (ArticleListActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.article_list_activity);
  }
}
