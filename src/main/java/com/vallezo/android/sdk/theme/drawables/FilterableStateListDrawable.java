/*
 * Keeps a color filter for each child state and applies it whenever that child is shown. Callers
 * register states through addState, optionally with a filter, and each filter is stored under the
 * child index the state receives. When the drawable switches child, selectDrawable looks up the
 * filter for the active index and sets it on the whole drawable.
 */
package com.vallezo.android.sdk.theme.drawables;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class FilterableStateListDrawable extends StateListDrawable {
    /**
     * Index of the child whose filter is applied; -1 when no child is current.
     */
    public int selectedIndex = -1;
    /**
     * Counts states added, which equals the index the next added child will get.
     */
    public int stateCount = 0;
    public SparseArray<ColorFilter> colorFilters = new SparseArray<>();

    @Override
    public void addState(int[] stateSet, Drawable drawable) {
        super.addState(stateSet, drawable);
        ++this.stateCount;
    }

    public void addState(int[] stateSet, Drawable drawable, ColorFilter colorFilter) {
        if (colorFilter == null) {
            addState(stateSet, drawable);
        } else {
            // Captured before adding, because addState increments stateCount and the filter must
            // be keyed by this state's own index.
            final int index = this.stateCount;
            addState(stateSet, drawable);
            this.colorFilters.put(index, colorFilter);
        }
    }

    /**
     * SparseArray.get returns null for an index with no stored filter, so unfiltered states clear
     * any previous filter.
     */
    public final ColorFilter getFilterAt(int index) {
        return this.colorFilters != null ? this.colorFilters.get(index) : null;
    }

    @Override
    public ConstantState getConstantState() {
        return super.getConstantState();
    }

    @Override
    public boolean selectDrawable(int index) {
        final boolean result = super.selectDrawable(index);
        if (getCurrent() != null) {
            // A failed switch keeps the previous index and reapplies its filter.
            this.selectedIndex = result ? index : this.selectedIndex;
            setColorFilter(getFilterAt(this.selectedIndex));
        } else {
            this.selectedIndex = -1;
            setColorFilter(null);
        }
        return result;
    }
}
