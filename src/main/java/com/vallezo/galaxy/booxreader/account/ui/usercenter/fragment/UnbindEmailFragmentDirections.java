/*
 * Builds the navigation request for one action out of this screen. A static factory takes purpose,
 * oldSocialAccount and oldVerifyCode and returns an ActionFragmentUnbindPhoneToBindEmail. That
 * object keeps the three strings in a map and lets setters replace each one. getArguments copies
 * them into a Bundle under the same key names, and getActionId supplies the R.id value naming the
 * action, which a navigation controller reads along with the Bundle. Equality and hashing cover
 * the three values plus the action id.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vallezo.galaxy.booxreader.R;

import java.util.HashMap;

public class UnbindEmailFragmentDirections {
  @NonNull
  public static ActionFragmentUnbindPhoneToBindEmail actionFragmentUnbindPhoneToBindEmail(
      @NonNull String purpose, @NonNull String oldSocialAccount, @NonNull String oldVerifyCode) {
    // Thin wrapper over the constructor; all null checks happen there.
    return new ActionFragmentUnbindPhoneToBindEmail(purpose, oldSocialAccount, oldVerifyCode);
  }

  public static class ActionFragmentUnbindPhoneToBindEmail implements NavDirections {
    /**
     * Holds at most the three keys written by the constructor and setters, and no key is ever
     * removed once set.
     */
    public final HashMap arguments = new HashMap();

    public ActionFragmentUnbindPhoneToBindEmail(@NonNull String purpose,
        @NonNull String oldSocialAccount, @NonNull String oldVerifyCode) {
      // All three checks run before any put, so a null in any position throws
      // IllegalArgumentException before the map holds anything.
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      if (oldSocialAccount == null) {
        throw new IllegalArgumentException("Argument \"oldSocialAccount\" is marked as non-null but was passed a null value.");
      }
      if (oldVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"oldVerifyCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("purpose", purpose);
      this.arguments.put("oldSocialAccount", oldSocialAccount);
      this.arguments.put("oldVerifyCode", oldVerifyCode);
    }

    @NonNull
    public ActionFragmentUnbindPhoneToBindEmail setPurpose(@NonNull String purpose) {
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("purpose", purpose);
      return this;
    }

    @NonNull
    public ActionFragmentUnbindPhoneToBindEmail setOldSocialAccount(
        @NonNull String oldSocialAccount) {
      if (oldSocialAccount == null) {
        throw new IllegalArgumentException("Argument \"oldSocialAccount\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("oldSocialAccount", oldSocialAccount);
      return this;
    }

    @NonNull
    public ActionFragmentUnbindPhoneToBindEmail setOldVerifyCode(@NonNull String oldVerifyCode) {
      if (oldVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"oldVerifyCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("oldVerifyCode", oldVerifyCode);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A fresh Bundle is built on every call, so a later setter call shows up in the next call
      // but not in a Bundle already returned.
      Bundle __result = new Bundle();
      // Each key is copied only if present; after the constructor all three always are.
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

    @Override
    public int getActionId() {
      // Identifies the navigation action and is also part of equals and hashCode below.
      return R.id.action_fragment_unbind_phone_to_bind_email;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPurpose() {
      return (String) arguments.get("purpose");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOldSocialAccount() {
      // Like the other getters, a plain map read cast to String, returning null only if the key
      // were absent.
      return (String) arguments.get("oldSocialAccount");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOldVerifyCode() {
      return (String) arguments.get("oldVerifyCode");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentUnbindPhoneToBindEmail that = (ActionFragmentUnbindPhoneToBindEmail) object;
      // Presence is compared before value for each key, so an absent key never equals a key mapped
      // to null.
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
      // Compared last; since every instance of this class returns the same constant, equality is
      // decided by the three strings.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds the values in a fixed order, multiplying by 31 at each step. With all three null the
      // running value goes 31, 961, 29791, and the action-id line gives 923521 plus the id, with
      // int overflow wrapping.
      result = 31 * result + (getPurpose() != null ? getPurpose().hashCode() : 0);
      result = 31 * result + (getOldSocialAccount() != null ? getOldSocialAccount().hashCode() : 0);
      result = 31 * result + (getOldVerifyCode() != null ? getOldVerifyCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the action id first, then the three values in the same order used by hashCode.
      return "ActionFragmentUnbindPhoneToBindEmail(actionId=" + getActionId() + "){"
          + "purpose=" + getPurpose()
          + ", oldSocialAccount=" + getOldSocialAccount()
          + ", oldVerifyCode=" + getOldVerifyCode()
          + "}";
    }
  }
}
