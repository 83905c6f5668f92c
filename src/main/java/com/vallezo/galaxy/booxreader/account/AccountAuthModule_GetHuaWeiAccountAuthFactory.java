/*
 * Supplies the account-auth implementation from AccountAuthModule's single INSTANCE through a
 * stateless factory.
 */
package com.vallezo.galaxy.booxreader.account;

import com.vallezo.galaxy.booxreader.account.interfaces.IAccountAuth;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccountAuthModule_GetHuaWeiAccountAuthFactory implements Factory<IAccountAuth> {
  @Override
  public IAccountAuth get() {
    // Caches nothing: each call goes through the static method and so re-invokes the module
    // method.
    return getHuaWeiAccountAuth();
  }

  public static AccountAuthModule_GetHuaWeiAccountAuthFactory create() {
    return InstanceHolder.getInstance();
  }

  public static IAccountAuth getHuaWeiAccountAuth() {
    // If the module method returns null, this throws a NullPointerException instead of injecting
    // null.
    return Preconditions.checkNotNullFromProvides(AccountAuthModule.INSTANCE.getHuaWeiAccountAuth());
  }

  /**
   * Has no fields, so this single INSTANCE is shared by every create() call.
   */
  public static final class InstanceHolder {
    public static final AccountAuthModule_GetHuaWeiAccountAuthFactory INSTANCE = new AccountAuthModule_GetHuaWeiAccountAuthFactory();

    public static AccountAuthModule_GetHuaWeiAccountAuthFactory getInstance() {
      return INSTANCE;
    }
  }
}
