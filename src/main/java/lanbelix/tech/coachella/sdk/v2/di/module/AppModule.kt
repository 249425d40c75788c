/*
 * Supplies the Application as the Context that the SharedPreferences provider depends on.
 */
package lanbelix.tech.coachella.sdk.v2.di.module

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides

@Module
class AppModule(private val application: Application) {

    @Provides
    fun context(): Context = application
}
