/*
 * Registers MicrosoftVerifyViewModel with Hilt's view model lookup through two modules keyed by
 * the same class. KeyModule, installed in the activity-retained component, adds the class to the
 * view model key set. BindsModule, installed in the view model component, adds the concrete
 * instance to the ViewModel map under that key.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = MicrosoftVerifyViewModel.class
)
public final class MicrosoftVerifyViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(MicrosoftVerifyViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a marker, because the class key carries the meaning.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(MicrosoftVerifyViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MicrosoftVerifyViewModel vm);
  }
}
