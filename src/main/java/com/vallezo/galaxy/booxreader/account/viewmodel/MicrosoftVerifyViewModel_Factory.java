/*
 * Supplies MicrosoftVerifyViewModel instances to Dagger with no dependencies. get() and the static
 * newInstance() both call the no-argument constructor, so every request yields a new view model,
 * while create() hands out one shared factory from InstanceHolder.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MicrosoftVerifyViewModel_Factory implements Factory<MicrosoftVerifyViewModel> {
  @Override
  public MicrosoftVerifyViewModel get() {
    return newInstance();
  }

  public static MicrosoftVerifyViewModel_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static MicrosoftVerifyViewModel newInstance() {
    return new MicrosoftVerifyViewModel();
  }

  // The nested holder is initialized on first access, so INSTANCE is created lazily and exactly
  // once.
  public static final class InstanceHolder {
    public static final MicrosoftVerifyViewModel_Factory INSTANCE = new MicrosoftVerifyViewModel_Factory();

    public static MicrosoftVerifyViewModel_Factory getInstance() {
      return INSTANCE;
    }
  }
}
