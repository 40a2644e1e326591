/*
 * Declares the typed handle for the photo location layout: five non-null view references assigned
 * once in the constructor and a bindable PhotoLocationViewModel field that subclasses fill through
 * setViewModel. Each static inflate and bind method ends in inflateInternal or the library bind
 * call with R.layout.photo_location_activity, using the default binding component when none is
 * given.
 */
package com.drarevik.querylocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarevik.querylocation.R;
import com.drarevik.querylocation.ui.location.PhotoLocationViewModel;
import com.drarevik.querylocation.widget.TitleBar;
import com.drarevik.widget.textview.RoundButton;
import com.drarevik.widget.textview.RoundTextView;

public abstract class PhotoLocationActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView addressText;

  @NonNull
  public final RoundButton selectPhotoButton;

  @NonNull
  public final RoundTextView viewText;

  /**
   * Stays null until setViewModel is called; getViewModel just returns it.
   */
  @Bindable
  protected PhotoLocationViewModel mViewModel;

  protected PhotoLocationActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageView, TitleBar titleBar, AppCompatTextView addressText,
      RoundButton selectPhotoButton, RoundTextView viewText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.titleBar = titleBar;
    this.addressText = addressText;
    this.selectPhotoButton = selectPhotoButton;
    this.viewText = viewText;
  }

  /**
   * The implementation shown only stores the reference, so setting a model does not refresh any
   * view.
   */
  public abstract void setViewModel(@Nullable PhotoLocationViewModel viewModel);

  @Nullable
  public PhotoLocationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PhotoLocationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhotoLocationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added to parent; with a null parent the caller
    // attaches the root itself.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhotoLocationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<PhotoLocationActivityBinding>inflateInternal(inflater, R.layout.photo_location_activity, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static PhotoLocationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must place the returned binding's root.
    return ViewDataBinding.<PhotoLocationActivityBinding>inflateInternal(inflater, R.layout.photo_location_activity, null, false, component);
  }

  public static PhotoLocationActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhotoLocationActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view already inflated from the photo location layout; the cast assumes the library
    // yields this binding type for that layout.
    return (PhotoLocationActivityBinding)bind(component, view, R.layout.photo_location_activity);
  }
}
