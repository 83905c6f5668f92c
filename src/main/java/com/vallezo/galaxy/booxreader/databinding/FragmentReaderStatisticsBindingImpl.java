/*
 * Concrete binding for the reader statistics layout. It maps each view id to a slot in a bindings
 * array, pulls the views out of the inflated tree in one pass and hands them to the parent
 * constructor in the order that constructor expects. The layout declares no variables and observes
 * no fields, so the dirty-flag cycle only records that an initial pass is pending and clears it
 * when executeBindings runs. invalidateAll, hasPendingBindings and executeBindings all share
 * mDirtyFlags and guard it by synchronizing on the instance.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.galaxy.booxreader.R;

public class FragmentReaderStatisticsBindingImpl extends FragmentReaderStatisticsBinding  {

    /**
     * Null because the layout has no included layouts whose views would need merging into the
     * bindings array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the array that mapBindings fills. Slot 0 is kept for the
        // root, so the 22 ids take slots 1 to 22.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_container, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.to_reading_record_list, 3);
        sViewsWithIds.put(R.id.finished_book_label, 4);
        sViewsWithIds.put(R.id.tv_finished_book_format, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
        sViewsWithIds.put(R.id.to_today_statistics, 7);
        sViewsWithIds.put(R.id.today_reading_label, 8);
        sViewsWithIds.put(R.id.tv_today_read_time_format, 9);
        sViewsWithIds.put(R.id.barChart_today_reading, 10);
        sViewsWithIds.put(R.id.tv_today_start, 11);
        sViewsWithIds.put(R.id.tv_today_end, 12);
        sViewsWithIds.put(R.id.to_month_statistics, 13);
        sViewsWithIds.put(R.id.month_reading_label, 14);
        sViewsWithIds.put(R.id.tv_month_read_time_format, 15);
        sViewsWithIds.put(R.id.lineChart_month_reading, 16);
        sViewsWithIds.put(R.id.tv_month_start, 17);
        sViewsWithIds.put(R.id.tv_month_end, 18);
        sViewsWithIds.put(R.id.middle_space, 19);
        sViewsWithIds.put(R.id.tv_reading_word, 20);
        sViewsWithIds.put(R.id.tv_reading_days, 21);
        sViewsWithIds.put(R.id.tv_reading_continued, 22);
    }
    // views
    @NonNull
    public final TintLinearLayout mboundView0;

    public FragmentReaderStatisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and puts each view whose id appears in
        // sViewsWithIds into its slot. The size 23 is one root slot plus 22 ids; for example, the
        // view with id tv_today_start lands in bindings[11].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    public FragmentReaderStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. Each cast must match that view's real type in the layout, or
        // construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (com.github.mikephil.charting.charts.BarChart) bindings[10]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[2]
            , (com.github.mikephil.charting.charts.LineChart) bindings[16]
            , (android.widget.Space) bindings[19]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[14]
            , (android.widget.ProgressBar) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[13]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[18]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[15]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[17]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[22]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[21]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[20]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[12]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[9]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[11]
            );
        // Slot 0 holds the root TintLinearLayout. Its tag is cleared, then setRootTag records this
        // binding on root so later lookups on that view can return it.
        this.mboundView0 = (TintLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Run last, once every field is assigned, so the pending pass never sees a partly built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag and marks the initial pass, not any variable.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending. The read sits inside the lock so it pairs with
            // the writes in invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no binding expressions to evaluate, so a pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
