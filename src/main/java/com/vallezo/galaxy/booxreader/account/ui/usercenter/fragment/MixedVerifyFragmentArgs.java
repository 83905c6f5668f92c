/*
 * Holds and restores the single required "purpose" argument of the mixed verification screen.
 * fromBundle and fromSavedStateHandle rebuild it from the two containers the navigation library
 * uses to deliver arguments. Both reject a missing key or a null value with
 * IllegalArgumentException, so any instance made through them carries a non-null purpose. toBundle
 * and toSavedStateHandle write the same key back out. The nested Builder copies or sets the map,
 * and build hands that map to the map constructor.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MixedVerifyFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value; only the key "purpose" is read or written anywhere in
   * this class.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public MixedVerifyFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public MixedVerifyFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries into this instance's own map, so later changes to the passed map,
    // such as further Builder setters, do not show up here.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static MixedVerifyFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MixedVerifyFragmentArgs __result = new MixedVerifyFragmentArgs();
    // The loader is set before any key is read, so the Bundle unparcels its contents with this
    // app's class loader.
    bundle.setClassLoader(MixedVerifyFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("purpose")) {
      String purpose;
      purpose = bundle.getString("purpose");
      // A key that is present but holds null, as after putString("purpose", null), is rejected
      // here; a key that is absent falls to the else branch with a different message.
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("purpose", purpose);
    } else {
      throw new IllegalArgumentException("Required argument \"purpose\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static MixedVerifyFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    MixedVerifyFragmentArgs __result = new MixedVerifyFragmentArgs();
    // contains tests only for the key, so a stored null still reaches the null check below.
    if (savedStateHandle.contains("purpose")) {
      String purpose;
      purpose = savedStateHandle.get("purpose");
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("purpose", purpose);
    } else {
      throw new IllegalArgumentException("Required argument \"purpose\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getPurpose() {
    // Returns null only for an instance from the no-argument constructor or from a map without the
    // key; every other path stores a non-null String.
    return (String) arguments.get("purpose");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Only keys present in the map are written, so a default-constructed instance gives an empty
    // Bundle, which fromBundle would then reject as missing "purpose".
    if (arguments.containsKey("purpose")) {
      String purpose = (String) arguments.get("purpose");
      __result.putString("purpose", purpose);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("purpose")) {
      String purpose = (String) arguments.get("purpose");
      __result.set("purpose", purpose);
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
    MixedVerifyFragmentArgs that = (MixedVerifyFragmentArgs) object;
    // Presence of the key is compared before the value, so an instance with no key differs from
    // one holding a value.
    if (arguments.containsKey("purpose") != that.arguments.containsKey("purpose")) {
      return false;
    }
    if (getPurpose() != null ? !getPurpose().equals(that.getPurpose()) : that.getPurpose() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses the same 31-based mix as the action class but without an action id; purpose "a" gives
    // 31*1+97 = 128.
    result = 31 * result + (getPurpose() != null ? getPurpose().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MixedVerifyFragmentArgs{"
        + "purpose=" + getPurpose()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull MixedVerifyFragmentArgs original) {
      // Copies the entries, so setters on the Builder leave the original instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String purpose) {
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("purpose", purpose);
    }

    @NonNull
    public MixedVerifyFragmentArgs build() {
      // The constructor copies this map, so reusing the Builder after build does not alter objects
      // it already built.
      MixedVerifyFragmentArgs result = new MixedVerifyFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setPurpose(@NonNull String purpose) {
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("purpose", purpose);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPurpose() {
      return (String) arguments.get("purpose");
    }
  }
}
