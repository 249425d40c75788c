/*
 * Defines the app-wide Dagger component, built from the three modules, which fills the @Inject
 * members of the SDK's dialog and fragments. Because AppModule takes an Application, the component
 * cannot be built until an AppModule instance is passed to it.
 */
package lanbelix.tech.coachella.sdk.v2.di

import dagger.Component
import javax.inject.Singleton
import lanbelix.tech.coachella.sdk.v2.di.module.AppModule
import lanbelix.tech.coachella.sdk.v2.di.module.ServiceModule
import lanbelix.tech.coachella.sdk.v2.di.module.ViewModelModule
import lanbelix.tech.coachella.sdk.v2.ui.dialog.CoachellaDialog
import lanbelix.tech.coachella.sdk.v2.ui.screen.explore.ExploreFragment
import lanbelix.tech.coachella.sdk.v2.ui.screen.host.HostFragment
import lanbelix.tech.coachella.sdk.v2.ui.screen.intro.IntroFragment
import lanbelix.tech.coachella.sdk.v2.ui.screen.main.MainFragment
import lanbelix.tech.coachella.sdk.v2.ui.screen.pocket.PocketFragment
import lanbelix.tech.coachella.sdk.v2.ui.screen.quest.QuestFragment
import lanbelix.tech.coachella.sdk.v2.ui.screen.quests.QuestsFragment
import lanbelix.tech.coachella.sdk.v2.ui.screen.rewards.RewardsFragment
import lanbelix.tech.coachella.sdk.v2.ui.screen.scan.ScanFragment

/**
 * Singleton scope matches the scoped providers in ServiceModule and ViewModelFactory. Those
 * objects are single only within one component instance, so callers must keep and reuse a single
 * instance.
 */
@Singleton
@Component(modules = arrayOf(AppModule::class, ServiceModule::class, ViewModelModule::class))
internal interface Injector {

    fun inject(coachellaDialog: CoachellaDialog)

    fun inject(exploreFragment: ExploreFragment)

    fun inject(hostFragment: HostFragment)

    fun inject(introFragment: IntroFragment)

    fun inject(mainFragment: MainFragment)

    fun inject(pocketFragment: PocketFragment)

    fun inject(questFragment: QuestFragment)

    fun inject(questsFragment: QuestsFragment)

    fun inject(rewardsFragment: RewardsFragment)

    fun inject(scanFragment: ScanFragment)
}
