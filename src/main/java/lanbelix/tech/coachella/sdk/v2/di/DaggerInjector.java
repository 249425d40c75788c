/*
 * Wires the SDK's object graph and feeds it into its screens. The Builder takes an AppModule and
 * an optional ServiceModule, and InjectorImpl builds every provider once, in its constructor. Two
 * paths lead to the ViewModels. Context goes through OkHttpClient and ApiService to the
 * Repository, while Gson and SharedPreferences go to PrefService and the two use cases. The
 * ViewModel providers are then gathered into one class-keyed map behind a single factory. Each
 * inject method passes that factory's provider to the matching screen's members injector, so every
 * dialog and fragment receives the same factory instance.
 */
package lanbelix.tech.coachella.sdk.v2.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import lanbelix.tech.coachella.sdk.v2.data.repository.Repository;
import lanbelix.tech.coachella.sdk.v2.data.service.ApiService;
import lanbelix.tech.coachella.sdk.v2.data.service.PrefService;
import lanbelix.tech.coachella.sdk.v2.di.module.AppModule;
import lanbelix.tech.coachella.sdk.v2.di.module.ServiceModule;
import lanbelix.tech.coachella.sdk.v2.di.module.ServiceModule_ApiServiceFactory;
import lanbelix.tech.coachella.sdk.v2.di.module.ServiceModule_GsonFactory;
import lanbelix.tech.coachella.sdk.v2.di.module.ServiceModule_OkHttpClientFactory;
import lanbelix.tech.coachella.sdk.v2.di.module.ServiceModule_SharedPreferencesFactory;
import lanbelix.tech.coachella.sdk.v2.di.module.ViewModelModule;
import lanbelix.tech.coachella.sdk.v2.di.module.ViewModelModule_ViewModelFactory_Factory;
import lanbelix.tech.coachella.sdk.v2.ui.dialog.CoachellaDialog;
import lanbelix.tech.coachella.sdk.v2.ui.dialog.CoachellaDialog_MembersInjector;
import lanbelix.tech.coachella.sdk.v2.ui.dialog.CoachellaViewModel;
import lanbelix.tech.coachella.sdk.v2.ui.dialog.CoachellaViewModel_Factory;
import lanbelix.tech.coachella.sdk.v2.ui.screen.explore.ExploreFragment;
import lanbelix.tech.coachella.sdk.v2.ui.screen.explore.ExploreFragment_MembersInjector;
import lanbelix.tech.coachella.sdk.v2.ui.screen.explore.ExploreViewModel;
import lanbelix.tech.coachella.sdk.v2.ui.screen.explore.ExploreViewModel_Factory;
import lanbelix.tech.coachella.sdk.v2.ui.screen.host.HostFragment;
import lanbelix.tech.coachella.sdk.v2.ui.screen.host.HostFragment_MembersInjector;
import lanbelix.tech.coachella.sdk.v2.ui.screen.host.HostViewModel;
import lanbelix.tech.coachella.sdk.v2.ui.screen.host.HostViewModel_Factory;
import lanbelix.tech.coachella.sdk.v2.ui.screen.intro.IntroFragment;
import lanbelix.tech.coachella.sdk.v2.ui.screen.intro.IntroFragment_MembersInjector;
import lanbelix.tech.coachella.sdk.v2.ui.screen.intro.IntroViewModel;
import lanbelix.tech.coachella.sdk.v2.ui.screen.intro.IntroViewModel_Factory;
import lanbelix.tech.coachella.sdk.v2.ui.screen.main.MainFragment;
import lanbelix.tech.coachella.sdk.v2.ui.screen.main.MainFragment_MembersInjector;
import lanbelix.tech.coachella.sdk.v2.ui.screen.main.MainViewModel;
import lanbelix.tech.coachella.sdk.v2.ui.screen.main.MainViewModel_Factory;
import lanbelix.tech.coachella.sdk.v2.ui.screen.pocket.PocketFragment;
import lanbelix.tech.coachella.sdk.v2.ui.screen.pocket.PocketFragment_MembersInjector;
import lanbelix.tech.coachella.sdk.v2.ui.screen.pocket.PocketViewModel;
import lanbelix.tech.coachella.sdk.v2.ui.screen.pocket.PocketViewModel_Factory;
import lanbelix.tech.coachella.sdk.v2.ui.screen.quest.QuestFragment;
import lanbelix.tech.coachella.sdk.v2.ui.screen.quest.QuestFragment_MembersInjector;
import lanbelix.tech.coachella.sdk.v2.ui.screen.quest.QuestViewModel;
import lanbelix.tech.coachella.sdk.v2.ui.screen.quest.QuestViewModel_Factory;
import lanbelix.tech.coachella.sdk.v2.ui.screen.quests.QuestsFragment;
import lanbelix.tech.coachella.sdk.v2.ui.screen.quests.QuestsFragment_MembersInjector;
import lanbelix.tech.coachella.sdk.v2.ui.screen.quests.QuestsViewModel;
import lanbelix.tech.coachella.sdk.v2.ui.screen.quests.QuestsViewModel_Factory;
import lanbelix.tech.coachella.sdk.v2.ui.screen.rewards.RewardsFragment;
import lanbelix.tech.coachella.sdk.v2.ui.screen.rewards.RewardsFragment_MembersInjector;
import lanbelix.tech.coachella.sdk.v2.ui.screen.rewards.RewardsViewModel;
import lanbelix.tech.coachella.sdk.v2.ui.screen.rewards.RewardsViewModel_Factory;
import lanbelix.tech.coachella.sdk.v2.ui.screen.scan.ScanFragment;
import lanbelix.tech.coachella.sdk.v2.ui.screen.scan.ScanFragment_MembersInjector;
import lanbelix.tech.coachella.sdk.v2.ui.screen.scan.ScanViewModel;
import lanbelix.tech.coachella.sdk.v2.ui.screen.scan.ScanViewModel_Factory;
import lanbelix.tech.coachella.sdk.v2.usecase.InitFirstScreenUseCase;
import lanbelix.tech.coachella.sdk.v2.usecase.StartMainScreenUseCase;

