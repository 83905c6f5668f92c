/*
 * Concrete binding for the daily statistics layout. It only locates views and has no expressions,
 * variables or observed fields. mapBindings fills a 12-slot array, with the root in slot 0 and the
 * id-mapped views in slots 1 to 11, and the constructor hands them to the parent in its parameter
 * order. The dirty-flag methods keep the usual rebind protocol, but executeBindings has nothing to
 * update beyond clearing the flag.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.chart.CustomLineChart;

public class FragmentReaderDailyStatisticsBindingImpl extends FragmentReaderDailyStatisticsBinding {

    /**
     * Null, because this layout includes no other layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Every child view is found by id, and each slot number here must match the index cast in the
     * constructor.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_container, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.today_statistics_container, 3);
        sViewsWithIds.put(R.id.today_label, 4);
        sViewsWithIds.put(R.id.today_chart_view, 5);
        sViewsWithIds.put(R.id.week_statistics_container, 6);
        sViewsWithIds.put(R.id.week_label, 7);
        sViewsWithIds.put(R.id.week_chart_view, 8);
        sViewsWithIds.put(R.id.month_statistics_container, 9);
        sViewsWithIds.put(R.id.month_label, 10);
        sViewsWithIds.put(R.id.month_chart_view, 11);
    }
    @NonNull
    public final TintLinearLayout mboundView0;

    public FragmentReaderDailyStatisticsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count: the root plus the 11 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentReaderDailyStatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (TintImageView) bindings[2]
            , (ScatterChart) bindings[11]
            , (TintTextView) bindings[10]
            , (TintConstraintLayout) bindings[9]
            , (BarChart) bindings[5]
            , (TintTextView) bindings[4]
            , (TintConstraintLayout) bindings[3]
            , (TintConstraintLayout) bindings[1]
            , (CustomLineChart) bindings[8]
            , (TintTextView) bindings[7]
            , (TintConstraintLayout) bindings[6]
            );
        this.mboundView0 = (TintLinearLayout) bindings[0];
        // The root's tag is cleared and the root is linked to this binding before the first
        // invalidate.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit, 0x1, stands for everything; it only keeps hasPendingBindings true
            // until the next pass.
            mDirtyFlags = 0x1L;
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
        // No variables are declared, so nothing is stored and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Nothing is registered, so there is never a change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags under the lock is the whole pass, since no view depends on data.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set at start; the constructor replaces this with 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
