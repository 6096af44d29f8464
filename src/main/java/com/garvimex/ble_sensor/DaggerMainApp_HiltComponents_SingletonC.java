package com.garvimex.ble_sensor;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.garvimex.ble_sensor.bluetooth.BleClient;
import com.garvimex.ble_sensor.bluetooth.BleClient_Factory;
import com.garvimex.ble_sensor.bluetooth.GattManager;
import com.garvimex.ble_sensor.bluetooth.GattManager_Factory;
import com.garvimex.ble_sensor.di.NetworkModule_ProvidesApiServiceFactory;
import com.garvimex.ble_sensor.di.NetworkModule_ProvidesCloudClientIdFactory;
import com.garvimex.ble_sensor.di.NetworkModule_ProvidesOkHttpClientFactory;
import com.garvimex.ble_sensor.di.NetworkModule_ProvidesUrlFactory;
import com.garvimex.ble_sensor.di.PersistenceModule_ProvideAlarmDaoFactory;
import com.garvimex.ble_sensor.di.PersistenceModule_ProvideAppDatabaseFactory;
import com.garvimex.ble_sensor.di.PersistenceModule_ProvideDataDaoFactory;
import com.garvimex.ble_sensor.di.PersistenceModule_ProvideDeviceDaoFactory;
import com.garvimex.ble_sensor.di.PersistenceModule_ProvideFileDaoFactory;
import com.garvimex.ble_sensor.network.API;
import com.garvimex.ble_sensor.network.ApiServiceImp;
import com.garvimex.ble_sensor.network.ApiServiceImp_Factory;
import com.garvimex.ble_sensor.persistence.AlarmDao;
import com.garvimex.ble_sensor.persistence.AppDataBase;
import com.garvimex.ble_sensor.persistence.DataDao;
import com.garvimex.ble_sensor.persistence.DeviceDao;
import com.garvimex.ble_sensor.persistence.FileDao;
import com.garvimex.ble_sensor.repository.CloudRepository;
import com.garvimex.ble_sensor.repository.CloudRepository_Factory;
import com.garvimex.ble_sensor.repository.DeviceRepository;
import com.garvimex.ble_sensor.repository.DeviceRepository_Factory;
import com.garvimex.ble_sensor.ui.MainActivity;
import com.garvimex.ble_sensor.ui.about.AboutFragment;
import com.garvimex.ble_sensor.ui.archive.ArchiveFragment;
import com.garvimex.ble_sensor.ui.archive.ReportFragment;
import com.garvimex.ble_sensor.ui.archive.ReportViewerFragment;
import com.garvimex.ble_sensor.ui.chart.ChartFragment;
import com.garvimex.ble_sensor.ui.database.DBSettingsFragment;
import com.garvimex.ble_sensor.ui.database.DatabaseFragment;
import com.garvimex.ble_sensor.ui.devices.ColorFragment;
import com.garvimex.ble_sensor.ui.devices.DevicesFragment;
import com.garvimex.ble_sensor.ui.devices.SearchFragment;
import com.garvimex.ble_sensor.ui.devices.SettingsFragment;
import com.garvimex.ble_sensor.ui.general_settings.GeneralSettingsContentFragment;
import com.garvimex.ble_sensor.ui.general_settings.GeneralSettingsHeadersFragment;
import com.garvimex.ble_sensor.ui.splash.HomeActivity;
import com.garvimex.ble_sensor.viewmodels.ArchiveViewModel;
import com.garvimex.ble_sensor.viewmodels.ArchiveViewModel_Factory;
import com.garvimex.ble_sensor.viewmodels.ArchiveViewModel_HiltModules;
import com.garvimex.ble_sensor.viewmodels.ChartViewModel;
import com.garvimex.ble_sensor.viewmodels.ChartViewModel_Factory;
import com.garvimex.ble_sensor.viewmodels.ChartViewModel_HiltModules;
import com.garvimex.ble_sensor.viewmodels.MainViewModel;
import com.garvimex.ble_sensor.viewmodels.MainViewModel_Factory;
import com.garvimex.ble_sensor.viewmodels.MainViewModel_HiltModules;
import com.garvimex.ble_sensor.viewmodels.SearchViewModel;
import com.garvimex.ble_sensor.viewmodels.SearchViewModel_Factory;
import com.garvimex.ble_sensor.viewmodels.SearchViewModel_HiltModules;
import com.garvimex.ble_sensor.viewmodels.SettingsViewModel;
import com.garvimex.ble_sensor.viewmodels.SettingsViewModel_Factory;
import com.garvimex.ble_sensor.viewmodels.SettingsViewModel_HiltModules;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import javax.annotation.processing.Generated;
import okhttp3.OkHttpClient;

