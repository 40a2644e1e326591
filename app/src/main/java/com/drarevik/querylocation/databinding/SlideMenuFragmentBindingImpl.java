/*
 * Keeps the slide menu in step with SlideMenuViewModel. Five LiveData values (user name, VIP
 * status, expiry text, subtitle and logged-in) each own one observation slot and one dirty bit;
 * the model owns bit 0x20, and invalidateAll owns 0x40. LiveData changes arrive through
 * onFieldChange, while setViewModel and invalidateAll set their bits and request a rebind.
 * executeBindings copies and clears the flags, re-reads only the values whose own bit, the model
 * bit or the full bit is set, and then writes text, visibility and click listeners for those
 * parts. Six listener classes forward clicks to the matching model methods.
 */
package com.drarevik.querylocation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarevik.querylocation.ui.main.SlideMenuViewModel;

/**
 * Binds SlideMenuViewModel: the user name, the VIP badge and days left, the version, the logout
 * and delete-account rows shown only when logged in, and the six click handlers.
 */
public class SlideMenuFragmentBindingImpl extends SlideMenuFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, every view is found by its position in the bindings array, indices 0 to
        // 9.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView6;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView7;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView8;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView9;
    // click listeners
    private OnClickListenerImpl mViewModelOnAvatarClickAndroidViewViewOnClickListener;
    /**
     * Listener fields are cached, so each rebind reuses one instance per action and only swaps the
     * model it points at.
     */
    private OnClickListenerImpl1 mViewModelOnLoginClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnUserAgreementClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelOnPrivacyPolicyClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewModelOnLogoutClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mViewModelOnDeleteAccountClickAndroidViewViewOnClickListener;

    public SlideMenuFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array: the root at 0 and nine text views at 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SlideMenuFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 local fields: 0 userName, 1 vipStatus, 2 expireText, 3 subtitle, 4 loggedIn. Slot n
        // sets dirty bit 1 << n.
        super(bindingComponent, root, 5
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Sets the full bit, so the first executeBindings reads every value and writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 lies inside every mask tested in executeBindings (0x7f, 0x60, 0x61, 0x62,
                // 0x64, 0x68 and 0x70), so this bit alone rewrites every view; any bits pending
                // before are covered by that pass.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false and stores nothing.
        if (com.drarevik.querylocation.BR.viewModel == variableId) {
            setViewModel((SlideMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SlideMenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is also in every per-value mask, so a new model re-reads all five LiveData
            // values and rebuilds all six listeners.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.drarevik.querylocation.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every slot holds a LiveData; a change of slot n marks bit 1 << n.
        if (localFieldId >= 0 && localFieldId < 5 && fieldId == 0) {
            synchronized(this) {
                    // For example, slot 3 (subtitle) sets 1 << 3 = 0x8, which only the 0x68 mask
                    // picks up, so only the subtitle text in view 5 is rewritten.
                    mDirtyFlags |= 1L << localFieldId;
            }
            // Returning true makes the base class schedule a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change during the pass sets new bits for
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SlideMenuViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUserName = null;
        java.lang.String viewModelUserNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelVipStatus = null;
        int viewModelVipStatusViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelExpireText = null;
        java.lang.String viewModelExpireTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubtitle = null;
        java.lang.String javaLangStringViewModelSubtitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoggedIn = null;
        int viewModelLoggedInViewVISIBLEViewGONE = 0;
        OnClickListenerImpl viewModelOnAvatarClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnLoginClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelOnUserAgreementClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 viewModelOnPrivacyPolicyClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 viewModelOnLogoutClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl5 viewModelOnDeleteAccountClickAndroidViewViewOnClickListener = null;

        // 0x7f covers all seven bits and gates every read below.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Listeners depend only on the model, so only bits 0x20 and 0x40 rebuild them.
            if ((dirtyFlags & 0x60L) != 0) {
                    // With a null model, all six locals stay null, and the writes below then clear
                    // the click listeners.
                    if (viewModel != null) {
                        // Each listener is created on first use and reused afterwards; setValue
                        // returns the listener itself when the model is non-null.
                        viewModelOnAvatarClickAndroidViewViewOnClickListener = (((mViewModelOnAvatarClickAndroidViewViewOnClickListener == null) ? (mViewModelOnAvatarClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnAvatarClickAndroidViewViewOnClickListener).setValue(viewModel));
                        viewModelOnLoginClickAndroidViewViewOnClickListener = (((mViewModelOnLoginClickAndroidViewViewOnClickListener == null) ? (mViewModelOnLoginClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnLoginClickAndroidViewViewOnClickListener).setValue(viewModel));
                        viewModelOnUserAgreementClickAndroidViewViewOnClickListener = (((mViewModelOnUserAgreementClickAndroidViewViewOnClickListener == null) ? (mViewModelOnUserAgreementClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnUserAgreementClickAndroidViewViewOnClickListener).setValue(viewModel));
                        viewModelOnPrivacyPolicyClickAndroidViewViewOnClickListener = (((mViewModelOnPrivacyPolicyClickAndroidViewViewOnClickListener == null) ? (mViewModelOnPrivacyPolicyClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelOnPrivacyPolicyClickAndroidViewViewOnClickListener).setValue(viewModel));
                        viewModelOnLogoutClickAndroidViewViewOnClickListener = (((mViewModelOnLogoutClickAndroidViewViewOnClickListener == null) ? (mViewModelOnLogoutClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelOnLogoutClickAndroidViewViewOnClickListener).setValue(viewModel));
                        viewModelOnDeleteAccountClickAndroidViewViewOnClickListener = (((mViewModelOnDeleteAccountClickAndroidViewViewOnClickListener == null) ? (mViewModelOnDeleteAccountClickAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mViewModelOnDeleteAccountClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.getUserName();
                    }
                    // Called even with null, so a replaced or removed model stops being observed
                    // in slot 0.
                    updateLiveDataRegistration(0, viewModelUserName);
                    if (viewModelUserName != null) {
                        viewModelUserNameGetValue = viewModelUserName.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.vipStatus
                        viewModelVipStatus = viewModel.getVipStatus();
                    }
                    // Slot 1 is registered before reading, so a later vipStatus change comes back
                    // as bit 0x2. safeUnbox maps a null LiveData or a null value to false, which
                    // gives GONE.
                    updateLiveDataRegistration(1, viewModelVipStatus);
                    // read viewModel.vipStatus.getValue() ? View.VISIBLE : View.GONE
                    viewModelVipStatusViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVipStatus != null ? viewModelVipStatus.getValue() : null) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.expireText
                        viewModelExpireText = viewModel.getExpireText();
                    }
                    // Slot 2. A null value leaves the text null, and setText then shows nothing.
                    updateLiveDataRegistration(2, viewModelExpireText);
                    if (viewModelExpireText != null) {
                        viewModelExpireTextGetValue = viewModelExpireText.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getSubtitle();
                    }
                    // Slot 3. The subtitle value is appended to a fixed label, and the result goes
                    // to view 5.
                    updateLiveDataRegistration(3, viewModelSubtitle);
                    // read ("当前版本：") + (viewModel.subtitle.getValue())
                    javaLangStringViewModelSubtitleGetValue = ("当前版本：") + (viewModelSubtitle != null ? viewModelSubtitle.getValue() : null);
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loggedIn
                        viewModelLoggedIn = viewModel.getLoggedIn();
                    }
                    // Slot 4. As with vipStatus, null counts as false, so the logout and
                    // delete-account rows stay GONE until loggedIn is true.
                    updateLiveDataRegistration(4, viewModelLoggedIn);
                    // read viewModel.loggedIn.getValue() ? View.VISIBLE : View.GONE
                    viewModelLoggedInViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoggedIn != null ? viewModelLoggedIn.getValue() : null) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Views 1, 2, 6, 7, 8 and 9 get the avatar, login, user-agreement, privacy-policy,
            // logout and delete-account handlers, in that order.
            this.mboundView1.setOnClickListener(viewModelOnAvatarClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(viewModelOnLoginClickAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(viewModelOnUserAgreementClickAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(viewModelOnPrivacyPolicyClickAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(viewModelOnLogoutClickAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(viewModelOnDeleteAccountClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // View 2 carries both the login click and the user name text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelUserNameGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Views 3 and 4 share one visibility, so the expiry text in view 4 hides together with
            // view 3.
            this.mboundView3.setVisibility(viewModelVipStatusViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(viewModelVipStatusViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // Runs on its own bit, 0x4, so the expiry text can change while the visibility stays
            // as it was.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelExpireTextGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, javaLangStringViewModelSubtitleGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // These are the same views that got the logout and delete-account handlers; while
            // GONE, they receive no clicks.
            this.mboundView8.setVisibility(viewModelLoggedInViewVISIBLEViewGONE);
            this.mboundView9.setVisibility(viewModelLoggedInViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private SlideMenuViewModel value;
        /**
         * Returns null for a null model, so a view is never given this listener without a model
         * behind it.
         */
        public OnClickListenerImpl setValue(SlideMenuViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged to the model last passed to setValue.
            this.value.onAvatarClick(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding to onLoginClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private SlideMenuViewModel value;
        public OnClickListenerImpl1 setValue(SlideMenuViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLoginClick(arg0);
        }
    }
    /**
     * Same pattern, forwarding to onUserAgreementClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private SlideMenuViewModel value;
        public OnClickListenerImpl2 setValue(SlideMenuViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onUserAgreementClick(arg0);
        }
    }
    /**
     * Same pattern, forwarding to onPrivacyPolicyClick.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private SlideMenuViewModel value;
        public OnClickListenerImpl3 setValue(SlideMenuViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPrivacyPolicyClick(arg0);
        }
    }
    /**
     * Same pattern, forwarding to onLogoutClick on view 8.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private SlideMenuViewModel value;
        public OnClickListenerImpl4 setValue(SlideMenuViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLogoutClick(arg0);
        }
    }
    /**
     * Same pattern, forwarding to onDeleteAccountClick on view 9.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private SlideMenuViewModel value;
        public OnClickListenerImpl5 setValue(SlideMenuViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDeleteAccountClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userName
        flag 1 (0x2L): viewModel.vipStatus
        flag 2 (0x4L): viewModel.expireText
        flag 3 (0x8L): viewModel.subtitle
        flag 4 (0x10L): viewModel.loggedIn
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
