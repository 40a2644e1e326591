/*
 * Turns a PathViewModel's five LiveData values into click listeners, visibilities and text on the
 * path screen's views. Three sources set bits in the shared mDirtyFlags word: setViewModel,
 * invalidateAll, and onFieldChange, which maps a change in a registered LiveData slot to that
 * slot's bit. executeBindings takes and clears the word under the lock. It then reads and
 * re-registers only the LiveData whose masks match, derives branch bits from their values, and
 * writes only the views whose masks match. The constructor maps and untags the views before
 * calling invalidateAll, because the first pass writes every bound view.
 */
package com.drarevik.querylocation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarevik.querylocation.R;

/**
 * Binds PathViewModel: previous and next day controls, their visibility, the date text, and a text
 * shown only when there are few points and nothing is loading.
 */
public class PathActivityBindingImpl extends PathActivityBinding {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has none to
     * resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 to 9 are views with ids but no expressions; they feed the public fields.
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers here must agree with the casts in the private constructor: 5 is
        // mapView, 6 backButton, 7 actionLayout, 8 calendarLayout and 9 calendarButton.
        sViewsWithIds.put(R.id.mapView, 5);
        sViewsWithIds.put(R.id.ivBack, 6);
        sViewsWithIds.put(R.id.layoutAction, 7);
        sViewsWithIds.put(R.id.layoutCalendar, 8);
        sViewsWithIds.put(R.id.ivCalendar, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Previous-day control. Its visibility follows isEarliestDate and its click calls
     * onPreviousDayClick.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    /**
     * Next-day control. Its visibility follows isToday and its click calls onNextDayClick.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    /**
     * Shows the current dateText value.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    /**
     * Visible only when points holds 1 or fewer entries and loadingState is not true.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;
    // click listeners
    private OnClickListenerImpl mViewModelOnNextDayClickAndroidViewViewOnClickListener;
    /**
     * Both listener fields start null. Each is created on the first pass with a non-null view
     * model, then reused by later passes.
     */
    private OnClickListenerImpl1 mViewModelOnPreviousDayClickAndroidViewViewOnClickListener;

    public PathActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: 0 is the root, 1 to 4 are bound text views, and 5 to 9 are id-only.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PathActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 local fields: 0 loadingState, 1 dateText, 2 isEarliestDate, 3 points, 4 isToday. Slot
        // n sets dirty bit 1 << n.
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.amap.api.maps.MapView) bindings[5]
            );
        // Each mapped view's tag is cleared after mapping. Only the root is tagged again, by
        // setRootTag.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Until this call mDirtyFlags holds all ones. invalidateAll narrows it to the
        // invalidate-all bit and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are replaced rather than combined, because 0x40 already lies in every input
        // mask that executeBindings tests: 0x7f, 0x60, 0x62, 0x64, 0x69 and 0x70.
        synchronized(this) {
                // 0x40 is invalidate all.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending, including the all-ones start value.
     */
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
        // Only viewModel is accepted. Any other id returns false, and a value that is not a
        // PathViewModel throws ClassCastException.
        if (com.drarevik.querylocation.BR.viewModel == variableId) {
            setViewModel((com.drarevik.querylocation.ui.path.PathViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drarevik.querylocation.ui.path.PathViewModel ViewModel) {
        // Only the dirty bit is guarded by the lock; the field is written outside it. Setting the
        // same model again still sets the bit and requests a rebind.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 marks the view model; every input mask below includes it.
            mDirtyFlags |= 0x20L;
        }
            notifyPropertyChanged(com.drarevik.querylocation.BR.viewModel);
            super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number selects the handler. The order must match the updateLiveDataRegistration
        // calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoadingState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelDateText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsEarliestDate((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPoints((androidx.lifecycle.MutableLiveData<java.util.List<com.drarevik.querylocation.data.entity.LatlngPoint>>) object, fieldId);
            case 4 :
                return onChangeViewModelIsToday((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // Slot numbers outside 0 to 4 are not tracked and return false.
        return false;
    }
    private boolean onChangeViewModelLoadingState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadingState, int fieldId) {
        // fieldId 0 means the whole value changed; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Follows the same rule as onChangeViewModelLoadingState, here for slot 1 and bit 0x2. The
     * handlers for slots 2 to 4 follow it too.
     */
    private boolean onChangeViewModelDateText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEarliestDate(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsEarliestDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPoints(androidx.lifecycle.MutableLiveData<java.util.List<com.drarevik.querylocation.data.entity.LatlngPoint>> ViewModelPoints, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsToday(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsToday, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so changes made during this pass set bits for the
            // next one.
            mDirtyFlags = 0;
        }
        // Read once, so every step of this pass works against the same view model even if
        // setViewModel runs meanwhile.
        com.drarevik.querylocation.ui.path.PathViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDateText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEarliestDate = null;
        androidx.lifecycle.LiveData<java.util.List<com.drarevik.querylocation.data.entity.LatlngPoint>> viewModelPoints = null;
        OnClickListenerImpl viewModelOnNextDayClickAndroidViewViewOnClickListener = null;
        boolean viewModelLoadingStateInverse = false;
        boolean integerGetValueIsNullOrLessThanOrEqualTo1 = false;
        java.lang.Boolean viewModelIsEarliestDateGetValue = null;
        java.lang.Boolean viewModelIsTodayGetValue = null;
        OnClickListenerImpl1 viewModelOnPreviousDayClickAndroidViewViewOnClickListener = null;
        int viewModelIsTodayGetValueViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoadingState = null;
        java.lang.String viewModelDateTextGetValue = null;
        int viewModelPointsGetValue1ViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsToday = null;
        java.util.List<com.drarevik.querylocation.data.entity.LatlngPoint> viewModelPointsGetValue = null;
        int integerGetValue = 0;
        java.lang.Boolean viewModelLoadingStateGetValue = null;
        int viewModelIsEarliestDateGetValueViewGONEViewVISIBLE = 0;

        // 0x7f covers every input bit.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x60 means viewModel or invalidate all. The two listener instances are created once
            // and then retargeted.
            if ((dirtyFlags & 0x60L) != 0) {
                    // With a null view model both listener locals stay null, and the cached
                    // instances are not retargeted.
                    if (viewModel != null) {
                        // read viewModel::onNextDayClick
                        viewModelOnNextDayClickAndroidViewViewOnClickListener = ((mViewModelOnNextDayClickAndroidViewViewOnClickListener == null) ? (mViewModelOnNextDayClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnNextDayClickAndroidViewViewOnClickListener).setValue(viewModel);
                        // read viewModel::onPreviousDayClick
                        viewModelOnPreviousDayClickAndroidViewViewOnClickListener = ((mViewModelOnPreviousDayClickAndroidViewViewOnClickListener == null) ? (mViewModelOnPreviousDayClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnPreviousDayClickAndroidViewViewOnClickListener).setValue(viewModel);
                    }
            }

            // 0x62 means dateText, viewModel or invalidate all.
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.dateText
                    viewModelDateText = viewModel.getDateText();
                }
                // Registers slot 1 on the current dateText, replacing any LiveData taken from an
                // earlier view model. A null LiveData clears the slot.
                updateLiveDataRegistration(1, viewModelDateText);


                // A null LiveData or a null value leaves the text null.
                if (viewModelDateText != null) {
                    // read viewModel.dateText.getValue()
                    viewModelDateTextGetValue = viewModelDateText.getValue();
                }
            }
            // 0x64 covers isEarliestDate. A null value unboxes to false, so the previous-day
            // control stays VISIBLE.
            if ((dirtyFlags & 0x64L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isEarliestDate
                        viewModelIsEarliestDate = viewModel.isEarliestDate();
                    }
                    updateLiveDataRegistration(2, viewModelIsEarliestDate);


                    if (viewModelIsEarliestDate != null) {
                        // read viewModel.isEarliestDate.getValue()
                        viewModelIsEarliestDateGetValue = viewModelIsEarliestDate.getValue();
                    }
                // Bits 0x200 and 0x400 only record which branch was taken. No later step reads
                // them.
                if ((dirtyFlags & 0x64L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEarliestDateGetValue)) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // read viewModel.isEarliestDate.getValue() ? View.GONE : View.VISIBLE
                viewModelIsEarliestDateGetValueViewGONEViewVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEarliestDateGetValue) ? android.view.View.GONE : android.view.View.VISIBLE;
            }

            // 0x69 adds loadingState (0x1) to points, because the final visibility depends on
            // both.
            if ((dirtyFlags & 0x69L) != 0) {

                if (viewModel != null) {
                    // read viewModel.points
                    viewModelPoints = viewModel.getPoints();
                }
                // Slot 3 watches points, so any new list value sets 0x8 and runs this block again.
                updateLiveDataRegistration(3, viewModelPoints);


                if (viewModelPoints != null) {
                    // read viewModel.points.getValue()
                    viewModelPointsGetValue = viewModelPoints.getValue();
                }
                // read viewModel.points.getValue().size()
                integerGetValue = (viewModelPointsGetValue != null) ? viewModelPointsGetValue.size() : 0;
                // read (viewModel.points.getValue().size()) <= 1
                integerGetValueIsNullOrLessThanOrEqualTo1 = integerGetValue <= 1;
                // Bit 0x4000 gates the loadingState read below. For example, a null list gives
                // size 0, and 0 <= 1 sets 0x4000. A list of 3 points sets 0x2000 instead, and
                // loadingState is skipped.
                if ((dirtyFlags & 0x69L) != 0) {
                    if(integerGetValueIsNullOrLessThanOrEqualTo1) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
            // 0x70 covers isToday. A null value unboxes to false, so the next-day control stays
            // VISIBLE.
            if ((dirtyFlags & 0x70L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isToday
                        viewModelIsToday = viewModel.isToday();
                    }
                    // Slot 4 watches isToday. A change sets 0x10, which matches both the 0x7f and
                    // 0x70 masks.
                    updateLiveDataRegistration(4, viewModelIsToday);


                    if (viewModelIsToday != null) {
                        // read viewModel.isToday.getValue()
                        viewModelIsTodayGetValue = viewModelIsToday.getValue();
                    }
                if ((dirtyFlags & 0x70L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsTodayGetValue)) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // read viewModel.isToday.getValue() ? View.GONE : View.VISIBLE
                viewModelIsTodayGetValueViewGONEViewVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsTodayGetValue) ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }

        // loadingState is read and registered only on passes where there are 1 point or fewer (bit
        // 0x4000). Otherwise slot 0 is not touched in this pass.
        if ((dirtyFlags & 0x4000L) != 0) {

                // On a pass with more than 1 point, slot 0 keeps whatever registration an earlier
                // pass left. A later loadingState change still sets 0x1 and reruns the 0x69 block,
                // which then yields GONE.
                if (viewModel != null) {
                    // read viewModel.loadingState
                    viewModelLoadingState = viewModel.getLoadingState();
                }
                updateLiveDataRegistration(0, viewModelLoadingState);


                // A null LiveData or a null value unboxes to false, which counts as not loading.
                if (viewModelLoadingState != null) {
                    // read viewModel.loadingState.getValue()
                    viewModelLoadingStateGetValue = viewModelLoadingState.getValue();
                }


                // read !viewModel.loadingState.getValue()
                viewModelLoadingStateInverse = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingStateGetValue);
        }
        // Worked cases: 0 points with loadingState false gives VISIBLE. 1 point with loadingState
        // true gives GONE. 4 points gives GONE whatever loadingState holds.
        if ((dirtyFlags & 0x69L) != 0) {
            // read (viewModel.points.getValue().size()) <= 1 && !viewModel.loadingState.getValue()
            if (!integerGetValueIsNullOrLessThanOrEqualTo1) {
                viewModelLoadingStateInverse = false;
            }
            // Bits 0x80 and 0x100 likewise only record the branch and are not read later.
            if ((dirtyFlags & 0x69L) != 0) {
                if(viewModelLoadingStateInverse) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // read ((viewModel.points.getValue().size()) <= 1 && !viewModel.loadingState.getValue()) ? View.VISIBLE : View.GONE
            viewModelPointsGetValue1ViewVISIBLEViewGONE = viewModelLoadingStateInverse ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // mboundView1 takes its visibility and its listener under different masks. A view model
        // change updates both, while an isEarliestDate change updates only the visibility.
        if ((dirtyFlags & 0x64L) != 0) {
            this.mboundView1.setVisibility(viewModelIsEarliestDateGetValueViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // mboundView1 triggers onPreviousDayClick and mboundView2 triggers onNextDayClick. A
            // null view model clears both.
            this.mboundView1.setOnClickListener(viewModelOnPreviousDayClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(viewModelOnNextDayClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.mboundView2.setVisibility(viewModelIsTodayGetValueViewGONEViewVISIBLE);
        }
        // Only a dateText, view model or invalidate-all change rewrites the text. A null value
        // clears it.
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDateTextGetValue);
        }
        // Runs on a points, loadingState, view model or invalidate-all change, with the value
        // derived from the combined condition above.
        if ((dirtyFlags & 0x69L) != 0) {
            this.mboundView4.setVisibility(viewModelPointsGetValue1ViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.drarevik.querylocation.ui.path.PathViewModel value;
        /**
         * The value is stored even when it is null.
         */
        public OnClickListenerImpl setValue(com.drarevik.querylocation.ui.path.PathViewModel value) {
            this.value = value;
            // Returns null for a null model, so no listener is installed that would fail in
            // onClick.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is installed, because setValue returned
            // null otherwise.
            this.value.onNextDayClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.drarevik.querylocation.ui.path.PathViewModel value;
        public OnClickListenerImpl1 setValue(com.drarevik.querylocation.ui.path.PathViewModel value) {
            this.value = value;
            // Returns null for a null model, so no listener is installed that would fail in
            // onClick.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // As with OnClickListenerImpl, value is non-null whenever this listener is installed.
            this.value.onPreviousDayClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.loadingState
        0x2L: viewModel.dateText
        0x4L: viewModel.isEarliestDate
        0x8L: viewModel.points
        0x10L: viewModel.isToday
        0x20L: viewModel
        0x40L: invalidate all
    flag mapping end*/
}
