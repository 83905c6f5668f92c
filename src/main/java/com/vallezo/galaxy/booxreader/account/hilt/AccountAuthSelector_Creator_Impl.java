/*
 * Adapts AccountAuthSelector_Factory to the Creator interface, so callers pass an account type at
 * runtime while the auth map still comes from injection.
 */
package com.vallezo.galaxy.booxreader.account.hilt;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class AccountAuthSelector_Creator_Impl implements AccountAuthSelector.Creator {
  public final AccountAuthSelector_Factory factory;

  public AccountAuthSelector_Creator_Impl(AccountAuthSelector_Factory factory) {
    this.factory = factory;
  }

  @Override
  public AccountAuthSelector create(String accountType) {
    // Each call builds a new selector and reads the auth map provider again.
    return factory.get(accountType);
  }

  public static Provider<AccountAuthSelector.Creator> create(
      AccountAuthSelector_Factory factory) {
    return InstanceFactory.create(new AccountAuthSelector_Creator_Impl(factory));
  }

  /**
   * Same wrapper as create, typed for Dagger's own Provider interface; InstanceFactory hands back
   * this one Creator every time.
   */
  public static dagger.internal.Provider<AccountAuthSelector.Creator> createFactoryProvider(
      AccountAuthSelector_Factory factory) {
    return InstanceFactory.create(new AccountAuthSelector_Creator_Impl(factory));
  }
}