/**
 * Component for {@link Injector}: AppModule, ServiceModule and ViewModelModule.
 *
 * <p>Scoped (@Singleton) bindings are wrapped in DoubleCheck, so each lives as long as the built
 * Injector: OkHttpClient, ApiService, Gson, SharedPreferences, Repository and the ViewModel
 * factory. Context, PrefService, the use cases and the ViewModels are made anew on each request.
 * The bindings with no factory class of their own (Context, Repository, PrefService and the two
 * use cases) are built by SwitchingProvider.
 */
@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerInjector {
  // No instances; builder() is the only way in.
  private DaggerInjector() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppModule appModule;

    private ServiceModule serviceModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected here, at the setter, not later at build time.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    /**
     * Throws IllegalStateException if no AppModule was given. ServiceModule has a no-argument
     * constructor, so a default one is made when none was given.
     */
    public Injector build() {
      // Fails with IllegalStateException when appModule was never set.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      return new InjectorImpl(appModule, serviceModule);
    }
  }

  private static final class InjectorImpl implements Injector {
    private final AppModule appModule;

    /**
     * Self reference handed to each SwitchingProvider so it can call this graph's private factory
     * methods.
     */
    private final InjectorImpl injectorImpl = this;

    private Provider<Context> contextProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<ApiService> apiServiceProvider;

    private Provider<Repository> repositoryProvider;

    private Provider<Gson> gsonProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<StartMainScreenUseCase> startMainScreenUseCaseProvider;

    private Provider<InitFirstScreenUseCase> initFirstScreenUseCaseProvider;

    private Provider<ExploreViewModel> exploreViewModelProvider;

    private Provider<HostViewModel> hostViewModelProvider;

    private Provider<IntroViewModel> introViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<PocketViewModel> pocketViewModelProvider;

    private Provider<QuestsViewModel> questsViewModelProvider;

    private Provider<RewardsViewModel> rewardsViewModelProvider;

    private Provider<ScanViewModel> scanViewModelProvider;

    /**
     * Ten entries, keyed by ViewModel class, each value a provider of that ViewModel.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    private Provider<ViewModelModule.ViewModelFactory> viewModelFactoryProvider;

    /**
     * The same scoped provider as viewModelFactoryProvider, typed as the AndroidX factory; no
     * second instance exists.
     */
    private Provider<ViewModelProvider.Factory> bindViewModelFactoryProvider;

    private MembersInjector<CoachellaDialog> coachellaDialogMembersInjector;

    private MembersInjector<ExploreFragment> exploreFragmentMembersInjector;

    private MembersInjector<HostFragment> hostFragmentMembersInjector;

    private MembersInjector<IntroFragment> introFragmentMembersInjector;

    private MembersInjector<MainFragment> mainFragmentMembersInjector;

    private MembersInjector<PocketFragment> pocketFragmentMembersInjector;

    private MembersInjector<QuestFragment> questFragmentMembersInjector;

    private MembersInjector<QuestsFragment> questsFragmentMembersInjector;

    private MembersInjector<RewardsFragment> rewardsFragmentMembersInjector;

    private MembersInjector<ScanFragment> scanFragmentMembersInjector;

    private InjectorImpl(AppModule appModuleParam, ServiceModule serviceModuleParam) {
      this.appModule = appModuleParam;
      // appModule is stored before initialize runs, and context() reads this field whenever a
      // provider asks for a Context.
      initialize(appModuleParam, serviceModuleParam);
    }

    private Context context() {
      // Throws if the module's context() returns null, so a null Context never reaches the graph.
      return Preconditions.checkNotNullFromProvides(appModule.context());
    }

    private PrefService prefService() {
      // PrefService is unscoped, and each call makes a new one, but its Gson and SharedPreferences
      // come from scoped providers and so are shared.
      return new PrefService(gsonProvider.get(), sharedPreferencesProvider.get());
    }

    private StartMainScreenUseCase startMainScreenUseCase() {
      // Each StartMainScreenUseCase gets its own PrefService.
      return new StartMainScreenUseCase(prefService());
    }

    private InitFirstScreenUseCase initFirstScreenUseCase() {
      // Repository is scoped, so every InitFirstScreenUseCase shares one while each gets a new
      // PrefService.
      return new InitFirstScreenUseCase(repositoryProvider.get(), prefService());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModuleParam,
        final ServiceModule serviceModuleParam) {
      // Not scoped: every get() calls appModule.context() again.
      this.contextProvider = new SwitchingProvider<>(injectorImpl, 0);
      // The client provider must exist before the ApiService factory takes it, and both are
      // scoped, so one client backs one ApiService for the injector's life.
      this.okHttpClientProvider = DoubleCheck.provider(ServiceModule_OkHttpClientFactory.create(serviceModuleParam));
      this.apiServiceProvider = DoubleCheck.provider(ServiceModule_ApiServiceFactory.create(serviceModuleParam, okHttpClientProvider));
      // DoubleCheck around SwitchingProvider id 1 builds the Repository on first get(), from
      // contextProvider and apiServiceProvider, and then keeps that one.
      this.repositoryProvider = DoubleCheck.provider(new SwitchingProvider<Repository>(injectorImpl, 1));
      this.gsonProvider = DoubleCheck.provider(ServiceModule_GsonFactory.create(serviceModuleParam));
      // Takes contextProvider, so it must come after the line that assigns it.
      this.sharedPreferencesProvider = DoubleCheck.provider(ServiceModule_SharedPreferencesFactory.create(serviceModuleParam, contextProvider));
      // Use case providers are unscoped, so each ViewModel built gets fresh use cases.
      this.startMainScreenUseCaseProvider = new SwitchingProvider<>(injectorImpl, 2);
      this.initFirstScreenUseCaseProvider = new SwitchingProvider<>(injectorImpl, 3);
      // ViewModel factories are not wrapped in DoubleCheck, so each get() makes a new ViewModel
      // from the providers listed.
      this.exploreViewModelProvider = ExploreViewModel_Factory.create(contextProvider, repositoryProvider, startMainScreenUseCaseProvider);
      this.hostViewModelProvider = HostViewModel_Factory.create(initFirstScreenUseCaseProvider);
      this.introViewModelProvider = IntroViewModel_Factory.create(startMainScreenUseCaseProvider);
      this.mainViewModelProvider = MainViewModel_Factory.create(contextProvider, repositoryProvider);
      this.pocketViewModelProvider = PocketViewModel_Factory.create(repositoryProvider);
      this.questsViewModelProvider = QuestsViewModel_Factory.create(repositoryProvider);
      this.rewardsViewModelProvider = RewardsViewModel_Factory.create(repositoryProvider);
      this.scanViewModelProvider = ScanViewModel_Factory.create(contextProvider, repositoryProvider);
      // CoachellaViewModel and QuestViewModel take no dependencies, so their factories are made
      // inline here. The raw Provider casts fit each factory to the map's Provider of ViewModel
      // value type.
      this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(10)
          .put(CoachellaViewModel.class, (Provider) CoachellaViewModel_Factory.create())
          .put(ExploreViewModel.class, (Provider) exploreViewModelProvider)
          .put(HostViewModel.class, (Provider) hostViewModelProvider)
          .put(IntroViewModel.class, (Provider) introViewModelProvider)
          .put(MainViewModel.class, (Provider) mainViewModelProvider)
          .put(PocketViewModel.class, (Provider) pocketViewModelProvider)
          .put(QuestViewModel.class, (Provider) QuestViewModel_Factory.create())
          .put(QuestsViewModel.class, (Provider) questsViewModelProvider)
          .put(RewardsViewModel.class, (Provider) rewardsViewModelProvider)
          .put(ScanViewModel.class, (Provider) scanViewModelProvider)
          .build();
      // Scoped, so one factory over this map lives as long as the injector.
      this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelModule_ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
      // The raw cast reuses the same provider under the Factory type, so both fields return one
      // instance.
      this.bindViewModelFactoryProvider = (Provider) viewModelFactoryProvider;
      // Each members injector gets the same factory provider, so all screens end up with the one
      // scoped factory.
      this.coachellaDialogMembersInjector = CoachellaDialog_MembersInjector.create(bindViewModelFactoryProvider);
      this.exploreFragmentMembersInjector = ExploreFragment_MembersInjector.create(bindViewModelFactoryProvider);
      this.hostFragmentMembersInjector = HostFragment_MembersInjector.create(bindViewModelFactoryProvider);
      this.introFragmentMembersInjector = IntroFragment_MembersInjector.create(bindViewModelFactoryProvider);
      this.mainFragmentMembersInjector = MainFragment_MembersInjector.create(bindViewModelFactoryProvider);
      this.pocketFragmentMembersInjector = PocketFragment_MembersInjector.create(bindViewModelFactoryProvider);
      this.questFragmentMembersInjector = QuestFragment_MembersInjector.create(bindViewModelFactoryProvider);
      this.questsFragmentMembersInjector = QuestsFragment_MembersInjector.create(bindViewModelFactoryProvider);
      this.rewardsFragmentMembersInjector = RewardsFragment_MembersInjector.create(bindViewModelFactoryProvider);
      this.scanFragmentMembersInjector = ScanFragment_MembersInjector.create(bindViewModelFactoryProvider);
    }

    @Override
    public void inject(CoachellaDialog coachellaDialog) {
      // Sets the dialog's injected members from the shared factory provider; the other inject
      // methods do the same for their fragments.
      coachellaDialogMembersInjector.injectMembers(coachellaDialog);
    }

    @Override
    public void inject(ExploreFragment exploreFragment) {
      exploreFragmentMembersInjector.injectMembers(exploreFragment);
    }

    @Override
    public void inject(HostFragment hostFragment) {
      hostFragmentMembersInjector.injectMembers(hostFragment);
    }

    @Override
    public void inject(IntroFragment introFragment) {
      introFragmentMembersInjector.injectMembers(introFragment);
    }

    @Override
    public void inject(MainFragment mainFragment) {
      mainFragmentMembersInjector.injectMembers(mainFragment);
    }

    @Override
    public void inject(PocketFragment pocketFragment) {
      pocketFragmentMembersInjector.injectMembers(pocketFragment);
    }

    @Override
    public void inject(QuestFragment questFragment) {
      questFragmentMembersInjector.injectMembers(questFragment);
    }

    @Override
    public void inject(QuestsFragment questsFragment) {
      questsFragmentMembersInjector.injectMembers(questsFragment);
    }

    @Override
    public void inject(RewardsFragment rewardsFragment) {
      rewardsFragmentMembersInjector.injectMembers(rewardsFragment);
    }

    @Override
    public void inject(ScanFragment scanFragment) {
      scanFragmentMembersInjector.injectMembers(scanFragment);
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final InjectorImpl injectorImpl;

      private final int id;

      SwitchingProvider(InjectorImpl injectorImpl, int id) {
        this.injectorImpl = injectorImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The ids are only those set in initialize, and one provider class serves four bindings by
        // switching on them. Any other id throws AssertionError.
        switch (id) {
          case 0: // android.content.Context
          return (T) injectorImpl.context();

          case 1: // lanbelix.tech.coachella.sdk.v2.data.repository.Repository
          // Builds a new Repository on every call; only the DoubleCheck around this provider in
          // initialize keeps a single one.
          return (T) new Repository(injectorImpl.contextProvider.get(), injectorImpl.apiServiceProvider.get());

          case 2: // lanbelix.tech.coachella.sdk.v2.usecase.StartMainScreenUseCase
          // Unscoped, so each call returns a new use case with a new PrefService.
          return (T) injectorImpl.startMainScreenUseCase();

          case 3: // lanbelix.tech.coachella.sdk.v2.usecase.InitFirstScreenUseCase
          return (T) injectorImpl.initFirstScreenUseCase();

          default: throw new AssertionError(id);
        }
      }
    }
  }
}
