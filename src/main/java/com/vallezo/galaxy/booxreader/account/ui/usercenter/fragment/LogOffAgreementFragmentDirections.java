/*
 * Builds the NavDirections the log-off screen hands to a NavController. Each factory method
 * returns an object that pairs an action id with the Bundle that the action's destination reads.
 * The two verify actions take a purpose string, check it for null and copy it into a fresh Bundle
 * on each getArguments call. The account-center action carries no arguments.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallezo.galaxy.booxreader.R;

import java.util.HashMap;

/**
 * Navigation out of the log-off screen: to the mixed (phone/email) or WeChat verification with the
 * purpose of the check, or back to the account center once a verification is cancelled.
 */
public class LogOffAgreementFragmentDirections {
  private LogOffAgreementFragmentDirections() {
  }

  @NonNull
  public static ActionFragmentLogOffToMixedVerify actionFragmentLogOffToMixedVerify(
      @NonNull String purpose) {
    return new ActionFragmentLogOffToMixedVerify(purpose);
  }

  @NonNull
  public static ActionFragmentLogOffToWechatVerify actionFragmentLogOffToWechatVerify(
      @NonNull String purpose) {
    return new ActionFragmentLogOffToWechatVerify(purpose);
  }

  /**
   * ActionOnlyNavDirections is enough here because this action has no arguments, so its Bundle is
   * empty.
   */
  @NonNull
  public static NavDirections actionFragmentMixedVerifyToAccountCenter() {
    return new ActionOnlyNavDirections(R.id.action_fragment_mixed_verify_to_account_center);
  }

  /**
   * Carries the required "purpose" that MixedVerifyFragmentArgs reads.
   */
  public static class ActionFragmentLogOffToMixedVerify implements NavDirections {
    /**
     * Raw map from argument name to value. The constructor always puts purpose, so getArguments
     * always emits it.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionFragmentLogOffToMixedVerify(@NonNull String purpose) {
      // @NonNull is only an annotation, so a Java caller can still pass null. This check throws
      // before the action is created.
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("purpose", purpose);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // A new Bundle is built on every call, so editing the returned Bundle leaves this action
      // unchanged. For example, purpose "logoff" yields a Bundle whose "purpose" string is
      // "logoff".
      if (arguments.containsKey("purpose")) {
        String purpose = (String) arguments.get("purpose");
        __result.putString("purpose", purpose);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_fragment_log_off_to_mixed_verify;
    }
  }

  /**
   * Carries the required "purpose" that WechatVerifyFragmentArgs reads.
   */
  public static class ActionFragmentLogOffToWechatVerify implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionFragmentLogOffToWechatVerify(@NonNull String purpose) {
      // This is the same null check as in the mixed-verify action; only the action id returned
      // below differs.
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("purpose", purpose);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("purpose")) {
        String purpose = (String) arguments.get("purpose");
        __result.putString("purpose", purpose);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_fragment_log_off_to_wechat_verify;
    }
  }
}
