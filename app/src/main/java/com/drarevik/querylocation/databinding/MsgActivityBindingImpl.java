/*
 * Keeps the message list and an empty-state text view in step with MsgViewModel. setViewModel and
 * invalidateAll set a bit in mDirtyFlags and request a rebind; a change in the observed messages
 * LiveData reaches onFieldChange, which sets its own bit. executeBindings then copies and clears
 * the flags under the lock, re-registers the LiveData in slot 0, passes the current list to
 * MsgActivity.updateAdapter, and shows the text view only when the list is non-null and empty.
 */
package com.drarevik.querylocation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarevik.querylocation.R;

/**
 * Binds MsgViewModel: the messages handed to the list through MsgActivity.updateAdapter, and the
 * empty text shown when the loaded list is empty.
 */
public class MsgActivityBindingImpl extends MsgActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // titleBar is located by id and lands at index 3 of the bindings array, which the
        // constructor reads back as bindings[3].
        sViewsWithIds.put(R.id.titleBar, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;

    public MsgActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array: root layout, list, empty text and title bar at
        // indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MsgActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: slot 0 observes viewModel.messages.
        super(bindingComponent, root, 1
            , (android.widget.ListView) bindings[1]
            , (com.drarevik.querylocation.widget.TitleBar) bindings[3]
            );
        // Clears each view's tag once mapping is done; the root is tagged separately by
        // setRootTag.
        this.lv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Starts with a full pass pending, so the first executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit and falls inside the 0x7 mask tested in
                // executeBindings, so this bit alone forces a full pass; any bits that were
                // pending are covered by that pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.drarevik.querylocation.BR.viewModel == variableId) {
            setViewModel((com.drarevik.querylocation.ui.msg.MsgViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drarevik.querylocation.ui.msg.MsgViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass call getMessages() on the new model, which also moves
            // the observation to that model's LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.drarevik.querylocation.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the messages LiveData, and fieldId 0 means its value changed. Returning
        // true makes the base class schedule a rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during the pass sets
            // fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.drarevik.querylocation.ui.msg.MsgViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.List<com.drarevik.querylocation.data.entity.Msg>> viewModelMessages = null;
        java.util.List<com.drarevik.querylocation.data.entity.Msg> viewModelMessagesGetValue = null;
        boolean viewModelMessagesGetValueIsEmpty = false;
        int viewModelMessagesGetValueIsEmptyViewVISIBLEViewGONE = 0;

        // 0x7 means messages, viewModel or invalidate all.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.messages
                    viewModelMessages = viewModel.getMessages();
                }
                // Called even when the LiveData is null, so a removed or replaced model stops
                // being observed in slot 0.
                updateLiveDataRegistration(0, viewModelMessages);
                if (viewModelMessages != null) {
                    // read viewModel.messages.getValue()
                    viewModelMessagesGetValue = viewModelMessages.getValue();
                }
                // A list not loaded yet (null) does not count as empty.
                if (viewModelMessagesGetValue != null) {
                    // read viewModel.messages.getValue().isEmpty()
                    viewModelMessagesGetValueIsEmpty = viewModelMessagesGetValue.isEmpty();
                }
                // read viewModel.messages.getValue().isEmpty() ? View.VISIBLE : View.GONE
                viewModelMessagesGetValueIsEmptyViewVISIBLEViewGONE = viewModelMessagesGetValueIsEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The adapter gets null before the list loads. For the text view, an empty list gives
            // VISIBLE, while a list of three items or a null list gives GONE.
            com.drarevik.querylocation.ui.msg.MsgActivity.updateAdapter(this.lv, viewModelMessagesGetValue);
            this.mboundView2.setVisibility(viewModelMessagesGetValueIsEmptyViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.messages
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
