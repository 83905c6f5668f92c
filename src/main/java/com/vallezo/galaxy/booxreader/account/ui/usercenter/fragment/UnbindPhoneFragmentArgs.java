/*
 * Carries a single required "purpose" string for a fragment and moves it between a Bundle, a
 * SavedStateHandle and an internal map. The two static readers fail with IllegalArgumentException
 * if the key is missing or holds null. The two writers emit it under the same key, so a value
 * written then read back compares equal. A nested Builder edits its own copy of the map and build
 * hands a further copy to a new instance. Equality and hashing look only at "purpose".
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class UnbindPhoneFragmentArgs implements NavArgs {
  /**
   * Maps argument names to values. The reference is final, but the contents stay mutable by anyone
   * with access, and getters, equals and hashCode all read it directly.
   */
  public final HashMap arguments = new HashMap();

  /**
   * Starts with no entries; getPurpose then returns null and toBundle produces a Bundle without
   * "purpose".
   */
  public UnbindPhoneFragmentArgs() {
  }

  public UnbindPhoneFragmentArgs(HashMap argumentsMap) {
    // putAll copies entries, so the source map, often a Builder's, can change afterwards without
    // affecting this object.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static UnbindPhoneFragmentArgs fromBundle(@NonNull Bundle bundle) {
    UnbindPhoneFragmentArgs __result = new UnbindPhoneFragmentArgs();
    // Done before containsKey so the bundle is unparcelled with this class's loader.
    bundle.setClassLoader(UnbindPhoneFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("purpose")) {
      String purpose;
      purpose = bundle.getString("purpose");
      // Covers a key that exists but maps to null; the else branch covers a key that does not
      // exist at all.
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
  public static UnbindPhoneFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    UnbindPhoneFragmentArgs __result = new UnbindPhoneFragmentArgs();
    if (savedStateHandle.contains("purpose")) {
      String purpose;
      // The generic get is cast on assignment, so a value of another type under "purpose" throws
      // ClassCastException here.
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
    // Gives null instead of an exception when "purpose" is absent, which only the no-arg
    // constructor or a map lacking the key can cause.
    return (String) arguments.get("purpose");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Absent values are left out rather than stored as null; fromBundle on such a Bundle would
    // throw for the missing key.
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
    UnbindPhoneFragmentArgs that = (UnbindPhoneFragmentArgs) object;
    // Presence is compared first because getPurpose returns null both for a missing key and for a
    // key mapped to null.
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
    // A null purpose hashes to 31 * 1 + 0 = 31; a non-null one gives 31 plus its hash, overflowing
    // by int wraparound.
    result = 31 * result + (getPurpose() != null ? getPurpose().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "UnbindPhoneFragmentArgs{"
        + "purpose=" + getPurpose()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    public Builder(@NonNull UnbindPhoneFragmentArgs original) {
      // Starts from a copy of the original's entries, so edits here never alter the original.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String purpose) {
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("purpose", purpose);
    }

    @NonNull
    public UnbindPhoneFragmentArgs build() {
      // Each call makes a separate instance with a snapshot of the builder's current entries.
      UnbindPhoneFragmentArgs result = new UnbindPhoneFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public UnbindPhoneFragmentArgs.Builder setPurpose(@NonNull String purpose) {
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
