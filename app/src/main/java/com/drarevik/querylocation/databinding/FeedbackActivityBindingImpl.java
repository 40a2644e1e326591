/*
 * Keeps the feedback screen's text box and submit button in step with a FeedbackViewModel. The
 * constructor maps the layout's views into an array, keeps the three it drives and marks
 * everything dirty. executeBindings then reads contentData, registers it in slot 0, writes its
 * value to the box and installs the click listener. Bits in mDirtyFlags come from invalidateAll,
 * setViewModel and the contentData observer through onFieldChange, and each pass takes and clears
 * them under the object's lock, while typing flows back through the inverse text listener.
 */
package com.drarevik.querylocation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.drarevik.querylocation.R;
import com.drarevik.querylocation.ui.feedback.FeedbackViewModel;

/**
 * Binds FeedbackViewModel: the feedback text both ways and the submit click.
 */
public class FeedbackActivityBindingImpl extends FeedbackActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The title bar has an id but no binding expression, so mapBindings finds it by id and
        // stores it in slot 3, after the tagged views in 0 to 2; the base class receives it from
        // there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView2;
    // click listeners
    private OnClickListenerImpl mViewModelSubmitAndroidViewViewOnClickListener;

    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the typed text back into viewModel.contentData
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // mViewModel is read when the user types, not when the listener was made, so edits
            // follow a view model set later; with no view model or no contentData the text is
            // dropped.
            FeedbackViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getContentData() != null) {
                viewModel.getContentData().setValue(callbackArg_0);
            }
        }
    };

    public FeedbackActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FeedbackActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: slot 0 observes viewModel.contentData.
        super(bindingComponent, root, 1
            , (com.drarevik.querylocation.widget.TitleBar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        // Binding tags are cleared once each view is captured; setRootTag then ties the root view
        // to this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwritten rather than OR'd: 0x4 alone reaches every branch of executeBindings,
                // since the masks 0x7, 0x6 and 0x4 all contain it.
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
        if (com.drarevik.querylocation.BR.viewModel == variableId) {
            setViewModel((FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FeedbackViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 re-reads contentData and rebinds the click listener but does not reattach
            // the text watcher, which needs 0x4.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.drarevik.querylocation.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData observer reports; returning true makes
        // the library request a rebind.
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
            // Taken and cleared under the lock, so a change arriving during the pass sets a fresh
            // bit and gets its own pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedbackViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContentData = null;
        java.lang.String viewModelContentDataGetValue = null;
        OnClickListenerImpl viewModelSubmitAndroidViewViewOnClickListener = null;

        // Example: a new contentData value sets only 0x1; 0x1 & 0x6 is 0, so the listener is left
        // as is while the text is re-read and written.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {
                    // The one listener object is kept and re-pointed at each new view model; when
                    // viewModel is null this block is skipped and the local stays null.
                    if (viewModel != null) {
                        // read viewModel::submit
                        viewModelSubmitAndroidViewViewOnClickListener = (((mViewModelSubmitAndroidViewViewOnClickListener == null) ? (mViewModelSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelSubmitAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
                if (viewModel != null) {
                    // read viewModel.contentData
                    viewModelContentData = viewModel.getContentData();
                }
                // Runs even with a null LiveData: that drops the observer on the previous view
                // model's contentData, so it stops marking slot 0 dirty.
                updateLiveDataRegistration(0, viewModelContentData);
                if (viewModelContentData != null) {
                    viewModelContentDataGetValue = viewModelContentData.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null value clears the box; the adapter skips the write when the text already
            // matches, so the echo of the user's own typing does not loop back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelContentDataGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null listener removes the earlier one, so with no view model the button does
            // nothing.
            this.mboundView2.setOnClickListener(viewModelSubmitAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private FeedbackViewModel value;
        public OnClickListenerImpl setValue(FeedbackViewModel value) {
            this.value = value;
            // Null in gives null out, so a listener is only installed while it holds a non-null
            // view model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.submit(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.contentData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
