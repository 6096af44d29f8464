/*
 * Builds the cloud networking stack: one base OkHttpClient with body logging, platform-backed TLS
 * and the default hostname check, from which a singleton client is derived. A per-installation
 * client id is stored in preferences and fed to both the X-Client-Id header and the MQTT client.
 * Retrofit binds API to the cloud URL over that client with Gson.
 */
package com.garvimex.ble_sensor.di

import android.content.Context
import com.garvimex.ble_sensor.network.API
import com.garvimex.ble_sensor.network.CloudRetryInterceptor
import com.garvimex.ble_sensor.network.MqttTelemetryClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.security.KeyStore
import java.util.UUID
import javax.inject.Singleton
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import javax.security.cert.CertificateException
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Added first on the base client, it runs outermost in the derived client, so it logs each
     * request before X-Client-Id is set and sees one response per call even if the retry
     * interceptor repeats it.
     */
    val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    // The system's trust store: the cloud's certificate must chain to a CA the phone trusts.
    private val systemTrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }.trustManagers.filterIsInstance<X509TrustManager>().first()

    /**
     * Each check is delegated to the system trust manager, so certificate chains are accepted or
     * rejected as the platform default would.
     */
    val trustAllCerts = arrayOf<TrustManager>(object : X509TrustManager {
        @Throws(CertificateException::class)
        override fun checkClientTrusted(
            chain: Array<java.security.cert.X509Certificate>,
            authType: String
        ) {
            systemTrustManager.checkClientTrusted(chain, authType)
        }

        @Throws(CertificateException::class)
        override fun checkServerTrusted(
            chain: Array<java.security.cert.X509Certificate>,
            authType: String
        ) {
            systemTrustManager.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<java.security.cert.X509Certificate> {
            return systemTrustManager.acceptedIssuers
        }
    })

    /**
     * The same trust manager array feeds this context and the OkHttp builder; OkHttp expects the
     * X509TrustManager it is given to be the one behind the socket factory.
     */
    val sslContext = SSLContext.getInstance("SSL").apply {
        init(null, trustAllCerts, java.security.SecureRandom())
    }

    val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory

    val client = OkHttpClient.Builder()
        .sslSocketFactory(sslSocketFactory, trustAllCerts[0] as X509TrustManager)
        .hostnameVerifier(object : HostnameVerifier {
            // Defers to the platform's default verifier, so the certificate must still match the
            // requested host name.
            override fun verify(hostname: String, session: SSLSession): Boolean {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
            }
        })
        .addInterceptor(loggingInterceptor)
        .build()

    // The system property "ble_sensor.cloud.url" points the cloud at another host (runs and tests use a local one).
    @Provides
    @CloudUrl
    fun providesUrl(): String = System.getProperty("ble_sensor.cloud.url") ?: "https://cloud.example:8080"

    // One id per installation: made once, then read back from the preferences.
    @Provides
    @CloudClientId
    fun providesCloudClientId(@ApplicationContext context: Context): String {
        // Not a singleton, so this runs on each injection; after the first run the stored value is
        // returned, keeping the header id and the MQTT id equal.
        val prefs = context.getSharedPreferences("cloud_client", Context.MODE_PRIVATE)
        return prefs.getString("client_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("client_id", it).apply() }
    }

    /**
     * newBuilder copies the base client and shares its pool; the header interceptor is added
     * before the retry interceptor, so any retried request already carries X-Client-Id.
     */
    @Singleton
    @Provides
    fun providesOkHttpClient(@CloudClientId clientId: String): OkHttpClient = client.newBuilder()
        .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("X-Client-Id", clientId).build()) }
        .addInterceptor(CloudRetryInterceptor())
        .build()

    @Singleton
    @Provides
    fun providesMqttTelemetryClient(@CloudClientId clientId: String): MqttTelemetryClient =
        MqttTelemetryClient(clientId = clientId)

    @Singleton
    @Provides
    fun providesApiService(@CloudUrl url: String, okHttpClient: OkHttpClient): API {
        return Retrofit.Builder()
            .baseUrl(url)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(API::class.java)
    }
}
