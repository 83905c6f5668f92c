/*
 * Wraps one required "purpose" string for a fragment and converts it between a Bundle, a
 * SavedStateHandle and a backing map. fromBundle and fromSavedStateHandle throw
 * IllegalArgumentException when the key is absent or holds null. toBundle and toSavedStateHandle
 * write it back under the same key, so a write followed by a read gives an equal object. Builder
 * works on its own map, and build copies that map into a new instance. Only the "purpose" entry
 * takes part in equals and hashCode.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class WechatVerifyFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name. The field cannot be reassigned, but its entries can be changed by any
   * code holding the object, and all getters, equals and hashCode read from it directly.
   */
  public final HashMap arguments = new HashMap();

  /**
   * Creates an instance with no entries, for which getPurpose returns null and toBundle omits
   * "purpose".
   */
  public WechatVerifyFragmentArgs() {
  }

  public WechatVerifyFragmentArgs(HashMap argumentsMap) {
    // Copies the given entries, so the caller's map, such as a Builder's, can change later without
    // touching this object.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static WechatVerifyFragmentArgs fromBundle(@NonNull Bundle bundle) {
    WechatVerifyFragmentArgs __result = new WechatVerifyFragmentArgs();
    // Applied before reading so the bundle's contents are unparcelled with this class's loader.
    bundle.setClassLoader(WechatVerifyFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("purpose")) {
      String purpose;
      purpose = bundle.getString("purpose");
      // Handles a key present with a null value; a missing key is handled by the else branch.
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("purpose", purpose);
    } else {
      throw new IllegalArgumentException("Required argument \"purpose\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public static WechatVerifyFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    WechatVerifyFragmentArgs __result = new WechatVerifyFragmentArgs();
    if (savedStateHandle.contains("purpose")) {
      String purpose;
      // The generic result is cast to String when assigned, so a value of another type stored
      // under "purpose" throws ClassCastException here.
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
    // Yields null instead of throwing when "purpose" is absent, possible only after the no-arg
    // constructor or from a map without the key.
    return (String) arguments.get("purpose");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // A missing entry is omitted rather than stored as null, and fromBundle would then reject the
    // resulting Bundle.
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
    WechatVerifyFragmentArgs that = (WechatVerifyFragmentArgs) object;
    // Presence is compared first, since getPurpose cannot tell a missing key from one mapped to
    // null.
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
    // A null purpose gives 31 * 1 + 0 = 31; otherwise 31 plus the string's hash, with int overflow
    // wrapping.
    result = 31 * result + (getPurpose() != null ? getPurpose().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "WechatVerifyFragmentArgs{"
        + "purpose=" + getPurpose()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    public Builder(@NonNull WechatVerifyFragmentArgs original) {
      // Takes a copy of the original's entries, so changes made through this builder leave the
      // original as it was.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String purpose) {
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("purpose", purpose);
    }

    @NonNull
    public WechatVerifyFragmentArgs build() {
      // May be called repeatedly; each call returns a distinct instance holding a copy of the
      // builder's entries at that moment.
      WechatVerifyFragmentArgs result = new WechatVerifyFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public WechatVerifyFragmentArgs.Builder setPurpose(@NonNull String purpose) {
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
