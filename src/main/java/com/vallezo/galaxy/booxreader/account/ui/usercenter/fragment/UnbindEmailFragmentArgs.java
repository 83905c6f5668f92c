/*
 * Holds the one required "purpose" string handed to a fragment and converts it between a Bundle, a
 * SavedStateHandle and a plain map. fromBundle and fromSavedStateHandle read the key and throw
 * IllegalArgumentException when it is missing or null. toBundle and toSavedStateHandle write it
 * back under the same key, so reading back what was written gives an equal object. Builder
 * collects entries in its own map, and build copies them into a new instance. equals and hashCode
 * depend only on that map's "purpose" entry.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class UnbindEmailFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name. The field is final, but its contents can still be changed by any code
   * that reaches it, and every getter, equals and hashCode read straight from it.
   */
  public final HashMap arguments = new HashMap();

  /**
   * Leaves the map empty, so getPurpose returns null and toBundle yields a Bundle with no
   * "purpose" key.
   */
  public UnbindEmailFragmentArgs() {
  }

  public UnbindEmailFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to the caller's map, such as a Builder's, do not reach
    // this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static UnbindEmailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    UnbindEmailFragmentArgs __result = new UnbindEmailFragmentArgs();
    // Set before any read so the bundle unparcels its contents with this class's loader.
    bundle.setClassLoader(UnbindEmailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("purpose")) {
      String purpose;
      purpose = bundle.getString("purpose");
      // A key that is present can still map to null, which is rejected here just as a missing key
      // is rejected below.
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
  public static UnbindEmailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    UnbindEmailFragmentArgs __result = new UnbindEmailFragmentArgs();
    if (savedStateHandle.contains("purpose")) {
      String purpose;
      // get is a generic read; a non-String value stored under this key fails with
      // ClassCastException on this assignment, before the null check.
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
    // Returns null rather than throwing when the map has no "purpose" entry, which can only happen
    // after the no-arg constructor or a map passed in without it.
    return (String) arguments.get("purpose");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An absent key is skipped rather than written as null, so passing the result to fromBundle
    // would then throw for the missing argument.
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
    UnbindEmailFragmentArgs that = (UnbindEmailFragmentArgs) object;
    // Checking presence first tells an absent key apart from a key mapped to null, which
    // getPurpose alone reports the same way.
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
    // With a null purpose this gives 31 * 1 + 0 = 31; otherwise it is 31 plus the string's hash,
    // wrapping on int overflow.
    result = 31 * result + (getPurpose() != null ? getPurpose().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "UnbindEmailFragmentArgs{"
        + "purpose=" + getPurpose()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    public Builder(@NonNull UnbindEmailFragmentArgs original) {
      // Copies the original's entries, so setPurpose on this builder leaves the original
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String purpose) {
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("purpose", purpose);
    }

    @NonNull
    public UnbindEmailFragmentArgs build() {
      // build can be called more than once; each call returns a new instance with its own copy of
      // the current entries.
      UnbindEmailFragmentArgs result = new UnbindEmailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public UnbindEmailFragmentArgs.Builder setPurpose(@NonNull String purpose) {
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
