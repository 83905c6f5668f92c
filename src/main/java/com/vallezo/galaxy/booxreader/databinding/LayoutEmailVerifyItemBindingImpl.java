/*
 * Binds a VerifyCodeViewModel's LiveData values to the e-mail field, the code field and the two
 * buttons of the verification layout, and writes text typed into either field back into the model.
 * Six sources are watched as local fields 0 to 5: the model itself, then verifyCode,
 * socialAccount, verifyCodeButtonEnable, verifyCodeButtonTitle and verifyCodeSendStatus. setModel
 * and the change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * copies and clears the bits, re-reads each value whose group mask matches, and updates the
 * matching views; the two InverseBindingListeners carry edits from view to model.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallezo.android.sdk.theme.widgets.TintEditText;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel;

public class LayoutEmailVerifyItemBindingImpl extends LayoutEmailVerifyItemBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Root LinearLayout from slot 0. It has no binding expression and is kept so its tag can be
   * cleared.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  public LayoutEmailVerifyItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots, as read by the other constructor: 0 root, 1 e-mail field, 2 code field, 3 code
    // button, 4 next button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public LayoutEmailVerifyItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 6 is the number of observed local fields, matching the cases in onFieldChange.
    super(bindingComponent, root, 6
        , (TintEditText) bindings[1]
        , (TintTextView) bindings[4]
        , (TintTextView) bindings[3]
        , (TintEditText) bindings[2]
        );
    this.emailEdit.setTag(null);
    this.layoutRoot = (android.widget.LinearLayout) bindings[0];
    this.layoutRoot.setTag(null);
    this.nextButton.setTag(null);
    this.verifyCodeButton.setTag(null);
    this.verifyCodeEdit.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x40 is in every group mask used by executeBindings and is the only bit that installs the
      // text watchers. A full rebind therefore refreshes all views and re-attaches both listeners.
      mDirtyFlags = 0x40L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 6 is the id setModel passes to notifyPropertyChanged; any other id returns false.
    if (6 == variableId) {
      setModel((VerifyCodeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable VerifyCodeViewModel model) {
    // Bit 0x1 sits in all five value masks (0x43, 0x45, 0x49, 0x51, 0x61), so a new model makes
    // the next pass re-read every LiveData from it.
    updateRegistration(0, model);
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each slot maps to its own dirty bit. The casts assume each slot holds the type registered
    // for it in executeBindings.
    switch (localFieldId) {
      case 0 :
        return onModelChanged((VerifyCodeViewModel) object, fieldId);
      case 1 :
        return onVerifyCodeChanged((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onSocialAccountChanged((MutableLiveData<String>) object, fieldId);
      case 3 :
        return onVerifyCodeButtonEnableChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 4 :
        return onVerifyCodeButtonTitleChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 5 :
        return onVerifyCodeSendStatusChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
    }
    return false;
  }

  public final boolean onModelChanged(VerifyCodeViewModel ViewModel, int fieldId) {
    // fieldId 0 is a whole-object change notice; a named property change returns false and
    // triggers nothing.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public final boolean onSocialAccountChanged(
      androidx.lifecycle.MutableLiveData<String> ViewModelSocialAccount, int fieldId) {
    // LiveData updates arrive with fieldId 0, so each new value of socialAccount sets bit 0x4.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  public final boolean onVerifyCodeChanged(
      androidx.lifecycle.MutableLiveData<String> ViewModelVerifyCode, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  public final boolean onVerifyCodeButtonEnableChanged(
      androidx.lifecycle.LiveData<Boolean> ViewModelVerifyCodeButtonEnable, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  public final boolean onVerifyCodeButtonTitleChanged(
      androidx.lifecycle.LiveData<String> ViewModelVerifyCodeButtonTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  public final boolean onVerifyCodeSendStatusChanged(
      androidx.lifecycle.MutableLiveData<Integer> ViewModelVerifyCodeSendStatus, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags under the lock, so changes arriving during the pass mark bits
      // for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSocialAccount = null;
    boolean viewModelVerifyCodeButtonEnableGetValue = false;
    boolean verifyCodeNotEmpty = false;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVerifyCode = null;
    java.lang.String viewModelSocialAccountGetValue = null;
    java.lang.String viewModelVerifyCodeGetValue = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelVerifyCodeButtonTitle = null;
    String viewModelVerifyCodeButtonTitleGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelVerifyCodeSendStatus = null;
    int viewModelVerifyCodeSendStatusGetValue = 0;
    boolean verifyCodeEditEnabled = false;
    VerifyCodeViewModel model = mModel;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelVerifyCodeButtonEnable = null;

    // 0x7f covers all seven bits, so the reads are skipped only when nothing is dirty.
    if ((dirtyFlags & 0x7fL) != 0) {


      // Shares bit 0x2 with the model and full-rebind bits. Example: a value of "" gives
      // verifyCodeNotEmpty false and a disabled next button, while "1234" gives true.
      if ((dirtyFlags & 0x43L) != 0) {

        if (model != null) {
          // read model.verifyCode
          viewModelVerifyCode = model.getVerifyCode();
        }
        // Observes the LiveData just read as slot 1. Its updates reach onFieldChange only once a
        // lifecycle owner has been set on the binding.
        updateLiveDataRegistration(1, viewModelVerifyCode);


        if (viewModelVerifyCode != null) {
          // read model.verifyCode.getValue()
          viewModelVerifyCodeGetValue = viewModelVerifyCode.getValue();
        }


        // a missing code counts as not empty
        verifyCodeNotEmpty = !(viewModelVerifyCodeGetValue != null ? viewModelVerifyCodeGetValue.isEmpty() : false);
      }
      if ((dirtyFlags & 0x45L) != 0) {

        if (model != null) {
          // read model.socialAccount
          viewModelSocialAccount = model.getSocialAccount();
        }
        updateLiveDataRegistration(2, viewModelSocialAccount);


        if (viewModelSocialAccount != null) {
          // read model.socialAccount.getValue()
          viewModelSocialAccountGetValue = viewModelSocialAccount.getValue();
        }
      }
      if ((dirtyFlags & 0x49L) != 0) {

        if (model != null) {
          // read model.verifyCodeButtonEnable
          viewModelVerifyCodeButtonEnable = model.getVerifyCodeButtonEnable();
        }
        updateLiveDataRegistration(3, viewModelVerifyCodeButtonEnable);


        // safeUnbox turns a null Boolean into false, so the code button stays disabled until the
        // model holds true.
        if (viewModelVerifyCodeButtonEnable != null) {
          // read model.verifyCodeButtonEnable.getValue()
          viewModelVerifyCodeButtonEnableGetValue = ViewDataBinding.safeUnbox(viewModelVerifyCodeButtonEnable.getValue());
        }
      }
      if ((dirtyFlags & 0x51L) != 0) {

        if (model != null) {
          // read model.verifyCodeButtonTitle
          viewModelVerifyCodeButtonTitle = model.getVerifyCodeButtonTitle();
        }
        updateLiveDataRegistration(4, viewModelVerifyCodeButtonTitle);


        if (viewModelVerifyCodeButtonTitle != null) {
          // read model.verifyCodeButtonTitle.getValue()
          viewModelVerifyCodeButtonTitleGetValue = viewModelVerifyCodeButtonTitle.getValue();
        }
      }
      // Only status 3 enables the code field. Any other value disables it, including the 0 used
      // when the status is null or the model is missing.
      if ((dirtyFlags & 0x61L) != 0) {

        if (model != null) {
          // read model.verifyCodeSendStatus
          viewModelVerifyCodeSendStatus = model.getVerifyCodeSendStatus();
        }
        updateLiveDataRegistration(5, viewModelVerifyCodeSendStatus);


        if (viewModelVerifyCodeSendStatus != null) {
          // read model.verifyCodeSendStatus.getValue()
          viewModelVerifyCodeSendStatusGetValue = ViewDataBinding.safeUnbox(viewModelVerifyCodeSendStatus.getValue());
        }


        // read model.verifyCodeSendStatus.getValue() == 3
        verifyCodeEditEnabled = viewModelVerifyCodeSendStatusGetValue == 3;
      }
    }

    if ((dirtyFlags & 0x45L) != 0) {
      // TextViewBindingAdapter.setText leaves the field alone when its text already matches, so a
      // write-back from emailEditListener does not reset what the user is typing.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEdit, viewModelSocialAccountGetValue);
    }
    // Watchers are attached only on a full rebind. Their after-text callback runs the inverse
    // listeners below, which push typed text into the model.
    if ((dirtyFlags & 0x40L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailEditListener);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verifyCodeEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verifyCodeEditListener);
    }
    // The next button and the code field's text share the verifyCode bit, so both update together.
    if ((dirtyFlags & 0x43L) != 0) {
      this.nextButton.setEnabled(verifyCodeNotEmpty);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeEdit, viewModelVerifyCodeGetValue);
    }
    if ((dirtyFlags & 0x49L) != 0) {
      this.verifyCodeButton.setEnabled(viewModelVerifyCodeButtonEnableGetValue);
    }
    if ((dirtyFlags & 0x51L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeButton, viewModelVerifyCodeButtonTitleGetValue);
    }
    if ((dirtyFlags & 0x61L) != 0) {
      this.verifyCodeEdit.setEnabled(verifyCodeEditEnabled);
    }
  }
  // Writes the edited e-mail text back into model.socialAccount
  public InverseBindingListener emailEditListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Runs after each edit of the e-mail field; if the model or its socialAccount is null, the
      // typed text is dropped. setValue fires the LiveData, which sets bit 0x4 and rebinds
      // emailEdit with the same text, so setText leaves it as is.
      java.lang.String emailText = TextViewBindingAdapter.getTextString(emailEdit);
      androidx.lifecycle.MutableLiveData<java.lang.String> modelSocialAccount = null;
      com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel model = mModel;

      if (model != null) {
          modelSocialAccount = model.getSocialAccount();
          if (modelSocialAccount != null) {
              modelSocialAccount.setValue(emailText);
          }
      }
    }
  };
  // Writes the edited code text back into model.verifyCode
  public InverseBindingListener verifyCodeEditListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Setting verifyCode also re-evaluates the next button through bit 0x2. Typing the first
      // character enables it, and clearing the field to an empty string disables it.
      java.lang.String verifyCodeText = TextViewBindingAdapter.getTextString(verifyCodeEdit);
      androidx.lifecycle.MutableLiveData<java.lang.String> modelVerifyCode = null;
      com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel model = mModel;

      if (model != null) {
          modelVerifyCode = model.getVerifyCode();
          if (modelVerifyCode != null) {
              modelVerifyCode.setValue(verifyCodeText);
          }
      }
    }
  };
  // dirty flag: 0x1 model, 0x2 verifyCode, 0x4 socialAccount, 0x8 verifyCodeButtonEnable,
  // 0x10 verifyCodeButtonTitle, 0x20 verifyCodeSendStatus, 0x40 rebind all
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
