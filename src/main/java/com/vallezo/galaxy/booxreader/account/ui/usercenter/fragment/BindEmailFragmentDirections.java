/*
 * Gives the single argument-free navigation action leaving the email-binding screen; the returned
 * object holds just that action's id and an empty argument set.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallezo.galaxy.booxreader.R;

public class BindEmailFragmentDirections {
  @NonNull
  public static NavDirections actionFragmentBindEmailToMain() {
    return new ActionOnlyNavDirections(R.id.action_fragment_bind_email_to_main);
  }
}
