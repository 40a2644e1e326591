package com.drarevik.querylocation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one Goods row: its name, current and original price, and the background and name colour
 * that mark the checked goods.
 */
public class VipGoodsItemBindingImpl extends VipGoodsItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;

    public VipGoodsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VipGoodsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: Goods is a plain object, its changes arrive through setGoods.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvBg.setTag(null);
        this.tvName.setTag(null);
        this.tvOriginPrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.drarevik.querylocation.BR.goods == variableId) {
            setGoods((com.drarevik.querylocation.data.entity.Goods) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGoods(@Nullable com.drarevik.querylocation.data.entity.Goods Goods) {
        // The same Goods set again still marks the row dirty, so a changed checked flag is redrawn.
        this.mGoods = Goods;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.drarevik.querylocation.BR.goods);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.drarevik.querylocation.data.entity.Goods goods = mGoods;
        java.lang.String goodsName = null;
        java.lang.String javaLangStringGoodsNowPrice = null;
        java.lang.String javaLangStringGoodsOriginPrice = null;
        boolean goodsChecked = false;
        int goodsCheckedTvBgColor = 0;
        int goodsCheckedTvNameColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                if (goods != null) {
                    // read goods.name
                    goodsName = goods.getName();
                    // read goods.checked
                    goodsChecked = goods.getChecked();
                }
                // read ("￥") + (goods.nowPrice)
                javaLangStringGoodsNowPrice = ("￥") + (goods != null ? goods.getNowPrice() : null);
                // read ("原价￥") + (goods.originPrice)
                javaLangStringGoodsOriginPrice = ("原价￥") + (goods != null ? goods.getOriginPrice() : null);
                // read goods.checked ? 0xFFFFF3E0 : 0xFFF5F5F5
                goodsCheckedTvBgColor = goodsChecked ? 0xFFFFF3E0 : 0xFFF5F5F5;
                // read goods.checked ? 0xFFFF6D00 : 0xFF333333
                goodsCheckedTvNameColor = goodsChecked ? 0xFFFF6D00 : 0xFF333333;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, javaLangStringGoodsNowPrice);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvBg, androidx.databinding.adapters.Converters.convertColorToDrawable(goodsCheckedTvBgColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, goodsName);
            this.tvName.setTextColor(goodsCheckedTvNameColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOriginPrice, javaLangStringGoodsOriginPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): goods
        flag 1 (0x2L): null
    flag mapping end*/
}
