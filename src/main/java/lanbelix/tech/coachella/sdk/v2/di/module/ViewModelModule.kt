/*
 * Registers each screen's ViewModel in a Dagger map keyed by its class and provides a factory that
 * builds ViewModels from that map. Dagger gathers every @Binds @IntoMap method into one map from
 * class to Provider<ViewModel>. ViewModelFactory receives that map and is bound as
 * ViewModelProvider.Factory. A ViewModelProvider given this factory looks up the requested class
 * and asks its Provider for an instance. Adding a screen needs a ViewModel with an @Inject
 * constructor plus one binding method here.
 */
package lanbelix.tech.coachella.sdk.v2.di.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.MapKey
import dagger.Module
import dagger.multibindings.IntoMap
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlin.TypeCastException
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass
import lanbelix.tech.coachella.sdk.v2.ui.dialog.CoachellaViewModel
import lanbelix.tech.coachella.sdk.v2.ui.screen.explore.ExploreViewModel
import lanbelix.tech.coachella.sdk.v2.ui.screen.host.HostViewModel
import lanbelix.tech.coachella.sdk.v2.ui.screen.intro.IntroViewModel
import lanbelix.tech.coachella.sdk.v2.ui.screen.main.MainViewModel
import lanbelix.tech.coachella.sdk.v2.ui.screen.pocket.PocketViewModel
import lanbelix.tech.coachella.sdk.v2.ui.screen.quest.QuestViewModel
import lanbelix.tech.coachella.sdk.v2.ui.screen.quests.QuestsViewModel
import lanbelix.tech.coachella.sdk.v2.ui.screen.rewards.RewardsViewModel
import lanbelix.tech.coachella.sdk.v2.ui.screen.scan.ScanViewModel

@Module
internal abstract class ViewModelModule {

    @Binds
    @IntoMap
    @ViewModelModule.ViewModelKey(CoachellaViewModel::class)
    abstract fun coachellaViewModel(viewModel: CoachellaViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelModule.ViewModelKey(ExploreViewModel::class)
    abstract fun exploreViewModel(viewModel: ExploreViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelModule.ViewModelKey(HostViewModel::class)
    abstract fun hostViewModel(viewModel: HostViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelModule.ViewModelKey(IntroViewModel::class)
    abstract fun introViewModel(viewModel: IntroViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelModule.ViewModelKey(MainViewModel::class)
    abstract fun mainViewModel(viewModel: MainViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelModule.ViewModelKey(PocketViewModel::class)
    abstract fun pocketViewModel(viewModel: PocketViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelModule.ViewModelKey(QuestViewModel::class)
    abstract fun questViewModel(viewModel: QuestViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelModule.ViewModelKey(QuestsViewModel::class)
    abstract fun questsViewModel(viewModel: QuestsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelModule.ViewModelKey(RewardsViewModel::class)
    abstract fun rewardsViewModel(viewModel: RewardsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelModule.ViewModelKey(ScanViewModel::class)
    abstract fun scanViewModel(viewModel: ScanViewModel): ViewModel

    /**
     * Lets injected classes ask for ViewModelProvider.Factory without naming ViewModelFactory.
     */
    @Binds
    abstract fun viewModelFactory(viewModelFactory: ViewModelFactory): ViewModelProvider.Factory

    /**
     * Dagger turns the annotation's KClass value into the matching Java Class, which becomes the
     * key in the factory's map.
     */
    @MapKey
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ViewModelKey(val value: KClass<out ViewModel>)

    /**
     * Provider.get() returns a new ViewModel on each create unless that class is itself scoped.
     * ViewModelProvider keeps the result in the owner's store, so create runs once per owner and
     * class.
     */
    @Singleton
    class ViewModelFactory @Inject constructor(
        private val viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
    ) : ViewModelProvider.Factory {

        // Fails when no provider is bound for the requested class
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            (viewModels[modelClass]?.get() ?: throw TypeCastException("null cannot be cast to non-null type T")) as T
    }
}