@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerMainApp_HiltComponents_SingletonC {
  private DaggerMainApp_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public MainApp_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  private static final class ActivityRetainedCBuilder implements MainApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public MainApp_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  private static final class ActivityCBuilder implements MainApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MainApp_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  private static final class FragmentCBuilder implements MainApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public MainApp_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  private static final class ViewWithFragmentCBuilder implements MainApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MainApp_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  private static final class ViewCBuilder implements MainApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MainApp_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  private static final class ViewModelCBuilder implements MainApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public MainApp_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  private static final class ServiceCBuilder implements MainApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MainApp_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  private static final class ViewWithFragmentCImpl extends MainApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  private static final class FragmentCImpl extends MainApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public void injectAboutFragment(AboutFragment aboutFragment) {
    }

    @Override
    public void injectArchiveFragment(ArchiveFragment archiveFragment) {
    }

    @Override
    public void injectReportFragment(ReportFragment reportFragment) {
    }

    @Override
    public void injectReportViewerFragment(ReportViewerFragment reportViewerFragment) {
    }

    @Override
    public void injectChartFragment(ChartFragment chartFragment) {
    }

    @Override
    public void injectDBSettingsFragment(DBSettingsFragment dBSettingsFragment) {
    }

    @Override
    public void injectDatabaseFragment(DatabaseFragment databaseFragment) {
    }

    @Override
    public void injectColorFragment(ColorFragment colorFragment) {
    }

    @Override
    public void injectDevicesFragment(DevicesFragment devicesFragment) {
    }

    @Override
    public void injectSearchFragment(SearchFragment searchFragment) {
    }

    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
    }

    @Override
    public void injectGeneralSettingsContentFragment(
        GeneralSettingsContentFragment generalSettingsContentFragment) {
    }

    @Override
    public void injectGeneralSettingsHeadersFragment(
        GeneralSettingsHeadersFragment generalSettingsHeadersFragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  private static final class ViewCImpl extends MainApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  private static final class ActivityCImpl extends MainApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectHomeActivity(HomeActivity homeActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(5).put(LazyClassKeyProvider.com_garvimex_ble_sensor_viewmodels_ArchiveViewModel, ArchiveViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_garvimex_ble_sensor_viewmodels_ChartViewModel, ChartViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_garvimex_ble_sensor_viewmodels_MainViewModel, MainViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_garvimex_ble_sensor_viewmodels_SearchViewModel, SearchViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_garvimex_ble_sensor_viewmodels_SettingsViewModel, SettingsViewModel_HiltModules.KeyModule.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @IdentifierNameString
    private static final class LazyClassKeyProvider {
      static String com_garvimex_ble_sensor_viewmodels_SettingsViewModel = "com.garvimex.ble_sensor.viewmodels.SettingsViewModel";

      static String com_garvimex_ble_sensor_viewmodels_MainViewModel = "com.garvimex.ble_sensor.viewmodels.MainViewModel";

      static String com_garvimex_ble_sensor_viewmodels_ChartViewModel = "com.garvimex.ble_sensor.viewmodels.ChartViewModel";

      static String com_garvimex_ble_sensor_viewmodels_SearchViewModel = "com.garvimex.ble_sensor.viewmodels.SearchViewModel";

      static String com_garvimex_ble_sensor_viewmodels_ArchiveViewModel = "com.garvimex.ble_sensor.viewmodels.ArchiveViewModel";

      @KeepFieldType
      SettingsViewModel com_garvimex_ble_sensor_viewmodels_SettingsViewModel2;

      @KeepFieldType
      MainViewModel com_garvimex_ble_sensor_viewmodels_MainViewModel2;

      @KeepFieldType
      ChartViewModel com_garvimex_ble_sensor_viewmodels_ChartViewModel2;

      @KeepFieldType
      SearchViewModel com_garvimex_ble_sensor_viewmodels_SearchViewModel2;

      @KeepFieldType
      ArchiveViewModel com_garvimex_ble_sensor_viewmodels_ArchiveViewModel2;
    }
  }

  private static final class ViewModelCImpl extends MainApp_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<ArchiveViewModel> archiveViewModelProvider;

    private Provider<ChartViewModel> chartViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.archiveViewModelProvider = ArchiveViewModel_Factory.create(singletonCImpl.deviceRepositoryProvider);
      this.chartViewModelProvider = ChartViewModel_Factory.create(singletonCImpl.deviceRepositoryProvider);
      this.mainViewModelProvider = MainViewModel_Factory.create(singletonCImpl.deviceRepositoryProvider, singletonCImpl.bleClientProvider, singletonCImpl.cloudRepositoryProvider);
      this.searchViewModelProvider = SearchViewModel_Factory.create(singletonCImpl.deviceRepositoryProvider);
      this.settingsViewModelProvider = SettingsViewModel_Factory.create(singletonCImpl.deviceRepositoryProvider, singletonCImpl.gattManagerProvider);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(5).put(LazyClassKeyProvider.com_garvimex_ble_sensor_viewmodels_ArchiveViewModel, ((Provider) archiveViewModelProvider)).put(LazyClassKeyProvider.com_garvimex_ble_sensor_viewmodels_ChartViewModel, ((Provider) chartViewModelProvider)).put(LazyClassKeyProvider.com_garvimex_ble_sensor_viewmodels_MainViewModel, ((Provider) mainViewModelProvider)).put(LazyClassKeyProvider.com_garvimex_ble_sensor_viewmodels_SearchViewModel, ((Provider) searchViewModelProvider)).put(LazyClassKeyProvider.com_garvimex_ble_sensor_viewmodels_SettingsViewModel, ((Provider) settingsViewModelProvider)).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    @IdentifierNameString
    private static final class LazyClassKeyProvider {
      static String com_garvimex_ble_sensor_viewmodels_MainViewModel = "com.garvimex.ble_sensor.viewmodels.MainViewModel";

      static String com_garvimex_ble_sensor_viewmodels_ArchiveViewModel = "com.garvimex.ble_sensor.viewmodels.ArchiveViewModel";

      static String com_garvimex_ble_sensor_viewmodels_SearchViewModel = "com.garvimex.ble_sensor.viewmodels.SearchViewModel";

      static String com_garvimex_ble_sensor_viewmodels_ChartViewModel = "com.garvimex.ble_sensor.viewmodels.ChartViewModel";

      static String com_garvimex_ble_sensor_viewmodels_SettingsViewModel = "com.garvimex.ble_sensor.viewmodels.SettingsViewModel";

      @KeepFieldType
      MainViewModel com_garvimex_ble_sensor_viewmodels_MainViewModel2;

      @KeepFieldType
      ArchiveViewModel com_garvimex_ble_sensor_viewmodels_ArchiveViewModel2;

      @KeepFieldType
      SearchViewModel com_garvimex_ble_sensor_viewmodels_SearchViewModel2;

      @KeepFieldType
      ChartViewModel com_garvimex_ble_sensor_viewmodels_ChartViewModel2;

      @KeepFieldType
      SettingsViewModel com_garvimex_ble_sensor_viewmodels_SettingsViewModel2;
    }
  }

  private static final class ActivityRetainedCImpl extends MainApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

  private static final class ServiceCImpl extends MainApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectBleService(BleService bleService) {
      injectBleService2(bleService);
    }

    private BleService injectBleService2(BleService instance) {
      BleService_MembersInjector.injectDevRep(instance, singletonCImpl.deviceRepositoryProvider.get());
      BleService_MembersInjector.injectCloudRep(instance, singletonCImpl.cloudRepositoryProvider.get());
      BleService_MembersInjector.injectBleClient(instance, singletonCImpl.bleClientProvider.get());
      BleService_MembersInjector.injectGattManager(instance, singletonCImpl.gattManagerProvider.get());
      return instance;
    }
  }

  private static final class SingletonCImpl extends MainApp_HiltComponents.SingletonC {
    private final SingletonCImpl singletonCImpl = this;

    private Provider<Application> provideApplicationProvider;

    private Provider<AppDataBase> provideAppDatabaseProvider;

    private Provider<DeviceDao> provideDeviceDaoProvider;

    private Provider<DataDao> provideDataDaoProvider;

    private Provider<AlarmDao> provideAlarmDaoProvider;

    private Provider<FileDao> provideFileDaoProvider;

    private Provider<DeviceRepository> deviceRepositoryProvider;

    private Provider<BleClient> bleClientProvider;

    private Provider<OkHttpClient> providesOkHttpClientProvider;

    private Provider<API> providesApiServiceProvider;

    private Provider<ApiServiceImp> apiServiceImpProvider;

    private Provider<CloudRepository> cloudRepositoryProvider;

    private Provider<GattManager> gattManagerProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {

      initialize(applicationContextModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.provideApplicationProvider = ApplicationContextModule_ProvideApplicationFactory.create(applicationContextModuleParam);
      this.provideAppDatabaseProvider = DoubleCheck.provider(PersistenceModule_ProvideAppDatabaseFactory.create(provideApplicationProvider));
      this.provideDeviceDaoProvider = DoubleCheck.provider(PersistenceModule_ProvideDeviceDaoFactory.create(provideAppDatabaseProvider));
      this.provideDataDaoProvider = DoubleCheck.provider(PersistenceModule_ProvideDataDaoFactory.create(provideAppDatabaseProvider));
      this.provideAlarmDaoProvider = DoubleCheck.provider(PersistenceModule_ProvideAlarmDaoFactory.create(provideAppDatabaseProvider));
      this.provideFileDaoProvider = DoubleCheck.provider(PersistenceModule_ProvideFileDaoFactory.create(provideAppDatabaseProvider));
      this.deviceRepositoryProvider = DoubleCheck.provider(DeviceRepository_Factory.create(provideDeviceDaoProvider, provideDataDaoProvider, provideAlarmDaoProvider, provideFileDaoProvider));
      this.bleClientProvider = DoubleCheck.provider(BleClient_Factory.create());
      this.providesOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvidesOkHttpClientFactory.create(NetworkModule_ProvidesCloudClientIdFactory.create(ApplicationContextModule_ProvideContextFactory.create(applicationContextModuleParam))));
      this.providesApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvidesApiServiceFactory.create(NetworkModule_ProvidesUrlFactory.create(), providesOkHttpClientProvider));
      this.apiServiceImpProvider = ApiServiceImp_Factory.create(providesApiServiceProvider);
      this.cloudRepositoryProvider = DoubleCheck.provider(CloudRepository_Factory.create(apiServiceImpProvider));
      this.gattManagerProvider = DoubleCheck.provider(GattManager_Factory.create(deviceRepositoryProvider));
    }

    @Override
    public void injectMainApp(MainApp mainApp) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }
  }
}
