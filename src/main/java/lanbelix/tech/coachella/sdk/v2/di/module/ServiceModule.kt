/*
 * Builds the singleton networking and storage objects. One OkHttpClient backs the Retrofit
 * instance that implements ApiService.Api, while the provided Gson and the default
 * SharedPreferences serve other consumers such as PrefService. GsonConverterFactory.create() makes
 * its own Gson and does not use the provided one.
 */
package lanbelix.tech.coachella.sdk.v2.di.module

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import lanbelix.tech.coachella.sdk.v2.data.service.ApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import android.content.Context

@Module
class ServiceModule {

    @Provides
    @Singleton
    fun apiService(okHttpClient: OkHttpClient): ApiService {
        // Retrofit requires the base URL to end with a slash; endpoint paths are resolved against
        // it.
        val api =
            Retrofit.Builder()
                .baseUrl("https://quest-backend.example/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.Api::class.java)

        return ApiService(api)
    }

    @Provides
    @Singleton
    fun gson(): Gson = Gson()

    @Provides
    @Singleton
    fun okHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()

        val interceptor =
            HttpLoggingInterceptor().apply {
                // Level NONE makes the interceptor pass traffic through without logging anything.
                level = HttpLoggingInterceptor.Level.NONE
            }

        // retryOnConnectionFailure lets OkHttp retry a request after certain connection problems
        // before the caller sees a failure.
        return builder
            .addInterceptor(interceptor)
            .retryOnConnectionFailure(true)
            .build()
    }

    /**
     * This is the app's default preferences file, so PrefService.clear() also removes keys that
     * other code has written there.
     */
    @Provides
    @Singleton
    fun sharedPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
}
