/*
 * Concrete binding for layout_text_box that collects the views by slot and shows one of two sets
 * of handles depending on isAdaptiveMode. Setters record changes as bits in mDirtyFlags under the
 * object's lock and request a rebind. executeBindings later takes and clears those bits and
 * applies visibility only when the relevant bits are set.
 */
package com.vallezo.android.sdk.textbox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.textbox.BR;
import com.vallezo.android.sdk.textbox.R;
import com.vallezo.android.sdk.textbox.widget.TintImageView;
import com.vallezo.android.sdk.textbox.widget.TintLinearLayout;

public class LayoutTextBoxBindingImpl extends LayoutTextBoxBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout mboundView0;
    /**
     * Bit 1 marks that isAdaptiveMode changed, and bit 4 marks a full refresh. The starting value
     * of -1 is replaced with 4 by the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Views without a binding tag are found by resource id and placed in slots 9 to 16. Slots
        // 0 to 8 hold the root and the handle frames.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editor_container, 9);
        sViewsWithIds.put(R.id.touch_container, 10);
        sViewsWithIds.put(R.id.btn_move, 11);
        sViewsWithIds.put(R.id.iv_move, 12);
        sViewsWithIds.put(R.id.iv_left, 13);
        sViewsWithIds.put(R.id.iv_right, 14);
        sViewsWithIds.put(R.id.iv_top, 15);
        sViewsWithIds.put(R.id.iv_bottom, 16);
    }

    public LayoutTextBoxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    public LayoutTextBoxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order fixes which view lands in which field. For example, slot 11 becomes
        // btnMove and slot 10 becomes touchContainer, matching the ids registered above.
        super(bindingComponent, root, 0, ((FrameLayout) bindings[11]), ((TintLinearLayout) bindings[9]), ((TintImageView) bindings[16]), ((TintImageView) bindings[13]), ((TintImageView) bindings[12]), ((TintImageView) bindings[14]), ((TintImageView) bindings[15]), ((FrameLayout) bindings[7]), ((FrameLayout) bindings[5]), ((FrameLayout) bindings[8]), ((FrameLayout) bindings[6]), ((FrameLayout) bindings[4]), ((FrameLayout) bindings[1]), ((FrameLayout) bindings[2]), ((FrameLayout) bindings[3]), ((View) bindings[10]));
        // Tags on the mapped views are cleared here, and setRootTag then links the root to this
        // binding.
        this.leftBottomHandle.setTag((Object)null);
        this.leftTopHandle.setTag((Object)null);
        this.mboundView0 = ((FrameLayout) bindings[0]);
        this.mboundView0.setTag((Object)null);
        this.rightBottomHandle.setTag((Object)null);
        this.rightTopHandle.setTag((Object)null);
        this.selectionBottomHandle.setTag((Object)null);
        this.selectionLeftHandle.setTag((Object)null);
        this.selectionRightHandle.setTag((Object)null);
        this.selectionTopHandle.setTag((Object)null);
        this.setRootTag(root);
        // Marks everything dirty, so the first executeBindings applies handle visibility even if
        // isAdaptiveMode is never set.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // Ids are compared against BR constants. An unknown id returns false and the value is
        // ignored, while a value of the wrong type for a known id throws ClassCastException.
        if(BR.isAdaptiveMode == variableId) {
            this.setIsAdaptiveMode(((Boolean) variable));
            variableSet = true;
        } else if(BR.resizeIconRes == variableId) {
            this.setResizeIconRes(((Integer) variable));
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsAdaptiveMode(@Nullable Boolean isAdaptiveMode) {
        this.mIsAdaptiveMode = isAdaptiveMode;
        synchronized(this) {
            // Setting bit 1 makes the next executeBindings reapply visibility.
            // notifyPropertyChanged also informs any observers of this binding.
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.isAdaptiveMode);
        super.requestRebind();
    }

    @Override
    public void setResizeIconRes(@Nullable Integer resizeIconRes) {
        this.mResizeIconRes = resizeIconRes;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        boolean isAdaptiveModeBoolean;
        int isAdaptiveModeViewGONE;
        int isAdaptiveModeViewVISIBLE;
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Flags are copied and cleared inside the lock. A setter that runs during binding
            // therefore sets fresh bits for the next pass.
            this.mDirtyFlags = 0L;
        }
        Boolean isAdaptiveMode = this.mIsAdaptiveMode;
        // Mask 5 covers bit 1 from setIsAdaptiveMode and bit 4 from invalidateAll. For example,
        // after construction dirtyFlags is 4, and 4 & 5 is 4, so visibility is applied.
        if((dirtyFlags & 5L) != 0L) {
            // A null isAdaptiveMode unboxes to false, so the corner handles show and the selection
            // handles are gone.
            isAdaptiveModeBoolean = ViewDataBinding.safeUnbox(isAdaptiveMode);
            if((dirtyFlags & 5L) != 0L) {
                if(isAdaptiveModeBoolean) {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 32L;
                }
            }
            // When the value is true, isAdaptiveModeViewGONE is VISIBLE for the selection handles
            // and isAdaptiveModeViewVISIBLE is GONE for the corner handles. False swaps them, so
            // exactly one set of four handles is visible.
            isAdaptiveModeViewGONE = isAdaptiveModeBoolean ? View.VISIBLE : View.GONE;
            isAdaptiveModeViewVISIBLE = isAdaptiveModeBoolean ? View.GONE : View.VISIBLE;
        } else {
            isAdaptiveModeViewVISIBLE = 0;
            isAdaptiveModeViewGONE = 0;
        }
        if((5L & dirtyFlags) != 0L) {
            this.leftBottomHandle.setVisibility(isAdaptiveModeViewVISIBLE);
            this.leftTopHandle.setVisibility(isAdaptiveModeViewVISIBLE);
            this.rightBottomHandle.setVisibility(isAdaptiveModeViewVISIBLE);
            this.rightTopHandle.setVisibility(isAdaptiveModeViewVISIBLE);
            this.selectionBottomHandle.setVisibility(isAdaptiveModeViewGONE);
            this.selectionLeftHandle.setVisibility(isAdaptiveModeViewGONE);
            this.selectionRightHandle.setVisibility(isAdaptiveModeViewGONE);
            this.selectionTopHandle.setVisibility(isAdaptiveModeViewGONE);
        }
    }

}
