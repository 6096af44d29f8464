/*
 * Registers ZoneHistoryViewModel in two maps under the same class key. BindsModule maps the key to
 * the view model exposed as a ViewModel, and KeyModule maps it to true. Both modules use the same
 * LazyClassKey, so each view model entry has a matching key entry.
 */
package com.garvimex.ble_sensor.ui.devices.telemetry;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A class containing Hilt generated modules for
 * {@link com.garvimex.ble_sensor.ui.devices.telemetry.ZoneHistoryViewModel}.
 */
public final class ZoneHistoryViewModel_HiltModules {
  /**
   * The private constructor keeps this holder from being instantiated.
   */
  private ZoneHistoryViewModel_HiltModules() {
  }

  /**
   * The Hilt generated module for
   * {@link com.garvimex.ble_sensor.ui.devices.telemetry.ZoneHistoryViewModel} bindings.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds no construction logic. The instance comes from the view model's own binding and is only
     * exposed under the ViewModel type.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ZoneHistoryViewModel.class)
    public abstract ViewModel binds(ZoneHistoryViewModel vm);
  }

  /**
   * The Hilt keying module for {@link com.garvimex.ble_sensor.ui.devices.telemetry.ZoneHistoryViewModel} bindings.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ZoneHistoryViewModel.class)
    public static boolean provide() {
      // The value is always true; only the presence of the key carries meaning.
      return true;
    }
  }
}
