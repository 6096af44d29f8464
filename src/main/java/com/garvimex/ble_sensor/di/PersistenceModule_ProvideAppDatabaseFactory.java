package com.garvimex.ble_sensor.di;

import android.app.Application;
import com.garvimex.ble_sensor.persistence.AppDataBase;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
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
public final class PersistenceModule_ProvideAppDatabaseFactory implements Factory<AppDataBase> {
  private final Provider<Application> applicationProvider;

  public PersistenceModule_ProvideAppDatabaseFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDataBase get() {
    return provideAppDatabase(applicationProvider.get());
  }

  public static PersistenceModule_ProvideAppDatabaseFactory create(
      Provider<Application> applicationProvider) {
    return new PersistenceModule_ProvideAppDatabaseFactory(applicationProvider);
  }

  public static AppDataBase provideAppDatabase(Application application) {
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideAppDatabase(application));
  }
}
