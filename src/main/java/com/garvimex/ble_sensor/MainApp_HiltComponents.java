/*
 * Declares the Hilt component tree for the app. SingletonC is the @Singleton root, with ServiceC
 * and ActivityRetainedC below it. ViewModelC and ActivityC sit under ActivityRetainedC, FragmentC
 * and ViewC under ActivityC, and ViewWithFragmentC under FragmentC. A parent links to each child
 * through a small builder module that names the child as a subcomponent and @Binds its Builder to
 * the matching Hilt builder interface, which lets a parent scope hand out builders for child
 * scopes. Each component implements the injector and entry-point interfaces for the classes it
 * serves, and Dagger supplies the concrete implementations of these abstract classes.
 */
package com.garvimex.ble_sensor;

import com.garvimex.ble_sensor.di.NetworkModule;
import com.garvimex.ble_sensor.di.PersistenceModule;
import com.garvimex.ble_sensor.ui.MainActivity_GeneratedInjector;
import com.garvimex.ble_sensor.ui.about.AboutFragment_GeneratedInjector;
import com.garvimex.ble_sensor.ui.archive.ArchiveFragment_GeneratedInjector;
import com.garvimex.ble_sensor.ui.archive.ReportFragment_GeneratedInjector;
import com.garvimex.ble_sensor.ui.archive.ReportViewerFragment_GeneratedInjector;
import com.garvimex.ble_sensor.ui.chart.ChartFragment_GeneratedInjector;
import com.garvimex.ble_sensor.ui.database.DBSettingsFragment_GeneratedInjector;
import com.garvimex.ble_sensor.ui.database.DatabaseFragment_GeneratedInjector;
import com.garvimex.ble_sensor.ui.devices.ColorFragment_GeneratedInjector;
import com.garvimex.ble_sensor.ui.devices.DevicesFragment_GeneratedInjector;
import com.garvimex.ble_sensor.ui.devices.SearchFragment_GeneratedInjector;
import com.garvimex.ble_sensor.ui.devices.SettingsFragment_GeneratedInjector;
import com.garvimex.ble_sensor.ui.general_settings.GeneralSettingsContentFragment_GeneratedInjector;
import com.garvimex.ble_sensor.ui.general_settings.GeneralSettingsHeadersFragment_GeneratedInjector;
import com.garvimex.ble_sensor.ui.splash.HomeActivity_GeneratedInjector;
import com.garvimex.ble_sensor.viewmodels.ArchiveViewModel_HiltModules;
import com.garvimex.ble_sensor.viewmodels.ChartViewModel_HiltModules;
import com.garvimex.ble_sensor.viewmodels.MainViewModel_HiltModules;
import com.garvimex.ble_sensor.viewmodels.SearchViewModel_HiltModules;
import com.garvimex.ble_sensor.viewmodels.SettingsViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * A collection of components and modules managed by Hilt.
 */
public final class MainApp_HiltComponents {
  /**
   * The private constructor keeps this class from being instantiated, because it exists only to
   * group the nested component types.
   */
  private MainApp_HiltComponents() {
  }

  /**
   * FragmentC installs this module, so ViewWithFragmentC can only be built from inside a
   * fragment's scope.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Callers reach this builder through the entry point on FragmentC and ask for Hilt's
     * ViewWithFragmentComponentBuilder type rather than this nested Builder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * It declares no modules of its own, so it offers only the bindings it inherits from FragmentC
   * and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * ActivityC installs this module, so each fragment component is a child of the activity
   * component that hosts it.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * It holds one injector interface for each fragment class that can be injected, so a newly
   * injected fragment needs its injector added to this list. It also exposes the default
   * view-model factories for fragments and the builder for ViewWithFragmentC.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements AboutFragment_GeneratedInjector,
      ArchiveFragment_GeneratedInjector,
      ReportFragment_GeneratedInjector,
      ReportViewerFragment_GeneratedInjector,
      ChartFragment_GeneratedInjector,
      DBSettingsFragment_GeneratedInjector,
      DatabaseFragment_GeneratedInjector,
      ColorFragment_GeneratedInjector,
      DevicesFragment_GeneratedInjector,
      SearchFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      GeneralSettingsContentFragment_GeneratedInjector,
      GeneralSettingsHeadersFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * ActivityC installs this module, so plain views get activity-scoped bindings but none from a
   * fragment.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * With no modules of its own, a view component sees only what ActivityC and its ancestors
   * provide.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * ActivityRetainedC installs this module, so view-model components hang off the retained scope,
   * which in Hilt outlives configuration-driven activity recreation.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Each of the five view models has its BindsModule here and its matching KeyModule in
   * ActivityRetainedC, so both lists must change together when a view model is added or removed.
   */
  @Subcomponent(
      modules = {
          ArchiveViewModel_HiltModules.BindsModule.class,
          ChartViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * It injects both activity classes and provides the entry points Hilt's managers use to obtain
   * default view-model factories and to build fragment and view components.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      HomeActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * SingletonC installs this module, which makes the retained component a direct child of the
   * application-wide root.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * This scope carries the SavedStateHandle binding, the builders for ActivityC and ViewModelC,
   * and the view-model key modules, so every activity and view model below it shares these
   * bindings.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_SavedStateHandleModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          ArchiveViewModel_HiltModules.KeyModule.class,
          ChartViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * SingletonC installs this module, so services sit directly under the root and see
   * application-wide bindings but nothing scoped to an activity.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * BleService_GeneratedInjector is the only injector listed, so no other service class can be
   * injected through this component.
   */
  @Subcomponent
  public abstract static class ServiceC implements BleService_GeneratedInjector, ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * As the root, it sees NetworkModule and PersistenceModule bindings along with the application
   * Context from ApplicationContextModule, and every component in the tree inherits them.
   * MainApp_GeneratedInjector lets it inject the application class itself.
   */
  @Singleton
  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          NetworkModule.class,
          PersistenceModule.class
      }
  )
  public abstract static class SingletonC implements MainApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
