/*
 * Carries the one required integer argument "selectIndex" for a navigation destination, kept in a
 * raw HashMap keyed by the argument name. Instances come from a Bundle or SavedStateHandle through
 * fromBundle and fromSavedStateHandle, which throw IllegalArgumentException when the key is
 * absent, or from Builder, and go back out through toBundle or toSavedStateHandle under the same
 * key. Equality, hashing and toString all read the value through getSelectIndex, so they depend on
 * the key being present.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CategoryFragmentArgs implements NavArgs {
  /**
   * Maps argument name to boxed value; the field is public and mutable, so entries can change
   * after construction.
   */
  public final HashMap values = new HashMap();

  public CategoryFragmentArgs() {
  }

  public CategoryFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to the passed map do not reach this instance.
    this.values.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CategoryFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CategoryFragmentArgs __result = new CategoryFragmentArgs();
    // Sets the loader the Bundle uses when unparcelling its contents, before any key is read.
    bundle.setClassLoader(CategoryFragmentArgs.class.getClassLoader());
    // The argument has no default, so a missing key is an error rather than a fallback.
    if (bundle.containsKey("selectIndex")) {
      int selectIndex;
      selectIndex = bundle.getInt("selectIndex");
      __result.values.put("selectIndex", selectIndex);
    } else {
      throw new IllegalArgumentException("Required argument \"selectIndex\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CategoryFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    CategoryFragmentArgs __result = new CategoryFragmentArgs();
    if (savedStateHandle.contains("selectIndex")) {
      int selectIndex;
      selectIndex = savedStateHandle.get("selectIndex");
      __result.values.put("selectIndex", selectIndex);
    } else {
      throw new IllegalArgumentException("Required argument \"selectIndex\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getSelectIndex() {
    // Unboxes the stored Integer; without a "selectIndex" entry the cast meets null and throws
    // NullPointerException.
    return (int) this.values.get("selectIndex");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An instance with no entry yields an empty Bundle, which fromBundle would then reject.
    if (this.values.containsKey("selectIndex")) {
      int selectIndex = (int) this.values.get("selectIndex");
      __result.putInt("selectIndex", selectIndex);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (this.values.containsKey("selectIndex")) {
      int selectIndex = (int) this.values.get("selectIndex");
      __result.set("selectIndex", selectIndex);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CategoryFragmentArgs that = (CategoryFragmentArgs) object;
    // Key presence must match before the unboxed values are compared.
    if (this.values.containsKey("selectIndex") != that.values.containsKey("selectIndex")) {
      return false;
    }
    if (getSelectIndex() != that.getSelectIndex()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: selectIndex 3 gives 31 * 1 + 3 = 34.
    result = 31 * result + getSelectIndex();
    return result;
  }

  @Override
  public String toString() {
    return "CategoryFragmentArgs{"
        + "selectIndex=" + getSelectIndex()
        + "}";
  }

  public static final class Builder {
    public final HashMap values = new HashMap();

    public Builder(@NonNull CategoryFragmentArgs original) {
      // Copies the original's entries, so editing the builder leaves the original unchanged.
      this.values.putAll(original.values);
    }

    @SuppressWarnings("unchecked")
    public Builder(int selectIndex) {
      this.values.put("selectIndex", selectIndex);
    }

    @NonNull
    public CategoryFragmentArgs build() {
      // The constructor copies this map, so setter calls after build do not alter the built
      // instance.
      CategoryFragmentArgs result = new CategoryFragmentArgs(values);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setSelectIndex(int selectIndex) {
      this.values.put("selectIndex", selectIndex);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public int getSelectIndex() {
      return (int) values.get("selectIndex");
    }
  }
}
