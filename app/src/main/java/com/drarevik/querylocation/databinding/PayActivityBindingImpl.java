/*
 * Keeps the pay screen views in step with a PayViewModel through five LiveData fields, with one
 * long of dirty bits as the shared state. Change callbacks and setViewModel only set bits and
 * request a rebind; executeBindings later swaps the bits out under the instance lock, re-reads and
 * re-registers only the LiveData whose masks match, then pushes values to the price text, the two
 * check boxes, a panel's visibility and the goods list. The two InverseBindingListener fields work
 * the other way, copying a check box's state back into its LiveData, which then returns as a field
 * change.
 */
package com.drarevik.querylocation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.drarevik.querylocation.R;
import com.drarevik.querylocation.ui.vip.PayViewModel;

public class PayActivityBindingImpl extends PayActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the 12-entry bindings array; the ids listed here fill slots 6
        // to 11, while slots 0 to 5 are the views with binding expressions, found through their
        // layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 6);
        sViewsWithIds.put(R.id.tvRightsTitle, 7);
        sViewsWithIds.put(R.id.layoutRights, 8);
        sViewsWithIds.put(R.id.layoutPay, 9);
        sViewsWithIds.put(R.id.tvPriceTip, 10);
        sViewsWithIds.put(R.id.tvPay, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatCheckBox mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatCheckBox mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;

    // listeners
    private InverseBindingListener mboundView3androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the checked state back into viewModel.useSandboxEnv
            boolean callbackArg_0 = mboundView3.isChecked();
            // viewModel
            PayViewModel viewModel = mViewModel;
            // viewModel.useSandboxEnv
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelUseSandboxEnv = null;
            // viewModel.useSandboxEnv != null
            boolean viewModelUseSandboxEnvJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelUseSandboxEnv = viewModel.getUseSandboxEnv();

                viewModelUseSandboxEnvJavaLangObjectNull = (viewModelUseSandboxEnv) != (null);
                if (viewModelUseSandboxEnvJavaLangObjectNull) {


                    // setValue triggers onFieldChange for slot 2, so bit 0x4 is set and the box
                    // gets setChecked with the same value; CompoundButtonBindingAdapter.setChecked
                    // does nothing when the state already matches, which ends the cycle.
                    viewModelUseSandboxEnv.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as the listener above, for the second check box and testOnlyFlag, which is
     * observed in slot 0 and marks bit 0x1.
     */
    private InverseBindingListener mboundView4androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the checked state back into viewModel.testOnlyFlag
            boolean callbackArg_0 = mboundView4.isChecked();
            // viewModel
            PayViewModel viewModel = mViewModel;
            // viewModel.testOnlyFlag != null
            boolean viewModelTestOnlyFlagJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.testOnlyFlag
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTestOnlyFlag = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelTestOnlyFlag = viewModel.getTestOnlyFlag();

                viewModelTestOnlyFlagJavaLangObjectNull = (viewModelTestOnlyFlag) != (null);
                if (viewModelTestOnlyFlagJavaLangObjectNull) {


                    viewModelTestOnlyFlag.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };

    public PayActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the number of view slots, matching the highest index 11 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PayActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed fields, one per LiveData slot 0 to 4 used in onFieldChange
        // and updateLiveDataRegistration.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.drarevik.querylocation.widget.TitleBar) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // Tags on the bound views were only needed to locate them during mapping, so they are
        // reset to null.
        this.goodsList.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatCheckBox) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatCheckBox) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Makes the first pass run every branch, including the one that attaches the check box
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping pending bits: 0x40 lies inside every mask
                // tested in executeBindings (0x61, 0x62, 0x64, 0x68, 0x70 and 0x7f), so the next
                // pass refreshes everything, and it alone selects the listener setup.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, since the field starts with
            // every bit set and invalidateAll leaves 0x40.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than viewModel leaves the binding unchanged and returns false.
        if (com.drarevik.querylocation.BR.viewModel == variableId) {
            // The cast throws ClassCastException if a non-null value of another type is passed for
            // this id.
            setViewModel((com.drarevik.querylocation.ui.vip.PayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drarevik.querylocation.ui.vip.PayViewModel ViewModel) {
        // Bit 0x20 belongs to every per-field mask, so a new model, or null, makes the next pass
        // re-read all five LiveData and move each registration to the new objects;
        // notifyPropertyChanged tells observers of this binding that viewModel changed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.drarevik.querylocation.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, so each case must match
        // the slot used there: 0 testOnlyFlag, 1 priceText, 2 useSandboxEnv, 3 goodsList, 4
        // sandboxMode; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTestOnlyFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPriceText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUseSandboxEnv((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelGoodsList((androidx.lifecycle.MutableLiveData<java.util.List<com.drarevik.querylocation.data.entity.Goods>>) object, fieldId);
            case 4 :
                return onChangeViewModelSandboxMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTestOnlyFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelTestOnlyFlag, int fieldId) {
        // LiveData changes arrive with fieldId 0; returning true makes the library request a
        // rebind, while the bit decides which views update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPriceText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPriceText, int fieldId) {
        // Example: a new price string sets 0x2; in executeBindings only the 0x62 mask then
        // matches, so only the price text view is set again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUseSandboxEnv(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelUseSandboxEnv, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGoodsList(androidx.lifecycle.MutableLiveData<java.util.List<com.drarevik.querylocation.data.entity.Goods>> ViewModelGoodsList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSandboxMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSandboxMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change arriving during this pass sets bits
        // that survive for the following pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPriceTextGetValue = null;
        boolean viewModelUseSandboxEnvGetValueUnboxed = false;
        java.lang.Boolean viewModelSandboxModeGetValue = null;
        boolean viewModelTestOnlyFlagGetValueUnboxed = false;
        java.util.List<com.drarevik.querylocation.data.entity.Goods> viewModelGoodsListGetValue = null;
        // Read once into a local so every branch uses the same model even if setViewModel runs
        // meanwhile.
        com.drarevik.querylocation.ui.vip.PayViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelUseSandboxEnvGetValue = null;
        int viewModelSandboxModeViewVISIBLEViewGONE = 0;
        boolean viewModelSandboxModeGetValueUnboxed = false;
        java.lang.Boolean viewModelTestOnlyFlagGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.drarevik.querylocation.data.entity.Goods>> viewModelGoodsList = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPriceText = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSandboxMode = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTestOnlyFlag = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelUseSandboxEnv = null;

        // 0x7f covers bits 0 to 6; when none is set no LiveData is read, and every view-update
        // check below fails as well.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.testOnlyFlag
                        viewModelTestOnlyFlag = viewModel.getTestOnlyFlag();
                    }
                    // Called even when the model is null: passing null drops the observer on the
                    // previous testOnlyFlag so the binding stops reacting to it.
                    updateLiveDataRegistration(0, viewModelTestOnlyFlag);


                    // safeUnbox below turns a missing model, LiveData or value into false, so the
                    // box is unchecked in each of those cases.
                    if (viewModelTestOnlyFlag != null) {
                        // read viewModel.testOnlyFlag.getValue()
                        viewModelTestOnlyFlagGetValue = viewModelTestOnlyFlag.getValue();
                    }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.testOnlyFlag.getValue())
                viewModelTestOnlyFlagGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTestOnlyFlagGetValue);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.priceText
                        viewModelPriceText = viewModel.getPriceText();
                    }
                    // No unboxing here: a missing model or value leaves the string null, and that
                    // null is what setText receives.
                    updateLiveDataRegistration(1, viewModelPriceText);


                    if (viewModelPriceText != null) {
                        // read viewModel.priceText.getValue()
                        viewModelPriceTextGetValue = viewModelPriceText.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.useSandboxEnv
                        viewModelUseSandboxEnv = viewModel.getUseSandboxEnv();
                    }
                    updateLiveDataRegistration(2, viewModelUseSandboxEnv);


                    if (viewModelUseSandboxEnv != null) {
                        // read viewModel.useSandboxEnv.getValue()
                        viewModelUseSandboxEnvGetValue = viewModelUseSandboxEnv.getValue();
                    }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.useSandboxEnv.getValue())
                viewModelUseSandboxEnvGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUseSandboxEnvGetValue);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.goodsList
                        viewModelGoodsList = viewModel.getGoodsList();
                    }
                    updateLiveDataRegistration(3, viewModelGoodsList);


                    if (viewModelGoodsList != null) {
                        // read viewModel.goodsList.getValue()
                        viewModelGoodsListGetValue = viewModelGoodsList.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sandboxMode
                        viewModelSandboxMode = viewModel.getSandboxMode();
                    }
                    updateLiveDataRegistration(4, viewModelSandboxMode);


                    // sandboxMode sets the visibility of the RelativeLayout: true gives VISIBLE,
                    // while false or null gives GONE, so the panel also takes no space when
                    // hidden.
                    if (viewModelSandboxMode != null) {
                        // read viewModel.sandboxMode.getValue()
                        viewModelSandboxModeGetValue = viewModelSandboxMode.getValue();
                    }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.sandboxMode.getValue())
                viewModelSandboxModeGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSandboxModeGetValue);
            if((dirtyFlags & 0x70L) != 0) {
                if(viewModelSandboxModeGetValueUnboxed) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.sandboxMode.getValue()) ? View.VISIBLE : View.GONE
                viewModelSandboxModeViewVISIBLEViewGONE = ((viewModelSandboxModeGetValueUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each view is written under the same mask its value was read under above, so a value that
        // was read is always paired with its view update here.
        if ((dirtyFlags & 0x70L) != 0) {

            this.mboundView2.setVisibility(viewModelSandboxModeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, viewModelUseSandboxEnvGetValueUnboxed);
        }
        // Bit 0x40 comes only from invalidateAll, so the inverse listeners are attached on full
        // invalidations, with no plain OnCheckedChangeListener.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView3androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView4androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, viewModelTestOnlyFlagGetValueUnboxed);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelPriceTextGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Hands the list to the activity's static updateAdapter together with the
            // RecyclerView; null is passed through when the model, the LiveData or its value is
            // missing.
            com.drarevik.querylocation.ui.vip.PayActivity.updateAdapter(this.goodsList, viewModelGoodsListGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.testOnlyFlag
        flag 1 (0x2L): viewModel.priceText
        flag 2 (0x4L): viewModel.useSandboxEnv
        flag 3 (0x8L): viewModel.goodsList
        flag 4 (0x10L): viewModel.sandboxMode
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.sandboxMode.getValue() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.sandboxMode.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
