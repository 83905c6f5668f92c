/*
 * Holds the category screen's navigation argument: one required int, stored boxed in a raw map
 * under "selectIndex". The static parsers require the key to be present, and the writers emit it
 * only when it exists. Builder edits a copy of the map, and build() copies it into a new instance.
 * Every getter unboxes the stored value, so it needs the key to be present.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CategoryAllFragmentArgs implements NavArgs {
  /**
   * Raw map whose only key is "selectIndex", holding a boxed Integer.
   */
  public final HashMap arguments = new HashMap();

  public CategoryAllFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public CategoryAllFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CategoryAllFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CategoryAllFragmentArgs __result = new CategoryAllFragmentArgs();
    // Sets this class's loader on the bundle before reading from it.
    bundle.setClassLoader(CategoryAllFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("selectIndex")) {
      int selectIndex;
      // There is no null check here because the value is a primitive int. Only a missing key is
      // rejected.
      selectIndex = bundle.getInt("selectIndex");
      // The int is autoboxed to an Integer before it goes into the raw map.
      __result.arguments.put("selectIndex", selectIndex);
    } else {
      throw new IllegalArgumentException("Required argument \"selectIndex\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CategoryAllFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    CategoryAllFragmentArgs __result = new CategoryAllFragmentArgs();
    if (savedStateHandle.contains("selectIndex")) {
      int selectIndex;
      // Assigning the generic result to int unboxes it, so a stored null throws
      // NullPointerException here rather than the IllegalArgumentException used for a missing key.
      selectIndex = savedStateHandle.get("selectIndex");
      __result.arguments.put("selectIndex", selectIndex);
    } else {
      throw new IllegalArgumentException("Required argument \"selectIndex\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getSelectIndex() {
    // Unboxes the stored Integer. On an instance without a "selectIndex" entry, such as one from
    // the empty constructor, this throws NullPointerException.
    return (int) arguments.get("selectIndex");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("selectIndex")) {
      int selectIndex = (int) arguments.get("selectIndex");
      // The key is checked first, so the unboxing here never meets an absent entry.
      __result.putInt("selectIndex", selectIndex);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("selectIndex")) {
      int selectIndex = (int) arguments.get("selectIndex");
      __result.set("selectIndex", selectIndex);
    }
    return __result;
  }

  @Override
  @SuppressWarnings({"unchecked", "RedundantIfStatement"})
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CategoryAllFragmentArgs that = (CategoryAllFragmentArgs) object;
    // Presence is compared before the int values. The value comparison below unboxes both sides.
    if (arguments.containsKey("selectIndex") != that.arguments.containsKey("selectIndex")) {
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
    // For selectIndex 3: 31 * 1 + 3 = 34. For -1: 31 - 1 = 30.
    result = 31 * result + getSelectIndex();
    return result;
  }

  @Override
  public String toString() {
    return "CategoryAllFragmentArgs{"
        + "selectIndex=" + getSelectIndex()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull CategoryAllFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(int selectIndex) {
      // Any int is accepted, including negative values, because nothing checks a range.
      this.arguments.put("selectIndex", selectIndex);
    }

    @NonNull
    public CategoryAllFragmentArgs build() {
      // The new instance copies the builder's map, so later setSelectIndex calls on this builder
      // do not reach it.
      CategoryAllFragmentArgs result = new CategoryAllFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setSelectIndex(int selectIndex) {
      this.arguments.put("selectIndex", selectIndex);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public int getSelectIndex() {
      // Same unboxing as the outer getter. A Builder copied from an instance without "selectIndex"
      // throws NullPointerException here.
      return (int) arguments.get("selectIndex");
    }
  }
}
