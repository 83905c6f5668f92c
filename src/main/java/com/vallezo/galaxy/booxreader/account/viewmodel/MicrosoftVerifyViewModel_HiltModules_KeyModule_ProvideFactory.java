/*
 * Dagger factory for the Boolean key-set entry of MicrosoftVerifyViewModel. get() autoboxes the
 * result of the static provide(), which forwards to KeyModule.provide() so the value is defined in
 * one place. create() returns a single shared factory that InstanceHolder builds lazily.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier metadata names the KeySet qualifier, which keeps this Boolean apart from any
 * unqualified Boolean binding.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MicrosoftVerifyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MicrosoftVerifyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static boolean provide() {
    return MicrosoftVerifyViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    public static final MicrosoftVerifyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MicrosoftVerifyViewModel_HiltModules_KeyModule_ProvideFactory();

    public static MicrosoftVerifyViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
