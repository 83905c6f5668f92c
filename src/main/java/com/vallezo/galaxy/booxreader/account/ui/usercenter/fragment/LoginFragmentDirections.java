/*
 * Builds the navigation request that moves from the login screen to the mixed verification screen,
 * carrying one required "purpose" string. The static factory wraps the string in an
 * ActionLoginToMixedVerify. That object's getArguments packs the string into a Bundle under the
 * key "purpose", and its getActionId names the action, so a NavController can run the pair. The
 * receiving side reads the same key in MixedVerifyFragmentArgs.fromBundle, so the key text here
 * and there must stay identical.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vallezo.galaxy.booxreader.R;

import java.util.HashMap;

public class LoginFragmentDirections {
  @NonNull
  public static ActionLoginToMixedVerify actionLoginToMixedVerify(@NonNull String purpose) {
    return new ActionLoginToMixedVerify(purpose);
  }

  @SuppressWarnings("unchecked")
  public static class ActionLoginToMixedVerify implements NavDirections {
    /**
     * Raw map keyed by argument name; the constructor and setPurpose only ever put a non-null
     * String under "purpose", so getPurpose returns that String unless code outside writes to this
     * public map.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionLoginToMixedVerify(@NonNull String purpose) {
      // @NonNull is only an annotation, so this explicit check is what actually stops a null from
      // Java callers; without it the null would travel in the Bundle and make fromBundle on the
      // target screen throw instead.
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("purpose", purpose);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionLoginToMixedVerify setPurpose(@NonNull String purpose) {
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the earlier value under the same key and returns this, so calls can be chained
      // after the factory.
      this.arguments.put("purpose", purpose);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key check means an action whose map lacks "purpose" yields an empty Bundle rather than
      // a null entry.
      if (arguments.containsKey("purpose")) {
        String purpose = (String) arguments.get("purpose");
        __result.putString("purpose", purpose);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_login_to_mixed_verify;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPurpose() {
      return (String) arguments.get("purpose");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionLoginToMixedVerify that = (ActionLoginToMixedVerify) object;
      // Two actions are equal only when both have or both lack the key, their purpose strings
      // match and their action ids match.
      if (arguments.containsKey("purpose") != that.arguments.containsKey("purpose")) {
        return false;
      }
      if (getPurpose() != null ? !getPurpose().equals(that.getPurpose()) : that.getPurpose() != null) {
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
      // Example: purpose "a" has hash 97, so result becomes 31*1+97 = 128, then 31*128 plus the
      // action id.
      result = 31 * result + (getPurpose() != null ? getPurpose().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLoginToMixedVerify(actionId=" + getActionId() + "){"
          + "purpose=" + getPurpose()
          + "}";
    }
  }
}
