/*
 * Keeps the add screen in step with AddViewModel through a four-bit dirty mask. setViewModel and
 * LiveData changes reported to onFieldChange set bits and request a rebind. executeBindings later
 * takes and clears the mask under the lock and updates only the views whose bits are set. Data
 * also flows back: edits in the phone field reach the inverse listener, which writes the text into
 * phoneLiveData, and the send button's clicks go through OnClickListenerImpl to onAddClick.
 */
package com.drarevik.querylocation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.drarevik.querylocation.R;
import com.drarevik.querylocation.ui.add.AddViewModel;

/**
 * Binds AddViewModel: the phone field both ways, the loading indicator and the send click.
 */
public class AddActivityBindingImpl extends AddActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with no binding expression still get fixed slots, 4 to 7, in the bindings array so
        // they can be passed to the superclass constructor.
        sViewsWithIds.put(R.id.titleBar, 4);
        sViewsWithIds.put(R.id.pickContact, 5);
        sViewsWithIds.put(R.id.tvAuthTip, 6);
        sViewsWithIds.put(R.id.nativeAdContainer, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView1;
    @NonNull
    private final android.widget.ProgressBar mboundView3;
    // click listeners
    private OnClickListenerImpl mViewModelOnAddClickAndroidViewViewOnClickListener;

    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the typed number back into viewModel.phoneLiveData
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            AddViewModel viewModel = mViewModel;
            // With no view model bound, the typed text is not stored anywhere.
            if (viewModel != null && viewModel.getPhoneLiveData() != null) {
                viewModel.getPhoneLiveData().setValue(callbackArg_0);
            }
        }
    };

    public AddActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 sizes the bindings array for view indices 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AddActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: 0 phoneLiveData, 1 loadingLiveData.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.drarevik.querylocation.widget.TitleBar) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            );
        // Clears the tag that mapBindings matched, so the view's tag is free again.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.tvLocate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 3 is set, but every update block's mask (0x8, 0xc, 0xd, 0xe) includes
                // it, so the first pass sets every view.
                mDirtyFlags = 0x8L;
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
        // Returns false for any variable id other than viewModel, which tells the caller this
        // layout does not know that variable.
        boolean variableSet = true;
        if (com.drarevik.querylocation.BR.viewModel == variableId) {
            setViewModel((AddViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AddViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 2 is in the masks for the listener (0xc), the phone text (0xd) and the progress
            // bar (0xe), because a new view model replaces all three sources.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.drarevik.querylocation.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every slot holds a LiveData; a change of slot n marks bit 1 << n.
        if (localFieldId >= 0 && localFieldId < 2 && fieldId == 0) {
            synchronized(this) {
                    // For example, a change in slot 1 (loadingLiveData) sets 0x2, which only the
                    // 0xe block tests.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the mask under the lock means a change that arrives during this
            // pass sets new bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneLiveData = null;
        java.lang.String viewModelPhoneLiveDataGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoadingLiveData = null;
        int viewModelLoadingLiveDataViewVISIBLEViewGONE = 0;
        OnClickListenerImpl viewModelOnAddClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xcL) != 0) {
                    // With no view model, the local listener stays null and the button's click
                    // listener is cleared.
                    if (viewModel != null) {
                        // read viewModel::onAddClick
                        viewModelOnAddClickAndroidViewViewOnClickListener = (((mViewModelOnAddClickAndroidViewViewOnClickListener == null) ? (mViewModelOnAddClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnAddClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.phoneLiveData
                        viewModelPhoneLiveData = viewModel.getPhoneLiveData();
                    }
                    // Moves slot 0's observation to the current LiveData, or drops it when that is
                    // null, so later values come back through onFieldChange.
                    updateLiveDataRegistration(0, viewModelPhoneLiveData);
                    if (viewModelPhoneLiveData != null) {
                        viewModelPhoneLiveDataGetValue = viewModelPhoneLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loadingLiveData
                        viewModelLoadingLiveData = viewModel.getLoadingLiveData();
                    }
                    // Same rewiring for slot 1; safeUnbox turns a null LiveData or null value into
                    // false, so the progress bar stays GONE until loading is true.
                    updateLiveDataRegistration(1, viewModelLoadingLiveData);
                    // read viewModel.loadingLiveData.getValue() ? View.VISIBLE : View.GONE
                    viewModelLoadingLiveDataViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingLiveData != null ? viewModelLoadingLiveData.getValue() : null) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelPhoneLiveDataGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The text watcher is attached only when bit 3 is set, which only invalidateAll does,
            // so it is not re-added on every rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.mboundView3.setVisibility(viewModelLoadingLiveDataViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.tvLocate.setOnClickListener(viewModelOnAddClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private AddViewModel value;
        /**
         * Returns null for a null model so no listener object is attached.
         */
        public OnClickListenerImpl setValue(AddViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is not null here, because executeBindings calls setValue only with a bound
            // view model.
            this.value.onAddClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.phoneLiveData
        flag 1 (0x2L): viewModel.loadingLiveData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
