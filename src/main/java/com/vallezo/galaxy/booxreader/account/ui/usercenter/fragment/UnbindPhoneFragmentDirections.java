/*
 * Builds the outgoing navigation request for one action. The static factory takes purpose,
 * oldSocialAccount and oldVerifyCode and returns an ActionFragmentUnbindPhoneToBindPhone. That
 * object stores them in a map, with chainable setters to replace any one. getArguments turns the
 * map into a Bundle with the same key names, and getActionId gives the R.id value that names the
 * action. equals and hashCode cover all three strings and the action id.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vallezo.galaxy.booxreader.R;

import java.util.HashMap;

public class UnbindPhoneFragmentDirections {
  @NonNull
  public static ActionFragmentUnbindPhoneToBindPhone actionFragmentUnbindPhoneToBindPhone(
      @NonNull String purpose, @NonNull String oldSocialAccount, @NonNull String oldVerifyCode) {
    // Delegates straight to the constructor, which does all the validation.
    return new ActionFragmentUnbindPhoneToBindPhone(purpose, oldSocialAccount, oldVerifyCode);
  }

  public static class ActionFragmentUnbindPhoneToBindPhone implements NavDirections {
    /**
     * Never holds more than the three keys set by the constructor and setters, and nothing removes
     * a key once it is set.
     */
    public final HashMap arguments = new HashMap();

    public ActionFragmentUnbindPhoneToBindPhone(@NonNull String purpose,
        @NonNull String oldSocialAccount, @NonNull String oldVerifyCode) {
      // Every argument is checked before any is stored, so one null throws
      // IllegalArgumentException and no instance is produced.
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
    public ActionFragmentUnbindPhoneToBindPhone setPurpose(@NonNull String purpose) {
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("purpose", purpose);
      return this;
    }

    @NonNull
    public ActionFragmentUnbindPhoneToBindPhone setOldSocialAccount(
        @NonNull String oldSocialAccount) {
      if (oldSocialAccount == null) {
        throw new IllegalArgumentException("Argument \"oldSocialAccount\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("oldSocialAccount", oldSocialAccount);
      return this;
    }

    @NonNull
    public ActionFragmentUnbindPhoneToBindPhone setOldVerifyCode(@NonNull String oldVerifyCode) {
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
      // Built anew on each call, so a Bundle already handed out does not see later setter calls.
      Bundle __result = new Bundle();
      // Copies a key only when present; all three are present from construction onward.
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
      // Names the navigation action; equals and hashCode also include it.
      return R.id.action_fragment_unbind_phone_to_bind_phone;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPurpose() {
      return (String) arguments.get("purpose");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOldSocialAccount() {
      // A direct map read cast to String, null only if the key were missing.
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
      ActionFragmentUnbindPhoneToBindPhone that = (ActionFragmentUnbindPhoneToBindPhone) object;
      // For each key, presence is checked before value, so a missing key and a key mapped to null
      // are not treated as equal.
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
      // Checked last; every instance of this class returns the same constant, so the three strings
      // decide equality.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Each step multiplies the running value by 31 and adds one part. With all three strings
      // null it runs 31, 961, 29791, then 923521 plus the action id, wrapping on int overflow.
      result = 31 * result + (getPurpose() != null ? getPurpose().hashCode() : 0);
      result = 31 * result + (getOldSocialAccount() != null ? getOldSocialAccount().hashCode() : 0);
      result = 31 * result + (getOldVerifyCode() != null ? getOldVerifyCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id first, then the values in the order hashCode folds them.
      return "ActionFragmentUnbindPhoneToBindPhone(actionId=" + getActionId() + "){"
          + "purpose=" + getPurpose()
          + ", oldSocialAccount=" + getOldSocialAccount()
          + ", oldVerifyCode=" + getOldVerifyCode()
          + "}";
    }
  }
}
