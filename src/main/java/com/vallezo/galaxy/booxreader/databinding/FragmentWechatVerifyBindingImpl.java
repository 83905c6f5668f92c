/*
 * Keeps the title text and the start button's enabled state in step with a WechatVerifyViewModel
 * for fragment_wechat_verify. The model and its two LiveData values sit in observer slots 0 to 2,
 * and their change callbacks OR a bit into mDirtyFlags. requestRebind later runs executeBindings,
 * which takes a snapshot of the flags, clears them, and re-reads only the branches those bits
 * select. Bit 3 is the full-refresh bit from invalidateAll. The flags are read and changed under
 * the object's lock, so a change reported during a pass is kept for the next pass.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.WechatVerifyViewModel;

public class FragmentWechatVerifyBindingImpl extends FragmentWechatVerifyBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views that have ids but no expressions get slots 3 to 10. Slots 0 to 2 (root layout, title
    // text, start button) are found by mapBindings through their binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 3);
    sViewsWithIds.put(R.id.back_button, 4);
    sViewsWithIds.put(R.id.blank_top, 5);
    sViewsWithIds.put(R.id.qr_code_image, 6);
    sViewsWithIds.put(R.id.scan_tip_text, 7);
    sViewsWithIds.put(R.id.or_tip_text, 8);
    sViewsWithIds.put(R.id.blank_bottom, 9);
    sViewsWithIds.put(R.id.webWidget, 10);
  }

  public FragmentWechatVerifyBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 is the size of the bindings array, one slot for each index 0 to 10 used below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  public FragmentWechatVerifyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 3 observer slots: 0 for the model, 1 for nextButtonEnable, 2 for fragmentTitle, matching the
    // cases in onFieldChange.
    super(bindingComponent, root, 3
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[4]
        , (android.view.View) bindings[9]
        , (android.view.View) bindings[5]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[8]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[6]
        , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[7]
        , (com.google.android.material.button.MaterialButton) bindings[2]
        , (android.widget.FrameLayout) bindings[3]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
        , (com.vallezo.galaxy.booxreader.account.ui.usercenter.widget.WechatLoadWebWidget) bindings[10]
        );
    // Clears the tags mapBindings used to place these three views in slots 0 to 2.
    this.rootLayout.setTag(null);
    this.startAppButton.setTag(null);
    this.titleText.setTag(null);
    // Stores this binding on the root so a later bind of the same view can find it.
    setRootTag(root);
    // Sets bit 3 so the first executeBindings fills both the button state and the title.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites any pending bits. Bit 3 lies in both masks 0xb and 0xd, so everything rebinds
        // anyway.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 12 is the only variable this layout takes. Any other id returns false so the caller knows
    // it was not applied.
    if (12 == variableId) {
      setVerifyViewModel((WechatVerifyViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVerifyViewModel(@Nullable WechatVerifyViewModel VerifyViewModel) {
    // Moves observer slot 0 from the old model to this one; null only drops the old registration.
    updateRegistration(0, VerifyViewModel);
    this.mVerifyViewModel = VerifyViewModel;
    synchronized(this) {
      // Bit 0 lies in both masks, so a new model refreshes the button and the title and
      // re-subscribes to both LiveData values.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration; an
    // unknown slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onViewModelChanged((WechatVerifyViewModel) object, fieldId);
      case 1 :
        return onNextButtonEnableChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onFragmentTitleChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  public final boolean onViewModelChanged(WechatVerifyViewModel ViewModel, int fieldId) {
    // Only fieldId 0 marks the model dirty; any other id returns false and schedules nothing.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  public final boolean onNextButtonEnableChanged(androidx.lifecycle.LiveData<java.lang.Boolean> NextButtonEnable, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          // Bit 1 alone touches only the button branch, because 0x2 is inside 0xb but not inside
          // 0xd.
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  public final boolean onFragmentTitleChanged(androidx.lifecycle.LiveData<java.lang.String> FragmentTitle, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          // Example: the title LiveData emits and the flags become 0x4. In executeBindings, 0x4 &
          // 0xb is 0 and 0x4 & 0xd is 4, so only the title is re-read and set.
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so bits set by callbacks while the views update stay in
      // mDirtyFlags for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<java.lang.String> viewModelFragmentTitle = null;
    java.lang.Boolean viewModelNextButtonEnableGetValue = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNextButtonEnable = null;
    java.lang.String viewModelFragmentTitleGetValue = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNextButtonEnableGetValue = false;
    // Read once into a local so the whole pass works on a single model reference.
    WechatVerifyViewModel viewModel = mVerifyViewModel;

    if ((dirtyFlags & 0xfL) != 0) {


      // 0xb is bits 0, 1 and 3: a new model, a nextButtonEnable emission, or a full invalidate.
      if ((dirtyFlags & 0xbL) != 0) {
        if (viewModel != null) {
          // read viewModel.nextButtonEnable
          viewModelNextButtonEnable = viewModel.isNextButtonEnable();
        }
        // Re-registers slot 1 on every pass so the observer follows whichever LiveData the current
        // model returns; null removes it.
        updateLiveDataRegistration(1, viewModelNextButtonEnable);


        if (viewModelNextButtonEnable != null) {
          // read viewModel.nextButtonEnable.getValue()
          viewModelNextButtonEnableGetValue = viewModelNextButtonEnable.getValue();
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.nextButtonEnable.getValue())
        androidxDatabindingViewDataBindingSafeUnboxViewModelNextButtonEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNextButtonEnableGetValue);
      }
      // 0xd is bits 0, 2 and 3, the title counterpart of the block above.
      if ((dirtyFlags & 0xdL) != 0) {
        if (viewModel != null) {
          // read viewModel.fragmentTitle
          viewModelFragmentTitle = viewModel.getFragmentTitle();
        }
        updateLiveDataRegistration(2, viewModelFragmentTitle);


        if (viewModelFragmentTitle != null) {
          // read viewModel.fragmentTitle.getValue()
          viewModelFragmentTitleGetValue = viewModelFragmentTitle.getValue();
        }
      }
    }
    if ((dirtyFlags & 0xbL) != 0) {

      // A null model, LiveData or value unboxes to false, so the button stays disabled until the
      // LiveData holds true.
      this.startAppButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelNextButtonEnableGetValue);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // If the model, LiveData or value is null, the title value stays null and is still passed to
      // the TextView.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelFragmentTitleGetValue);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): verifyViewModel
      flag 1 (0x2L): verifyViewModel.nextButtonEnable
      flag 2 (0x4L): verifyViewModel.fragmentTitle
      flag 3 (0x8L): null
    flag mapping end*/
}
