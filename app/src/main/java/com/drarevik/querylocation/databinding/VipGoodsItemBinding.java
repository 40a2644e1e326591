/*
 * Gives typed access to the three text views of a vip_goods_item row and to the Goods bound to it.
 * The static inflate and bind methods build an instance through ViewDataBinding, using the layout
 * R.layout.vip_goods_item and the default binding component. The setter for the Goods is abstract,
 * so a concrete subclass supplies it.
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
import com.drarevik.querylocation.data.entity.Goods;

/**
 * Typed handle on one vip_goods_item row with the bound Goods.
 */
public abstract class VipGoodsItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvBg;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvOriginPrice;

  @Bindable
  protected Goods mGoods;

  /**
   * Hands the component, root and local field count to ViewDataBinding and keeps the three views,
   * which cannot be reassigned later.
   */
  protected VipGoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView tvBg, AppCompatTextView tvName, AppCompatTextView tvOriginPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBg = tvBg;
    this.tvName = tvName;
    this.tvOriginPrice = tvOriginPrice;
  }

  public abstract void setGoods(@Nullable Goods goods);

  @Nullable
  public Goods getGoods() {
    // Null until something assigns mGoods.
    return mGoods;
  }

  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places the returned root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return ViewDataBinding.<VipGoodsItemBinding>inflateInternal(inflater, R.layout.vip_goods_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an inflated vip_goods_item layout.
   */
  public static VipGoodsItemBinding bind(@NonNull View view) {
    return (VipGoodsItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vip_goods_item);
  }
}
