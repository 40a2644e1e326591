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
 * Typed handle on one msg_item row: the accept and reject buttons, the title and the text, with
 * the bound message, its time text and the isSelf and handled flags.
 */
public abstract class MsgItemBinding extends ViewDataBinding {
  @NonNull
  public final RoundTextView accept;

  @NonNull
  public final AppCompatTextView msgText;

  @NonNull
  public final RoundTextView reject;

  @NonNull
  public final AppCompatTextView title;

  @Bindable
  protected Msg mMsg;

  @Bindable
  protected String mTime;

  @Bindable
  protected Boolean mIsSelf;

  @Bindable
  protected Boolean mHandled;

  protected MsgItemBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundTextView accept, AppCompatTextView msgText, RoundTextView reject, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accept = accept;
    this.msgText = msgText;
    this.reject = reject;
    this.title = title;
  }

  public abstract void setMsg(@Nullable Msg msg);

  @Nullable
  public Msg getMsg() {
    return mMsg;
  }

  public abstract void setTime(@Nullable String time);

  @Nullable
  public String getTime() {
    return mTime;
  }

  public abstract void setIsSelf(@Nullable Boolean isSelf);

  @Nullable
  public Boolean getIsSelf() {
    return mIsSelf;
  }

  public abstract void setHandled(@Nullable Boolean handled);

  @Nullable
  public Boolean getHandled() {
    return mHandled;
  }

  @NonNull
  public static MsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return ViewDataBinding.<MsgItemBinding>inflateInternal(inflater, R.layout.msg_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an inflated msg_item layout.
   */
  public static MsgItemBinding bind(@NonNull View view) {
    return (MsgItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.msg_item);
  }
}
