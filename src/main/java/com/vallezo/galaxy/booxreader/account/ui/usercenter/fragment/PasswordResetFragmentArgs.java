/*
 * Holds and restores the four required arguments of the password reset screen: purpose,
 * socialAccount, verifyCode and token. fromBundle and fromSavedStateHandle rebuild an instance
 * from the containers the navigation library delivers. Each checks the keys in a fixed order and
 * throws IllegalArgumentException at the first key that is missing or holds null, so a returned
 * instance always has all four non-null. toBundle and toSavedStateHandle write the present keys
 * back out. The nested Builder either copies an existing instance or starts from four checked
 * values, then passes its map to the map constructor through build.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PasswordResetFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value, shared by every getter, converter, equals and hashCode in
   * this class.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public PasswordResetFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public PasswordResetFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries into this instance's own map, so later writes to the passed map,
    // such as Builder setters after build, do not reach this object.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PasswordResetFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PasswordResetFragmentArgs __result = new PasswordResetFragmentArgs();
    // The loader is set before any key is read, so the Bundle unparcels its contents with this
    // app's class loader.
    bundle.setClassLoader(PasswordResetFragmentArgs.class.getClassLoader());
    // Keys are checked in the order purpose, socialAccount, verifyCode, token; a Bundle holding
    // purpose and token but no socialAccount throws on socialAccount and never looks at the rest.
    if (bundle.containsKey("purpose")) {
      String purpose;
      purpose = bundle.getString("purpose");
      // A key present with a null value is rejected with the "non-null" message, while an absent
      // key gets the "missing" message in the else branch.
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("purpose", purpose);
    } else {
      throw new IllegalArgumentException("Required argument \"purpose\" is missing and does not have an android:defaultValue");
    }
    // Same two-way check as purpose: the key must exist and its String must not be null.
    if (bundle.containsKey("socialAccount")) {
      String socialAccount;
      socialAccount = bundle.getString("socialAccount");
      if (socialAccount == null) {
        throw new IllegalArgumentException("Argument \"socialAccount\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("socialAccount", socialAccount);
    } else {
      throw new IllegalArgumentException("Required argument \"socialAccount\" is missing and does not have an android:defaultValue");
    }
    // The verification code follows the same rule; an empty String passes, since only null is
    // rejected.
    if (bundle.containsKey("verifyCode")) {
      String verifyCode;
      verifyCode = bundle.getString("verifyCode");
      if (verifyCode == null) {
        throw new IllegalArgumentException("Argument \"verifyCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("verifyCode", verifyCode);
    } else {
      throw new IllegalArgumentException("Required argument \"verifyCode\" is missing and does not have an android:defaultValue");
    }
    // Last of the four checks; reaching the return below means all four values were stored.
    if (bundle.containsKey("token")) {
      String token;
      token = bundle.getString("token");
      if (token == null) {
        throw new IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("token", token);
    } else {
      throw new IllegalArgumentException("Required argument \"token\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PasswordResetFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    // Mirrors fromBundle key by key, but reads from a SavedStateHandle, which needs no class
    // loader setup.
    PasswordResetFragmentArgs __result = new PasswordResetFragmentArgs();
    if (savedStateHandle.contains("purpose")) {
      String purpose;
      // get is generic, so assigning to a String adds a cast; a stored value that is not a String
      // throws ClassCastException here, before the null check.
      purpose = savedStateHandle.get("purpose");
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("purpose", purpose);
    } else {
      throw new IllegalArgumentException("Required argument \"purpose\" is missing and does not have an android:defaultValue");
    }
    // contains only tests for the key, so a stored null still reaches the null check that follows.
    if (savedStateHandle.contains("socialAccount")) {
      String socialAccount;
      socialAccount = savedStateHandle.get("socialAccount");
      if (socialAccount == null) {
        throw new IllegalArgumentException("Argument \"socialAccount\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("socialAccount", socialAccount);
    } else {
      throw new IllegalArgumentException("Required argument \"socialAccount\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("verifyCode")) {
      String verifyCode;
      verifyCode = savedStateHandle.get("verifyCode");
      if (verifyCode == null) {
        throw new IllegalArgumentException("Argument \"verifyCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("verifyCode", verifyCode);
    } else {
      throw new IllegalArgumentException("Required argument \"verifyCode\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("token")) {
      String token;
      token = savedStateHandle.get("token");
      if (token == null) {
        throw new IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("token", token);
    } else {
      throw new IllegalArgumentException("Required argument \"token\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getPurpose() {
    // Getters cast the stored value; each is non-null for instances from the two factories or the
    // four-value Builder, and null on an instance from the no-argument constructor.
    return (String) arguments.get("purpose");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getSocialAccount() {
    return (String) arguments.get("socialAccount");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getVerifyCode() {
    return (String) arguments.get("verifyCode");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getToken() {
    return (String) arguments.get("token");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Writes only keys present in the map, so an instance from fromBundle round-trips to an equal
    // Bundle; an empty instance yields an empty Bundle, which fromBundle would reject.
    Bundle __result = new Bundle();
    if (arguments.containsKey("purpose")) {
      String purpose = (String) arguments.get("purpose");
      __result.putString("purpose", purpose);
    }
    if (arguments.containsKey("socialAccount")) {
      String socialAccount = (String) arguments.get("socialAccount");
      __result.putString("socialAccount", socialAccount);
    }
    if (arguments.containsKey("verifyCode")) {
      String verifyCode = (String) arguments.get("verifyCode");
      __result.putString("verifyCode", verifyCode);
    }
    if (arguments.containsKey("token")) {
      String token = (String) arguments.get("token");
      __result.putString("token", token);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Builds a fresh SavedStateHandle with the same keys as toBundle, so fromSavedStateHandle can
    // read it back.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("purpose")) {
      String purpose = (String) arguments.get("purpose");
      __result.set("purpose", purpose);
    }
    if (arguments.containsKey("socialAccount")) {
      String socialAccount = (String) arguments.get("socialAccount");
      __result.set("socialAccount", socialAccount);
    }
    if (arguments.containsKey("verifyCode")) {
      String verifyCode = (String) arguments.get("verifyCode");
      __result.set("verifyCode", verifyCode);
    }
    if (arguments.containsKey("token")) {
      String token = (String) arguments.get("token");
      __result.set("token", token);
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
    PasswordResetFragmentArgs that = (PasswordResetFragmentArgs) object;
    // For each argument, presence of the key is compared before its value, in the same order as
    // the factories check them, and the first mismatch returns false.
    if (arguments.containsKey("purpose") != that.arguments.containsKey("purpose")) {
      return false;
    }
    if (getPurpose() != null ? !getPurpose().equals(that.getPurpose()) : that.getPurpose() != null) {
      return false;
    }
    if (arguments.containsKey("socialAccount") != that.arguments.containsKey("socialAccount")) {
      return false;
    }
    if (getSocialAccount() != null ? !getSocialAccount().equals(that.getSocialAccount()) : that.getSocialAccount() != null) {
      return false;
    }
    if (arguments.containsKey("verifyCode") != that.arguments.containsKey("verifyCode")) {
      return false;
    }
    if (getVerifyCode() != null ? !getVerifyCode().equals(that.getVerifyCode()) : that.getVerifyCode() != null) {
      return false;
    }
    if (arguments.containsKey("token") != that.arguments.containsKey("token")) {
      return false;
    }
    if (getToken() != null ? !getToken().equals(that.getToken()) : that.getToken() != null) {
      return false;
    }
    // No action id takes part here, unlike the Directions class, since these arguments belong to
    // the screen and not to one action.
    return true;
  }

  @Override
  public int hashCode() {
    // Running 31-based hash over the four values; with all four empty Strings it is 1 multiplied
    // by 31 four times, 923521.
    int result = 1;
    result = 31 * result + (getPurpose() != null ? getPurpose().hashCode() : 0);
    result = 31 * result + (getSocialAccount() != null ? getSocialAccount().hashCode() : 0);
    result = 31 * result + (getVerifyCode() != null ? getVerifyCode().hashCode() : 0);
    result = 31 * result + (getToken() != null ? getToken().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PasswordResetFragmentArgs{"
        + "purpose=" + getPurpose()
        + ", socialAccount=" + getSocialAccount()
        + ", verifyCode=" + getVerifyCode()
        + ", token=" + getToken()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PasswordResetFragmentArgs original) {
      // Copies the entries, so setters on the Builder do not alter the original instance.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String purpose, @NonNull String socialAccount,
        @NonNull String verifyCode, @NonNull String token) {
      // Each value is checked and stored in turn; a null verifyCode throws after purpose and
      // socialAccount were put, but the Builder is never returned in that case.
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("purpose", purpose);
      if (socialAccount == null) {
        throw new IllegalArgumentException("Argument \"socialAccount\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("socialAccount", socialAccount);
      if (verifyCode == null) {
        throw new IllegalArgumentException("Argument \"verifyCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("verifyCode", verifyCode);
      if (token == null) {
        throw new IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("token", token);
    }

    @NonNull
    public PasswordResetFragmentArgs build() {
      // The constructor copies this map, so the Builder can be changed and built again without
      // affecting earlier results.
      PasswordResetFragmentArgs result = new PasswordResetFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setPurpose(@NonNull String purpose) {
      // Replaces the stored value and returns this for chaining; a null throws and leaves the old
      // value.
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("purpose", purpose);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setSocialAccount(@NonNull String socialAccount) {
      // Same rule as setPurpose: a null throws IllegalArgumentException before the map changes.
      if (socialAccount == null) {
        throw new IllegalArgumentException("Argument \"socialAccount\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("socialAccount", socialAccount);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setVerifyCode(@NonNull String verifyCode) {
      // A null throws; an empty String is accepted, since only null is checked.
      if (verifyCode == null) {
        throw new IllegalArgumentException("Argument \"verifyCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("verifyCode", verifyCode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setToken(@NonNull String token) {
      // A null throws before the map changes, so the previous token stays.
      if (token == null) {
        throw new IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("token", token);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPurpose() {
      // Reads the Builder's own map; after either constructor this returns a non-null String
      // unless code outside writes to the public map.
      return (String) arguments.get("purpose");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSocialAccount() {
      return (String) arguments.get("socialAccount");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getVerifyCode() {
      return (String) arguments.get("verifyCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getToken() {
      return (String) arguments.get("token");
    }
  }
}
