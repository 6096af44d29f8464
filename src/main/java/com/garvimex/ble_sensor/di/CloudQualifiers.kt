package com.garvimex.ble_sensor.di

import javax.inject.Qualifier

/** The base URL of the cloud REST API (NetworkModule.providesUrl). */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CloudUrl

/** The cloud client id of this installation (NetworkModule.providesCloudClientId). */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CloudClientId
