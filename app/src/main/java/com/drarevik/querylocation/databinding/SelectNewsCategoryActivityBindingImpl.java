/*
 * Binds the select-news-category layout, whose views carry no expressions. The title bar and the
 * list are found by id at bindings indices 1 and 2 and handed to the parent class, with the root
 * layout at index 0. mDirtyFlags follows the usual protocol: invalidateAll sets 0x2 and
 * executeBindings clears it. No view is written, and no field is observed, because the constructor
 * passes a local field count of 0.
 */
package com.drarevik.querylocation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.drarevik.querylocation.R;

/**
 * Binding for a layout with no expressions: the activity fills listView itself, so
 * executeBindings only clears the flags.
 */
public class SelectNewsCategoryActivityBindingImpl extends SelectNewsCategoryActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        // Each id maps to a fixed index in the bindings array, which the constructor reads back as
        // bindings[1] and bindings[2].
        sViewsWithIds.put(R.id.listView, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public SelectNewsCategoryActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array: root, title bar and list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SelectNewsCategoryActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing is observed, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0
            , (android.widget.ListView) bindings[2]
            , (com.drarevik.querylocation.widget.TitleBar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves 0x2 in the flags, so hasPendingBindings reports true until the first
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags; the next executeBindings only clears them again.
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
        // Accepts only the viewModel id and stores the model without scheduling a rebind; any
        // other id returns false.
        if (com.drarevik.querylocation.BR.viewModel == variableId) {
            setViewModel((com.drarevik.querylocation.ui.location.news.SelectNewsCategoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drarevik.querylocation.ui.location.news.SelectNewsCategoryViewModel ViewModel) {
        // Only stores the model; no view reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered slots, there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all that makes hasPendingBindings return false; no view is
            // touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
