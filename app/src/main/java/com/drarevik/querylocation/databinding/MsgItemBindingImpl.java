/*
 * Binds one message list item from four variables: msg, showDetail, subtitle and starred. Each
 * setter stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits under the lock and updates only the views whose inputs
 * changed. msg drives the notice dot's visibility and the title and content text. subtitle drives
 * mboundView3's text, and starred together with showDetail decides whether both tip views show.
 * mDirtyFlags is the only state the setters and executeBindings share, and every access to it is
 * guarded by synchronized(this).
 */
package com.drarevik.querylocation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MsgItemBindingImpl extends MsgItemBinding {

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
    private final android.view.View noticeDot;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;

    public MsgItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has seven slots: 0 is the root FrameLayout, 1 noticeDot, 2 title, 3
        // mboundView3, 4 msgText, 5 msgTipLeft and 6 msgTipRight; the casts in the private
        // constructor depend on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MsgItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observable objects are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.drarevik.widget.textview.RoundTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.drarevik.widget.textview.RoundTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tags of the mapped views drops their binding markers, and setRootTag then
        // ties this binding to the root view.
        this.mboundView0.setTag(null);
        this.noticeDot = (android.view.View) bindings[1];
        this.noticeDot.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.msgTipLeft.setTag(null);
        this.msgText.setTag(null);
        this.msgTipRight.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so every view gets its initial value even before any setter is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of every mask tested in executeBindings (0x11, 0x14 and 0x1a),
                // so all three groups of views are refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial all-ones value also counts as pending, so a binding that has never run
            // reports true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false, and a value of the wrong type throws ClassCastException.
        if (com.drarevik.querylocation.BR.msg == variableId) {
            setMsg((com.drarevik.querylocation.data.entity.Msg) variable);
        }
        else if (com.drarevik.querylocation.BR.showDetail == variableId) {
            setShowDetail((java.lang.Boolean) variable);
        }
        else if (com.drarevik.querylocation.BR.subtitle == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (com.drarevik.querylocation.BR.starred == variableId) {
            setStarred((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMsg(@Nullable com.drarevik.querylocation.data.entity.Msg Msg) {
        // All four setters follow the same steps: store the value, mark its bit under the lock,
        // notify observers of this binding and schedule executeBindings.
        this.mMsg = Msg;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
            notifyPropertyChanged(com.drarevik.querylocation.BR.msg);
            super.requestRebind();
    }
    @Override
    public void setShowDetail(@Nullable java.lang.Boolean showDetail) {
        this.mShowDetail = showDetail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
            notifyPropertyChanged(com.drarevik.querylocation.BR.showDetail);
            super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable java.lang.String subtitle) {
        this.mSubtitle = subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
            notifyPropertyChanged(com.drarevik.querylocation.BR.subtitle);
            super.requestRebind();
    }
    @Override
    public void setStarred(@Nullable java.lang.Boolean starred) {
        this.mStarred = starred;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
            notifyPropertyChanged(com.drarevik.querylocation.BR.starred);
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
            // Copying and then zeroing the bits inside the lock means a setter called while views
            // are being updated marks a new bit for the next pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.drarevik.querylocation.data.entity.Msg msg = mMsg;
        java.lang.Boolean showDetail = mShowDetail;
        java.lang.String subtitle = mSubtitle;
        java.lang.Boolean starred = mStarred;
        java.lang.String msgTextMsgContent = null;
        java.lang.String titleMsgTitle = null;
        int msgHasReadViewGONEViewVISIBLE = 0;
        int starredShowDetailViewVISIBLEViewGONE = 0;
        boolean msgHasRead = false;
        boolean starredShowDetail = false;
        boolean starredValue = false;

        // Mask 0x11 means msg or invalidate-all. When msg is null, title and content stay null and
        // hasRead stays false, so the dot is shown.
        if ((dirtyFlags & 0x11L) != 0) {
            if (msg != null) {
                // read msg.content
                msgTextMsgContent = msg.content;
                // read msg.hasRead
                msgHasRead = msg.hasRead;
                // read msg.title
                titleMsgTitle = msg.title;
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if(msgHasRead) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // read msg.hasRead ? View.GONE : View.VISIBLE
            msgHasReadViewGONEViewVISIBLE = msgHasRead ? android.view.View.GONE : android.view.View.VISIBLE;
        }

        // Mask 0x1a covers showDetail, starred and invalidate-all; safeUnbox turns a null starred
        // into false.
        if ((dirtyFlags & 0x1aL) != 0) {
            // read starred
            starredValue = androidx.databinding.ViewDataBinding.safeUnbox(starred);
            if ((dirtyFlags & 0x1aL) != 0) {
                if(starredValue) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // showDetail is read only when starred is true (bit 0x400). For example, starred true and
        // showDetail null gives starredShowDetail true.
        if ((dirtyFlags & 0x400L) != 0) {
            // read !showDetail
            starredShowDetail = !androidx.databinding.ViewDataBinding.safeUnbox(showDetail);
        }
        // Worked cases: starred true with showDetail false or null shows the tips, starred true
        // with showDetail true hides them, and starred false or null always hides them.
        if ((dirtyFlags & 0x1aL) != 0) {
            // read starred && !showDetail
            if (!starredValue) {
                // This override is needed because starredShowDetail was only computed when starred
                // was true.
                starredShowDetail = false;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if(starredShowDetail) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // read (starred && !showDetail) ? View.VISIBLE : View.GONE
            starredShowDetailViewVISIBLEViewGONE = starredShowDetail ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // For example, calling only setSubtitle sets bit 0x4, which matches just mask 0x14, so
        // only mboundView3 is updated and the other views are left alone.
        if ((dirtyFlags & 0x11L) != 0) {
            this.noticeDot.setVisibility(msgHasReadViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.msgText, msgTextMsgContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleMsgTitle);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, subtitle);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Both tip views always get the same visibility value.
            this.msgTipLeft.setVisibility(starredShowDetailViewVISIBLEViewGONE);
            this.msgTipRight.setVisibility(starredShowDetailViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: msg
        0x2L: showDetail
        0x4L: subtitle
        0x8L: starred
        0x10L: invalidate all
    flag mapping end*/
}
