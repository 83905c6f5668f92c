/*
 * Turns a navigation Bundle into typed, non-null string arguments for the bind-phone screen.
 * fromBundle checks each key once and stores the values in a private map, and the getters cast
 * them back out. Instances come only from fromBundle, so every getter finds its key present.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the bind-phone screen: the required purpose, and oldSocialAccount and oldVerifyCode,
 * which default to "" (the account screen sends only the purpose; the unbind-phone screen sends
 * all three).
 */
public class BindPhoneFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. fromBundle puts all three keys, so the getters' casts never
   * see a missing entry.
   */
  private final HashMap arguments = new HashMap();

  private BindPhoneFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static BindPhoneFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BindPhoneFragmentArgs __result = new BindPhoneFragmentArgs();
    bundle.setClassLoader(BindPhoneFragmentArgs.class.getClassLoader());
    // A missing purpose fails because it has no default. A key that is present but holds null also
    // fails, so containsKey alone does not make a bundle valid.
    if (bundle.containsKey("purpose")) {
      String purpose;
      purpose = bundle.getString("purpose");
      if (purpose == null) {
        throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("purpose", purpose);
    } else {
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
      // Absent optional keys fall back to the empty string. For example, a bundle holding only
      // purpose gives getOldSocialAccount() == "" and getOldVerifyCode() == "".
      __result.arguments.put("oldSocialAccount", "");
    }
    if (bundle.containsKey("oldVerifyCode")) {
      String oldVerifyCode;
      oldVerifyCode = bundle.getString("oldVerifyCode");
      if (oldVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"oldVerifyCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("oldVerifyCode", oldVerifyCode);
    } else {
      __result.arguments.put("oldVerifyCode", "");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getPurpose() {
    return (String) arguments.get("purpose");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getOldSocialAccount() {
    return (String) arguments.get("oldSocialAccount");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getOldVerifyCode() {
    return (String) arguments.get("oldVerifyCode");
  }
}
