/*
 * Drives the login form from a LoginViewModel: phone and code boxes and the agreement box both
 * ways, the send-code label, two progress indicators and four click targets. Eight bits in
 * mDirtyFlags record what changed, one per LiveData slot 0 to 5, plus 0x40 for a new view model
 * and 0x80 for a full invalidate. executeBindings reads only the values whose mask hits a set bit,
 * then writes only the views those bits affect. Each LiveData is registered in its slot as it is
 * read, so later changes return through onFieldChange, while user edits go back through three
 * inverse listeners.
 */
package com.drarevik.querylocation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.drarevik.querylocation.ui.login.LoginViewModel;

/**
 * Binds LoginViewModel: phone, code and the agreement box both ways, the send-code text with its
 * sending indicator, the loading indicator, and the login, send-code and policy clicks.
 */
public class LoginActivityBindingImpl extends LoginActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No includes and no views found by id: all ten bound views carry binding tags and map
        // straight to slots 0 to 9.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final android.widget.ProgressBar mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatCheckBox mboundView5;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView6;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView7;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView8;
    @NonNull
    private final android.widget.ProgressBar mboundView9;
    // click listeners
    private OnClickListenerImpl mViewModelSendCodeAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOpenUserAgreementAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOpenPrivacyPolicyAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelLoginAndroidViewViewOnClickListener;

    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the typed text back into viewModel.phone
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // mViewModel is looked up on each keystroke, so edits go to whichever view model is
            // bound now; with none, or a null phone LiveData, the edit is dropped.
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getPhone() != null) {
                viewModel.getPhone().setValue(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the typed text back into viewModel.code
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // Same path for the code box: edits land in code only while a view model with a
            // non-null code is bound.
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getCode() != null) {
                viewModel.getCode().setValue(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mboundView5androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the checked state back into viewModel.agreementChecked
            boolean callbackArg_0 = mboundView5.isChecked();
            // isChecked is boxed on setValue; the forward path unboxes a null as false, so an
            // unset agreement shows as unchecked.
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getAgreementChecked() != null) {
                viewModel.getAgreementChecked().setValue(callbackArg_0);
            }
        }
    };

    public LoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, all filled from binding tags, one per bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 local fields: 0 phone, 1 code, 2 sendCodeText, 3 codeSending, 4 agreementChecked,
        // 5 loading. Slot n sets dirty bit 1 << n.
        super(bindingComponent, root, 6
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatCheckBox) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatButton) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ProgressBar) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Starts from the full-invalidate bit so the first pass attaches the three edit listeners
        // and reads every field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x80 alone is enough: every read and write mask in executeBindings
                // includes it, from 0xff down to the 0x80 listener block.
                mDirtyFlags = 0x80L;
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
        // Only viewModel is accepted; any other id returns false and leaves the binding unchanged.
        if (com.drarevik.querylocation.BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of every value mask (0xc1 to 0xe0) and of the click mask 0xc0, so a new
            // view model re-reads all six fields and re-points the listeners, but leaves the edit
            // listeners alone because 0x80 stays clear.
            mDirtyFlags |= 0x40L;
        }
        // Lets anything observing this binding's bindable viewModel property hear of the swap.
        notifyPropertyChanged(com.drarevik.querylocation.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every slot holds a LiveData; a change of slot n marks bit 1 << n.
        if (localFieldId >= 0 && localFieldId < 6 && fieldId == 0) {
            synchronized(this) {
                    // Example: a change in agreementChecked, slot 4, sets 1 << 4 = 0x10, which
                    // only the 0xd0 read and the checkbox write pick up.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        // Any other slot or field id is not handled here; returning false means no rebind is
        // requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so a LiveData change arriving mid-pass sets a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
        java.lang.String viewModelPhoneGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
        java.lang.String viewModelCodeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSendCodeText = null;
        java.lang.String viewModelSendCodeTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelCodeSending = null;
        int viewModelCodeSendingViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgreementChecked = null;
        boolean viewModelAgreementCheckedGetValueUnboxed = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        OnClickListenerImpl viewModelSendCodeAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOpenUserAgreementAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelOpenPrivacyPolicyAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 viewModelLoginAndroidViewViewOnClickListener = null;

        // With none of the eight input bits set the pass reads nothing, and every later mask test
        // fails too, so no view is touched.
        if ((dirtyFlags & 0xffL) != 0) {

            if ((dirtyFlags & 0xc0L) != 0) {
                    // Each listener is created once and then re-pointed at the current view model;
                    // when viewModel is null this block is skipped, the four locals stay null and
                    // the click targets lose their listeners below.
                    if (viewModel != null) {
                        // read viewModel::sendCode
                        viewModelSendCodeAndroidViewViewOnClickListener = (((mViewModelSendCodeAndroidViewViewOnClickListener == null) ? (mViewModelSendCodeAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelSendCodeAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::openUserAgreement
                        viewModelOpenUserAgreementAndroidViewViewOnClickListener = (((mViewModelOpenUserAgreementAndroidViewViewOnClickListener == null) ? (mViewModelOpenUserAgreementAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOpenUserAgreementAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::openPrivacyPolicy
                        viewModelOpenPrivacyPolicyAndroidViewViewOnClickListener = (((mViewModelOpenPrivacyPolicyAndroidViewViewOnClickListener == null) ? (mViewModelOpenPrivacyPolicyAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOpenPrivacyPolicyAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::login
                        viewModelLoginAndroidViewViewOnClickListener = (((mViewModelLoginAndroidViewViewOnClickListener == null) ? (mViewModelLoginAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelLoginAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.getPhone();
                    }
                    // Called even with a null LiveData so the observer on a previous view model's
                    // phone is removed; otherwise the old phone would keep marking slot 0 dirty.
                    updateLiveDataRegistration(0, viewModelPhone);
                    if (viewModelPhone != null) {
                        viewModelPhoneGetValue = viewModelPhone.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.code
                        viewModelCode = viewModel.getCode();
                    }
                    // Slot 1 follows the same replace-or-drop rule for code.
                    updateLiveDataRegistration(1, viewModelCode);
                    if (viewModelCode != null) {
                        viewModelCodeGetValue = viewModelCode.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.sendCodeText
                        viewModelSendCodeText = viewModel.getSendCodeText();
                    }
                    updateLiveDataRegistration(2, viewModelSendCodeText);
                    if (viewModelSendCodeText != null) {
                        viewModelSendCodeTextGetValue = viewModelSendCodeText.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.codeSending
                        viewModelCodeSending = viewModel.getCodeSending();
                    }
                    // A null LiveData or a null value unboxes to false, so the sending indicator
                    // stays hidden until codeSending holds true.
                    updateLiveDataRegistration(3, viewModelCodeSending);
                    // read viewModel.codeSending.getValue() ? View.VISIBLE : View.GONE
                    viewModelCodeSendingViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCodeSending != null ? viewModelCodeSending.getValue() : null) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.agreementChecked
                        viewModelAgreementChecked = viewModel.getAgreementChecked();
                    }
                    updateLiveDataRegistration(4, viewModelAgreementChecked);
                    // A missing agreement value reads as unchecked.
                    viewModelAgreementCheckedGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAgreementChecked != null ? viewModelAgreementChecked.getValue() : null);
            }
            // Same rule as codeSending: the loading indicator shows only while loading holds true.
            if ((dirtyFlags & 0xe0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(5, viewModelLoading);
                    // read viewModel.loading.getValue() ? View.VISIBLE : View.GONE
                    viewModelLoadingViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // Example: typing a digit writes phone through the inverse listener, which sets 0x1
            // and rebinds; setText then gets the same text, the adapter skips it, the cursor stays
            // put and the round trip ends.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelPhoneGetValue);
        }
        // The text and checked listeners are attached once, on a full invalidate; they read
        // mViewModel when the user types or toggles.
        if ((dirtyFlags & 0x80L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            // No plain change listener is installed, only the inverse one that writes
            // agreementChecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView5, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView5androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelCodeGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelSendCodeTextGetValue);
        }
        // One mask guards all four clicks; a null listener, as when no view model is bound, clears
        // the one set before.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.mboundView3.setOnClickListener(viewModelSendCodeAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(viewModelOpenUserAgreementAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(viewModelOpenPrivacyPolicyAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(viewModelLoginAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // mboundView4 follows codeSending; mboundView9 below follows loading.
            this.mboundView4.setVisibility(viewModelCodeSendingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // The adapter only calls setChecked when the state differs, so the value just written
            // back by the checkbox does not fire its listener again.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, viewModelAgreementCheckedGetValueUnboxed);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.mboundView9.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private LoginViewModel value;
        public OnClickListenerImpl setValue(LoginViewModel value) {
            this.value = value;
            // Null in gives null out, so no listener is installed for a missing view model and
            // onClick always has a model to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.sendCode(arg0);
        }
    }
    /**
     * The other three listeners follow the same pattern, each passing the clicked view to a
     * different view model method.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private LoginViewModel value;
        public OnClickListenerImpl1 setValue(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openUserAgreement(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private LoginViewModel value;
        public OnClickListenerImpl2 setValue(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openPrivacyPolicy(arg0);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private LoginViewModel value;
        public OnClickListenerImpl3 setValue(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.login(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.phone
        flag 1 (0x2L): viewModel.code
        flag 2 (0x4L): viewModel.sendCodeText
        flag 3 (0x8L): viewModel.codeSending
        flag 4 (0x10L): viewModel.agreementChecked
        flag 5 (0x20L): viewModel.loading
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
