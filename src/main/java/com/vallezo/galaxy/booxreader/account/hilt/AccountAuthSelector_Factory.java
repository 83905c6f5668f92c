/*
 * Builds AccountAuthSelector objects from an injected provider of string-keyed IAccountAuth maps
 * plus an account type given by the caller.
 */
package com.vallezo.galaxy.booxreader.account.hilt;

import com.vallezo.galaxy.booxreader.account.interfaces.IAccountAuth;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Map;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccountAuthSelector_Factory {
  /**
   * Held as a provider rather than a map, so the map is fetched on each get call, not when the
   * factory is created.
   */
  public final Provider<Map<String, IAccountAuth>> accountAuthsProvider;

  public AccountAuthSelector_Factory(Provider<Map<String, IAccountAuth>> accountAuthsProvider) {
    this.accountAuthsProvider = accountAuthsProvider;
  }

  public AccountAuthSelector get(String accountType) {
    // accountType is passed through unchanged, so a null or unknown type reaches the selector
    // constructor as it is.
    return newInstance(accountAuthsProvider.get(), accountType);
  }

  public static AccountAuthSelector_Factory create(
      Provider<Map<String, IAccountAuth>> accountAuthsProvider) {
    return new AccountAuthSelector_Factory(accountAuthsProvider);
  }

  /**
   * Builds directly from an already resolved map, bypassing the provider.
   */
  public static AccountAuthSelector newInstance(Map<String, IAccountAuth> accountAuths,
      String accountType) {
    return new AccountAuthSelector(accountAuths, accountType);
  }
}
