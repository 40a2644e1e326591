/*
 * Declares the typed handle for one msg_item row. It has four view fields (the left and right tip
 * buttons, the title and the body text) and four bindable values: the message, a subtitle, a
 * starred flag and a detail flag. A concrete subclass stores and binds these values through the
 * abstract setters. Each getter returns the field last assigned, which is null until something
 * sets it. inflate and bind create or attach an instance using the default binding component.
 */
package com.drarevik.querylocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.drarevik.querylocation.R;
import com.drarevik.querylocation.data.entity.Msg;
import com.drarevik.widget.textview.RoundTextView;

/**
 * Typed handle on one msg_item row: the two tip buttons, the title and the text, with the bound
 * message, a detail flag, a subtitle and a starred flag.
 */
public abstract class MsgItemBinding extends ViewDataBinding {
  @NonNull
  public final RoundTextView msgTipLeft;

  @NonNull
  public final AppCompatTextView msgText;

  @NonNull
  public final RoundTextView msgTipRight;

  @NonNull
  public final AppCompatTextView title;

  @Bindable
  protected Msg mMsg;

  @Bindable
  protected String mSubtitle;

  /**
   * Boxed Boolean, so null is possible as a third state beside true and false; the same holds for
   * mShowDetail.
   */
  @Bindable
  protected Boolean mStarred;

  @Bindable
  protected Boolean mShowDetail;

  /**
   * Takes views the subclass has already found. The parameter order is left tip, text, right tip,
   * title, which differs from the order in which the fields are declared.
   */
  protected MsgItemBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundTextView msgTipLeft, AppCompatTextView msgText, RoundTextView msgTipRight, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.msgTipLeft = msgTipLeft;
    this.msgText = msgText;
    this.msgTipRight = msgTipRight;
    this.title = title;
  }

  /**
   * A subclass stores the message here and is responsible for any rebind it triggers.
   */
  public abstract void setMsg(@Nullable Msg msg);

  @Nullable
  public Msg getMsg() {
    return mMsg;
  }

  public abstract void setShowDetail(@Nullable Boolean showDetail);

  @Nullable
  public Boolean getShowDetail() {
    return mShowDetail;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  public abstract void setStarred(@Nullable Boolean starred);

  @Nullable
  public Boolean getStarred() {
    return mStarred;
  }

  @NonNull
  public static MsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that the caller must add to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false, a non-null parent still supplies layout parameters for the row
    // root, and the root is not attached to it.
    return ViewDataBinding.<MsgItemBinding>inflateInternal(inflater, R.layout.msg_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an inflated msg_item layout.
   */
  public static MsgItemBinding bind(@NonNull View view) {
    // Uses the same default component as inflate.
    return (MsgItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.msg_item);
  }
}
