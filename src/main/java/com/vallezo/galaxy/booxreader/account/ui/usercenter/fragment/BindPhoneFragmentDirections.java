package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallezo.galaxy.booxreader.R;

/**
 * Navigation out of the bind-phone screen: back to the main screen, with no arguments.
 */
public class BindPhoneFragmentDirections {
  private BindPhoneFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionFragmentBindPhoneToMain() {
    return new ActionOnlyNavDirections(R.id.action_fragment_bind_phone_to_main);
  }
}
