/*
 * Holds the three required string arguments of the email-binding screen, "purpose",
 * "oldSocialAccount" and "oldVerifyCode", and moves them between a Bundle, a SavedStateHandle and
 * typed getters. On the reading side, fromBundle and fromSavedStateHandle check each key in that
 * fixed order and throw IllegalArgumentException on the first one that is missing or null, so a
 * successfully read object always has all three. On the writing side, toBundle and
 * toSavedStateHandle copy back only the keys that are present. The nested Builder keeps its own
 * map, which build copies into a new instance, so one builder can produce several independent
 * argument objects.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BindEmailFragmentArgs implements NavArgs {
  /**
   * Maps each key to its String value; only the three keys above are ever stored.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by fromBundle and fromSavedStateHandle as an empty start that they then fill. Called on
   * its own, it leaves the map empty, so each getter returns null and toBundle returns an empty
   * Bundle.
   */
  public BindEmailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private BindEmailFragmentArgs(HashMap argumentsMap) {
    // Copies the entries rather than keeping the builder's map, so later builder setters do not
    // change an instance already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static BindEmailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BindEmailFragmentArgs __result = new BindEmailFragmentArgs();
    // The class loader is set before the first read, so the Bundle unpacks its contents with this
    // app's classes available.
    bundle.setClassLoader(BindEmailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("purpose")) {
      String purpose;
      // A key present with a null value is treated as an error, not as a missing key with a
      // default. For example, a Bundle with "purpose" mapped to null fails here.
      purpose = bundle.getString("purpose");
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("purpose", purpose);
    } else {
      // No default exists, so a Bundle lacking "purpose" stops here before the other two keys are
      // looked at.
      throw new IllegalArgumentException("Required argument \"purpose\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("oldSocialAccount")) {
      String oldSocialAccount;
      oldSocialAccount = bundle.getString("oldSocialAccount");
      if (oldSocialAccount == null) {
        throw new IllegalArgumentException("Argument \"oldSocialAccount\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("oldSocialAccount", oldSocialAccount);
    } else {
      throw new IllegalArgumentException("Required argument \"oldSocialAccount\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("oldVerifyCode")) {
      String oldVerifyCode;
      oldVerifyCode = bundle.getString("oldVerifyCode");
      if (oldVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"oldVerifyCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("oldVerifyCode", oldVerifyCode);
    } else {
      throw new IllegalArgumentException("Required argument \"oldVerifyCode\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static BindEmailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    BindEmailFragmentArgs __result = new BindEmailFragmentArgs();
    // Same checks and order as fromBundle, but reading from the saved state; no class loader step
    // is done here.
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
    if (savedStateHandle.contains("oldSocialAccount")) {
      String oldSocialAccount;
      oldSocialAccount = savedStateHandle.get("oldSocialAccount");
      if (oldSocialAccount == null) {
        throw new IllegalArgumentException("Argument \"oldSocialAccount\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("oldSocialAccount", oldSocialAccount);
    } else {
      throw new IllegalArgumentException("Required argument \"oldSocialAccount\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("oldVerifyCode")) {
      String oldVerifyCode;
      oldVerifyCode = savedStateHandle.get("oldVerifyCode");
      if (oldVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"oldVerifyCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("oldVerifyCode", oldVerifyCode);
    } else {
      throw new IllegalArgumentException("Required argument \"oldVerifyCode\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings({"unchecked", "GetterOnBuilder"})
  @NonNull
  public String getPurpose() {
    // Returns null only for an instance built from an empty map. Instances from fromBundle,
    // fromSavedStateHandle or the three-string Builder constructor always hold a value.
    return (String) arguments.get("purpose");
  }

  @SuppressWarnings({"unchecked", "GetterOnBuilder"})
  @NonNull
  public String getOldSocialAccount() {
    return (String) arguments.get("oldSocialAccount");
  }

  @SuppressWarnings({"unchecked", "GetterOnBuilder"})
  @NonNull
  public String getOldVerifyCode() {
    return (String) arguments.get("oldVerifyCode");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Keys are written with the names the readers expect, so fromBundle(toBundle()) rebuilds an
    // equal instance when all three are present.
    if (arguments.containsKey("purpose")) {
      String purpose = (String) arguments.get("purpose");
      __result.putString("purpose", purpose);
    }
    if (arguments.containsKey("oldSocialAccount")) {
      String oldSocialAccount = (String) arguments.get("oldSocialAccount");
      __result.putString("oldSocialAccount", oldSocialAccount);
    }
    if (arguments.containsKey("oldVerifyCode")) {
      String oldVerifyCode = (String) arguments.get("oldVerifyCode");
      __result.putString("oldVerifyCode", oldVerifyCode);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Each call makes a fresh handle holding the present keys, mirroring toBundle.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("purpose")) {
      String purpose = (String) arguments.get("purpose");
      __result.set("purpose", purpose);
    }
    if (arguments.containsKey("oldSocialAccount")) {
      String oldSocialAccount = (String) arguments.get("oldSocialAccount");
      __result.set("oldSocialAccount", oldSocialAccount);
    }
    if (arguments.containsKey("oldVerifyCode")) {
      String oldVerifyCode = (String) arguments.get("oldVerifyCode");
      __result.set("oldVerifyCode", oldVerifyCode);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    BindEmailFragmentArgs that = (BindEmailFragmentArgs) object;
    // A key present on one side and absent on the other makes the two unequal. Otherwise values
    // are compared with a null-safe equals, so two empty instances are equal.
    if (arguments.containsKey("purpose") != that.arguments.containsKey("purpose")) {
      return false;
    }
    if (getPurpose() != null ? !getPurpose().equals(that.getPurpose()) : that.getPurpose() != null) {
      return false;
    }
    if (arguments.containsKey("oldSocialAccount") != that.arguments.containsKey("oldSocialAccount")) {
      return false;
    }
    if (getOldSocialAccount() != null ? !getOldSocialAccount().equals(that.getOldSocialAccount()) : that.getOldSocialAccount() != null) {
      return false;
    }
    if (arguments.containsKey("oldVerifyCode") != that.arguments.containsKey("oldVerifyCode")) {
      return false;
    }
    if (getOldVerifyCode() != null ? !getOldVerifyCode().equals(that.getOldVerifyCode()) : that.getOldVerifyCode() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // Null values count as 0. For example, purpose "a" (hash 97) with the other two null gives
    // 31+97 = 128, then 128*31 = 3968, then 3968*31 = 123008.
    result = 31 * result + (getPurpose() != null ? getPurpose().hashCode() : 0);
    result = 31 * result + (getOldSocialAccount() != null ? getOldSocialAccount().hashCode() : 0);
    result = 31 * result + (getOldVerifyCode() != null ? getOldVerifyCode().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BindEmailFragmentArgs{"
        + "purpose=" + getPurpose()
        + ", oldSocialAccount=" + getOldSocialAccount()
        + ", oldVerifyCode=" + getOldVerifyCode()
        + "}";
  }

  @SuppressWarnings("unused")
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull BindEmailFragmentArgs original) {
      // Copies the original's entries, so setters on this builder leave the original instance
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String purpose, @NonNull String oldSocialAccount,
        @NonNull String oldVerifyCode) {
      // Checked in the order purpose, oldSocialAccount, oldVerifyCode. The first null one is named
      // in the exception, and no builder is returned.
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("purpose", purpose);
      if (oldSocialAccount == null) {
        throw new IllegalArgumentException("Argument \"oldSocialAccount\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("oldSocialAccount", oldSocialAccount);
      if (oldVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"oldVerifyCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("oldVerifyCode", oldVerifyCode);
    }

    @NonNull
    public BindEmailFragmentArgs build() {
      // The new instance copies this map, so the builder can keep being changed and built again
      // without affecting earlier results.
      BindEmailFragmentArgs result = new BindEmailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPurpose(@NonNull String purpose) {
      // Setters replace the stored value and return this builder for chaining. Null is rejected,
      // so the map never holds a null value.
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("purpose", purpose);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setOldSocialAccount(@NonNull String oldSocialAccount) {
      if (oldSocialAccount == null) {
        throw new IllegalArgumentException("Argument \"oldSocialAccount\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("oldSocialAccount", oldSocialAccount);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setOldVerifyCode(@NonNull String oldVerifyCode) {
      if (oldVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"oldVerifyCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("oldVerifyCode", oldVerifyCode);
      return this;
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    @NonNull
    public String getPurpose() {
      // Reads this builder's current value. After the copy constructor on an instance with an
      // empty map, it can be null.
      return (String) arguments.get("purpose");
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    @NonNull
    public String getOldSocialAccount() {
      return (String) arguments.get("oldSocialAccount");
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    @NonNull
    public String getOldVerifyCode() {
      return (String) arguments.get("oldVerifyCode");
    }
  }
}
