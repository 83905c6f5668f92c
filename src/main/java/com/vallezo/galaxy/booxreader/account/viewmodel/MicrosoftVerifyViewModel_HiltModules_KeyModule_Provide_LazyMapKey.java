package com.vallezo.galaxy.booxreader.account.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The @LazyClassKey(MicrosoftVerifyViewModel.class) of MicrosoftVerifyViewModel_HiltModules.KeyModule.provide
 * as a class name: the component keys its LazyClassKeyMap by this string, so the view model class
 * is loaded only when it is looked up.
 */
@IdentifierNameString
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class MicrosoftVerifyViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static MicrosoftVerifyViewModel keepFieldType;

  public static String lazyClassKeyName = "com.vallezo.galaxy.booxreader.account.viewmodel.MicrosoftVerifyViewModel";
}
