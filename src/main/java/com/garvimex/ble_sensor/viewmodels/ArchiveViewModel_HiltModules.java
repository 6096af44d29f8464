/*
 * Registers ArchiveViewModel under its class key in two Dagger map multibindings that use lazy
 * class keys. BindsModule maps the key to the view model, typed as ViewModel. KeyModule maps the
 * same key to the Boolean true.
 */
package com.garvimex.ble_sensor.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ArchiveViewModel_HiltModules {
  /**
   * Private constructor: this class only groups the two nested modules and is never instantiated.
   */
  private ArchiveViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ArchiveViewModel.class)
    public abstract ViewModel binds(ArchiveViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ArchiveViewModel.class)
    public static boolean provide() {
      // Every call returns the same constant, so this map entry's value never varies.
      return true;
    }
  }
}
