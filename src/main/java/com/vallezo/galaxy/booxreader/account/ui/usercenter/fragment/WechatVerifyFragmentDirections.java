/*
 * Offers one static factory returning a navigation request that holds only an action id.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallezo.galaxy.booxreader.R;

public class WechatVerifyFragmentDirections {
  @NonNull
  public static NavDirections actionFragmentWechatVerfyToMain() {
    // ActionOnlyNavDirections passes no arguments to the destination.
    return new ActionOnlyNavDirections(R.id.action_fragment_wechat_verfy_to_main);
  }
}
