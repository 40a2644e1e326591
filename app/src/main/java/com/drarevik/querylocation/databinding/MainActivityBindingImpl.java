/*
 * Keeps the main screen in step with a MainViewModel: the observed-people list, two text lines,
 * three visibility toggles and four click targets. Of its fourteen binding slots, views 0 to 10
 * are tagged, and the map, menu button and slide menu are found by id and only handed to the base
 * class. mDirtyFlags has one bit per LiveData slot 0 to 5, plus 0x40 for a new view model and 0x80
 * for a full invalidate, and executeBindings reads and writes only what the set bits reach. Each
 * LiveData is registered in its slot as it is read, so later changes come back through
 * onFieldChange.
 */
package com.drarevik.querylocation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarevik.querylocation.R;

/**
 * Binds MainViewModel: the observed people list, the location and time texts, the unread dot, the
 * VIP badge, the login hint and the four click handlers.
 */
public class MainActivityBindingImpl extends MainActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids but no binding expression take slots 11 to 13, after the eleven tagged
        // ones.
        sViewsWithIds.put(R.id.mapView, 11);
        sViewsWithIds.put(R.id.menuButton, 12);
        sViewsWithIds.put(R.id.slideMenu, 13);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView7;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView8;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView9;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView10;
    // click listeners
    private OnClickListenerImpl mViewModelOnShareClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnMsgClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnLocateClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelOnVipOwnClickAndroidViewViewOnClickListener;

    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: 0 to 10 from binding tags, 11 to 13 by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 local fields: 0 observedList, 1 locationText, 2 message, 3 hasUnread, 4 featureEnabled,
        // 5 loggedIn. Slot n sets dirty bit 1 << n.
        super(bindingComponent, root, 6
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.amap.api.maps.MapView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.FrameLayout) bindings[13]
            );
        // Only tagged views have their tags cleared; the three views found by id are left as they
        // are.
        this.drawerLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (androidx.appcompat.widget.AppCompatTextView) bindings[10];
        this.mboundView10.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x80, so this one bit re-reads all six
                // fields, rebinds the four listeners and reapplies every view.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is accepted; any other id returns false and leaves the binding unchanged.
        if (com.drarevik.querylocation.BR.viewModel == variableId) {
            setViewModel((com.drarevik.querylocation.ui.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drarevik.querylocation.ui.main.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 sits in every value and listener mask, so a new view model redoes the whole
            // pass, just as 0x80 does.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.drarevik.querylocation.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every slot holds a LiveData; a change of slot n marks bit 1 << n.
        if (localFieldId >= 0 && localFieldId < 6 && fieldId == 0) {
            synchronized(this) {
                    // Example: hasUnread is slot 3, so its change sets 1 << 3 = 0x8; only the 0xc8
                    // read and the unread-dot visibility then run.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        // Other slots or field ids are not handled; false means no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so a change during the pass sets a fresh bit for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.drarevik.querylocation.ui.main.MainViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.util.List<com.drarevik.querylocation.data.entity.ObserverObserved>> viewModelObservedList = null;
        java.util.List<com.drarevik.querylocation.data.entity.ObserverObserved> viewModelObservedListGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLocationText = null;
        java.lang.String viewModelLocationTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessage = null;
        java.lang.String viewModelMessageGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHasUnread = null;
        int viewModelHasUnreadViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFeatureEnabled = null;
        int viewModelFeatureEnabledViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoggedIn = null;
        int viewModelLoggedInViewGONEViewVISIBLE = 0;
        OnClickListenerImpl viewModelOnShareClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnMsgClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelOnLocateClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 viewModelOnVipOwnClickAndroidViewViewOnClickListener = null;

        // 0xff covers every input bit: the six fields, 0x40 viewModel and 0x80 invalidate all.
        if ((dirtyFlags & 0xffL) != 0) {

            if ((dirtyFlags & 0xc0L) != 0) {
                    // Each listener is created once and then re-pointed at the current view model;
                    // when viewModel is null this block is skipped and the four locals stay null,
                    // clearing the click targets below.
                    if (viewModel != null) {
                        // read viewModel::onShareClick
                        viewModelOnShareClickAndroidViewViewOnClickListener = (((mViewModelOnShareClickAndroidViewViewOnClickListener == null) ? (mViewModelOnShareClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnShareClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onMsgClick
                        viewModelOnMsgClickAndroidViewViewOnClickListener = (((mViewModelOnMsgClickAndroidViewViewOnClickListener == null) ? (mViewModelOnMsgClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnMsgClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onLocateClick
                        viewModelOnLocateClickAndroidViewViewOnClickListener = (((mViewModelOnLocateClickAndroidViewViewOnClickListener == null) ? (mViewModelOnLocateClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnLocateClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onVipOwnClick
                        viewModelOnVipOwnClickAndroidViewViewOnClickListener = (((mViewModelOnVipOwnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnVipOwnClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelOnVipOwnClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.observedList
                        viewModelObservedList = viewModel.getObservedList();
                    }
                    // Called even with a null LiveData, which removes the observer on the previous
                    // view model's list so it no longer marks slot 0 dirty.
                    updateLiveDataRegistration(0, viewModelObservedList);
                    if (viewModelObservedList != null) {
                        // read viewModel.observedList.getValue()
                        viewModelObservedListGetValue = viewModelObservedList.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.locationText
                        viewModelLocationText = viewModel.getLocationText();
                    }
                    // Same replace-or-drop registration for locationText in slot 1.
                    updateLiveDataRegistration(1, viewModelLocationText);
                    if (viewModelLocationText != null) {
                        viewModelLocationTextGetValue = viewModelLocationText.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.message
                        viewModelMessage = viewModel.getMessage();
                    }
                    updateLiveDataRegistration(2, viewModelMessage);
                    if (viewModelMessage != null) {
                        viewModelMessageGetValue = viewModelMessage.getValue();
                    }
            }
            // A null LiveData or null value counts as false, so the unread dot stays hidden.
            if ((dirtyFlags & 0xc8L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.hasUnread
                        viewModelHasUnread = viewModel.getHasUnread();
                    }
                    updateLiveDataRegistration(3, viewModelHasUnread);
                    // read viewModel.hasUnread.getValue() ? View.VISIBLE : View.GONE
                    viewModelHasUnreadViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasUnread != null ? viewModelHasUnread.getValue() : null) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // featureEnabled shows mboundView9 only while it holds true; unset hides it.
            if ((dirtyFlags & 0xd0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.featureEnabled
                        viewModelFeatureEnabled = viewModel.getFeatureEnabled();
                    }
                    updateLiveDataRegistration(4, viewModelFeatureEnabled);
                    // read viewModel.featureEnabled.getValue() ? View.VISIBLE : View.GONE
                    viewModelFeatureEnabledViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFeatureEnabled != null ? viewModelFeatureEnabled.getValue() : null) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // loggedIn is inverted: true hides mboundView10, while false or an unset value shows
            // it.
            if ((dirtyFlags & 0xe0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loggedIn
                        viewModelLoggedIn = viewModel.getLoggedIn();
                    }
                    updateLiveDataRegistration(5, viewModelLoggedIn);
                    // read viewModel.loggedIn.getValue() ? View.GONE : View.VISIBLE
                    viewModelLoggedInViewGONEViewVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoggedIn != null ? viewModelLoggedIn.getValue() : null) ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // The adapter ignores a null list; without a view model there is nothing to show.
            if (viewModelObservedListGetValue != null) {
                // MainActivity.updateAdapter receives the recycler and the list; when the list is
                // null the call is skipped, so the rows shown before stay on screen.
                com.drarevik.querylocation.ui.main.MainActivity.updateAdapter(this.recyclerView, viewModelObservedListGetValue);
            }
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // A null location text, as with no view model, clears the line.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelLocationTextGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // Same for the message line.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelMessageGetValue);
        }
        // A null listener, when no view model is bound, removes the one set on an earlier pass.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.mboundView4.setOnClickListener(viewModelOnShareClickAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(viewModelOnMsgClickAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(viewModelOnLocateClickAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(viewModelOnVipOwnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // mboundView6 is a plain View whose visibility alone carries the unread state.
            this.mboundView6.setVisibility(viewModelHasUnreadViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.mboundView9.setVisibility(viewModelFeatureEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.mboundView10.setVisibility(viewModelLoggedInViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.drarevik.querylocation.ui.main.MainViewModel value;
        public OnClickListenerImpl setValue(com.drarevik.querylocation.ui.main.MainViewModel value) {
            this.value = value;
            // Null in gives null out, so no listener is installed for a missing view model and
            // onClick always has a model to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onShareClick(arg0);
        }
    }
    /**
     * The other three listeners follow the same pattern, each passing the clicked view to a
     * different view model method.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.drarevik.querylocation.ui.main.MainViewModel value;
        public OnClickListenerImpl1 setValue(com.drarevik.querylocation.ui.main.MainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMsgClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.drarevik.querylocation.ui.main.MainViewModel value;
        public OnClickListenerImpl2 setValue(com.drarevik.querylocation.ui.main.MainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLocateClick(arg0);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.drarevik.querylocation.ui.main.MainViewModel value;
        public OnClickListenerImpl3 setValue(com.drarevik.querylocation.ui.main.MainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onVipOwnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.observedList
        flag 1 (0x2L): viewModel.locationText
        flag 2 (0x4L): viewModel.message
        flag 3 (0x8L): viewModel.hasUnread
        flag 4 (0x10L): viewModel.featureEnabled
        flag 5 (0x20L): viewModel.loggedIn
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
