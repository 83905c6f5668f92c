/*
 * Provides the two navigation requests that leave the mixed verification screen. One is a plain
 * action to the main screen with no arguments. The other goes to the password reset screen and
 * carries four required strings: purpose, socialAccount, verifyCode and token. That action checks
 * each value for null on construction and in every setter, and stores them in one map.
 * getArguments copies them into a Bundle under the same keys that
 * PasswordResetFragmentArgs.fromBundle requires, and equals and hashCode cover all four values
 * plus the action id.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallezo.galaxy.booxreader.R;

import java.util.HashMap;

public class MixedVerifyFragmentDirections {
  @NonNull
  public static NavDirections actionFragmentMixedVerifyToMain() {
    // ActionOnlyNavDirections carries only the action id and supplies an empty argument Bundle, so
    // the main screen receives nothing from this step.
    return new ActionOnlyNavDirections(R.id.action_fragment_mixed_verify_to_main);
  }

  @NonNull
  public static ActionFragmentMixedVerifyToPasswordReset actionFragmentMixedVerifyToPasswordReset(
      @NonNull String purpose, @NonNull String socialAccount, @NonNull String verifyCode,
      @NonNull String token) {
    // Argument order is purpose, socialAccount, verifyCode, token; all four are Strings, so
    // swapping two at a call site compiles but sends the wrong values.
    return new ActionFragmentMixedVerifyToPasswordReset(purpose, socialAccount, verifyCode, token);
  }

  @SuppressWarnings("unchecked")
  public static class ActionFragmentMixedVerifyToPasswordReset implements NavDirections {
    /**
     * Raw map holding the four arguments by name; after the constructor returns, all four keys
     * hold non-null Strings.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionFragmentMixedVerifyToPasswordReset(@NonNull String purpose,
        @NonNull String socialAccount, @NonNull String verifyCode, @NonNull String token) {
      // Each value is checked and stored before the next is looked at, so a null token throws
      // after three entries were put; the half-filled object is never returned, so callers cannot
      // see it.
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

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFragmentMixedVerifyToPasswordReset setPurpose(@NonNull String purpose) {
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("purpose", purpose);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFragmentMixedVerifyToPasswordReset setSocialAccount(
        @NonNull String socialAccount) {
      if (socialAccount == null) {
        throw new IllegalArgumentException("Argument \"socialAccount\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("socialAccount", socialAccount);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFragmentMixedVerifyToPasswordReset setVerifyCode(@NonNull String verifyCode) {
      if (verifyCode == null) {
        throw new IllegalArgumentException("Argument \"verifyCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("verifyCode", verifyCode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFragmentMixedVerifyToPasswordReset setToken(@NonNull String token) {
      if (token == null) {
        throw new IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("token", token);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is built on each call; the four key strings must match those read by
      // PasswordResetFragmentArgs.fromBundle, or that method throws on a missing argument.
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

    @Override
    public int getActionId() {
      // The navigation graph resolves this id to the move toward the password reset screen.
      return R.id.action_fragment_mixed_verify_to_password_reset;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPurpose() {
      // Returns the value the constructor or setPurpose stored; it is null only if code outside
      // removes the key from the public map.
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentMixedVerifyToPasswordReset that = (ActionFragmentMixedVerifyToPasswordReset) object;
      // Fields are compared in the same order as the constructor stores them, and the first
      // mismatch ends the check; the action id is compared last.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Each field adds to a running 31-based hash; with all four Strings empty, each contributes
      // 0, giving 31^4 and then 31^5 plus the action id.
      result = 31 * result + (getPurpose() != null ? getPurpose().hashCode() : 0);
      result = 31 * result + (getSocialAccount() != null ? getSocialAccount().hashCode() : 0);
      result = 31 * result + (getVerifyCode() != null ? getVerifyCode().hashCode() : 0);
      result = 31 * result + (getToken() != null ? getToken().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the action id and all four argument values in the order the constructor takes them.
      return "ActionFragmentMixedVerifyToPasswordReset(actionId=" + getActionId() + "){"
          + "purpose=" + getPurpose()
          + ", socialAccount=" + getSocialAccount()
          + ", verifyCode=" + getVerifyCode()
          + ", token=" + getToken()
          + "}";
    }
  }
}
