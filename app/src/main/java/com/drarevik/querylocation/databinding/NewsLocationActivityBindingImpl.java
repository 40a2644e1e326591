/*
 * Binds the news_location_activity layout to a NewsLocationViewModel. setViewModel stores the
 * model and marks bit 0x2. executeBindings reads the model's list LiveData and registers it as
 * watched field 0, so later value changes set bit 0x1 through onFieldChange and trigger another
 * pass. Each pass hands the list to NewsLocationActivity.setLocations, shows mboundView2 only when
 * the list is empty and routes mboundView1 clicks to the model's onAddClick. The setters, the
 * LiveData callback and executeBindings share mDirtyFlags under synchronized(this).
 */
package com.drarevik.querylocation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarevik.querylocation.R;

public class NewsLocationActivityBindingImpl extends NewsLocationActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // titleBar and ivAdd carry no binding expressions, so they are found by id into slots 4
        // and 5. That lets the base class expose them, with ivAdd becoming addButton.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 4);
        sViewsWithIds.put(R.id.ivAdd, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    // click listeners
    private OnClickListenerImpl mViewModelOnAddClickAndroidViewViewOnClickListener;

    public NewsLocationActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root ConstraintLayout, 1 and 2 the two image views, 3 listView, 4
        // titleBar and 5 addButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NewsLocationActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved for watching viewModel.list.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.ListView) bindings[3]
            , (com.drarevik.querylocation.widget.TitleBar) bindings[4]
            );
        // Only views found through binding tags get their tags cleared; titleBar and addButton
        // were found by id.
        this.listView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is inside both masks used later (0x7 and 0x6), so a full invalidate
                // rebuilds the click listener as well as the list-driven views.
                mDirtyFlags = 0x4L;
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
        // viewModel is the only variable this binding accepts; any other id returns false.
        if (com.drarevik.querylocation.BR.viewModel == variableId) {
            setViewModel((com.drarevik.querylocation.ui.location.news.NewsLocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drarevik.querylocation.ui.location.news.NewsLocationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
            notifyPropertyChanged(com.drarevik.querylocation.BR.viewModel);
            super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the LiveData registered in executeBindings through
        // updateLiveDataRegistration(0, ...).
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelList((androidx.lifecycle.MutableLiveData<java.util.List<com.drarevik.querylocation.data.entity.LocationTarget>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelList(androidx.lifecycle.MutableLiveData<java.util.List<com.drarevik.querylocation.data.entity.LocationTarget>> ViewModelList, int fieldId) {
        // Only fieldId 0 marks the list dirty and returns true, which tells the base class a
        // rebind is needed.
        if (fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<com.drarevik.querylocation.data.entity.LocationTarget>> viewModelList = null;
        java.util.List<com.drarevik.querylocation.data.entity.LocationTarget> viewModelListGetValue = null;
        com.drarevik.querylocation.ui.location.news.NewsLocationViewModel viewModel = mViewModel;
        boolean viewModelListGetValueIsEmpty = false;
        int viewModelListGetValueIsEmptyViewVISIBLEViewGONE = 0;
        OnClickListenerImpl viewModelOnAddClickAndroidViewViewOnClickListener = null;

        // Mask 0x7 means any change at all: the list value, the model or invalidate-all.
        if ((dirtyFlags & 0x7L) != 0) {

            // The click listener depends only on the model, so a change to the list value alone
            // (bit 0x1) leaves it as it is.
            if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel::onAddClick
                        viewModelOnAddClickAndroidViewViewOnClickListener = ((mViewModelOnAddClickAndroidViewViewOnClickListener == null) ? (mViewModelOnAddClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnAddClickAndroidViewViewOnClickListener).setValue(viewModel);
                    }
            }

                if (viewModel != null) {
                    // read viewModel.list
                    viewModelList = viewModel.getList();
                }
                // The registration always follows the current model's LiveData; passing null when
                // there is no model stops watching any earlier list.
                updateLiveDataRegistration(0, viewModelList);


                if (viewModelList != null) {
                    // read viewModel.list.getValue()
                    viewModelListGetValue = viewModelList.getValue();
                }


                // A null list value leaves isEmpty false, so mboundView2 is hidden. An empty list
                // shows it, and a non-empty list hides it.
                if (viewModelListGetValue != null) {
                    // read viewModel.list.getValue().isEmpty()
                    viewModelListGetValueIsEmpty = viewModelListGetValue.isEmpty();
                }
            if ((dirtyFlags & 0x7L) != 0) {
                if(viewModelListGetValueIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read viewModel.list.getValue().isEmpty() ? View.VISIBLE : View.GONE
            viewModelListGetValueIsEmptyViewVISIBLEViewGONE = viewModelListGetValueIsEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setOnClickListener(viewModelOnAddClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // setLocations may receive null when there is no model, no LiveData or no value yet.
            com.drarevik.querylocation.ui.location.news.NewsLocationActivity.setLocations(this.listView, viewModelListGetValue);
            this.mboundView2.setVisibility(viewModelListGetValueIsEmptyViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model whose onAddClick handles clicks, set on each bind that has a non-null model.
         */
        private com.drarevik.querylocation.ui.location.news.NewsLocationViewModel value;
        public OnClickListenerImpl setValue(com.drarevik.querylocation.ui.location.news.NewsLocationViewModel value) {
            this.value = value;
            // Returning null for a null model makes setOnClickListener remove the listener rather
            // than keep a stub with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is passed straight through to the model.
            this.value.onAddClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.list
        0x2L: viewModel
        0x4L: invalidate all
    flag mapping end*/
}
