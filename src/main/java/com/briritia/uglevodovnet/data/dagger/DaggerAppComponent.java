/*
 * Builds one object graph from AppModule, UtilsModule and NavigationModule and fills in the
 * injectable members of activities, presenters, repositories, dialogs, an adapter, a fragment and
 * a service that callers have already created. A caller gets a Builder from builder(), must supply
 * an AppModule, and calls build(); the private constructor then runs initialize, which creates the
 * providers first and then one MembersInjector per target type from those providers. Apart from
 * ProductsSearchPresenter, each inject overload passes its argument to the matching injector
 * field. ApiService, PreferencesWrapper and DatabaseHelper are cached per component, so objects
 * injected by one component share one instance of each, while NavigatorHolder and Router are
 * requested from NavigationModule on each get().
 */
package com.briritia.uglevodovnet.data.dagger;

import com.briritia.uglevodovnet.data.authentication.AuthenticationRepository;
import com.briritia.uglevodovnet.data.authentication.AuthenticationRepository_MembersInjector;
import com.briritia.uglevodovnet.data.dagger.modules.AppModule;
import com.briritia.uglevodovnet.data.dagger.modules.AppModule_GetAppPreferencesFactory;
import com.briritia.uglevodovnet.data.dagger.modules.AppModule_GetDatabaseHelperFactory;
import com.briritia.uglevodovnet.data.dagger.modules.NavigationModule;
import com.briritia.uglevodovnet.data.dagger.modules.NavigationModule_GetNavigatorHolderFactory;
import com.briritia.uglevodovnet.data.dagger.modules.NavigationModule_GetRouterFactory;
import com.briritia.uglevodovnet.data.dagger.modules.UtilsModule;
import com.briritia.uglevodovnet.data.dagger.modules.UtilsModule_GetApiServiceFactory;
import com.briritia.uglevodovnet.data.database.DatabaseHelper;
import com.briritia.uglevodovnet.data.firebase.FirebaseTokenService;
import com.briritia.uglevodovnet.data.firebase.FirebaseTokenService_MembersInjector;
import com.briritia.uglevodovnet.data.menu.diary.calendar_day.CalendarDayRepository;
import com.briritia.uglevodovnet.data.menu.diary.calendar_day.CalendarDayRepository_MembersInjector;
import com.briritia.uglevodovnet.data.menu.diary.calendar_month.CalendarMonthRepository;
import com.briritia.uglevodovnet.data.menu.diary.calendar_month.CalendarMonthRepository_MembersInjector;
import com.briritia.uglevodovnet.data.menu.faq.FaqRepository;
import com.briritia.uglevodovnet.data.menu.faq.FaqRepository_MembersInjector;
import com.briritia.uglevodovnet.data.menu.notifications.NotificationsRepository;
import com.briritia.uglevodovnet.data.menu.notifications.NotificationsRepository_MembersInjector;
import com.briritia.uglevodovnet.data.menu.profile.ProfileRepository;
import com.briritia.uglevodovnet.data.menu.profile.ProfileRepository_MembersInjector;
import com.briritia.uglevodovnet.data.menu.recipes.RecipesRepository;
import com.briritia.uglevodovnet.data.menu.recipes.RecipesRepository_MembersInjector;
import com.briritia.uglevodovnet.data.menu.settings.SettingsRepository;
import com.briritia.uglevodovnet.data.menu.settings.SettingsRepository_MembersInjector;
import com.briritia.uglevodovnet.data.menu.weight.WeightRepository;
import com.briritia.uglevodovnet.data.menu.weight.WeightRepository_MembersInjector;
import com.briritia.uglevodovnet.data.retrofit.ApiService;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;
import com.briritia.uglevodovnet.ui.authentication.LoginActivity;
import com.briritia.uglevodovnet.ui.authentication.LoginActivity_MembersInjector;
import com.briritia.uglevodovnet.ui.authentication.login.LoginPresenter;
import com.briritia.uglevodovnet.ui.authentication.login.LoginPresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.authentication.registration.RegistrationPresenter;
import com.briritia.uglevodovnet.ui.authentication.registration.RegistrationPresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.authentication.send_password.SendPasswordPresenter;
import com.briritia.uglevodovnet.ui.authentication.send_password.SendPasswordPresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.base.MainActivity;
import com.briritia.uglevodovnet.ui.base.MainActivityPresenter;
import com.briritia.uglevodovnet.ui.base.MainActivityPresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.base.MainActivity_MembersInjector;
import com.briritia.uglevodovnet.ui.dialogs.NotLoggedDialog;
import com.briritia.uglevodovnet.ui.dialogs.NotLoggedDialog_MembersInjector;
import com.briritia.uglevodovnet.ui.dialogs.NotPaidDialog;
import com.briritia.uglevodovnet.ui.dialogs.NotPaidDialog_MembersInjector;
import com.briritia.uglevodovnet.ui.dialogs.PasswordRestoreDialog;
import com.briritia.uglevodovnet.ui.dialogs.PasswordRestoreDialog_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.core.products_list.ProductsListPresenter;
import com.briritia.uglevodovnet.ui.menu.core.products_list.ProductsListPresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.core.products_list.search.ProductsSearchPresenter;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.AddingProductPresenter;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.AddingProductPresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.adding_ingredients_from_database.AddingIngredientsFromDatabasePresenter;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.adding_ingredients_from_database.AddingIngredientsFromDatabasePresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.creating_editing_ingredient.CreatingEditingIngredientPresenter;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.creating_editing_ingredient.CreatingEditingIngredientPresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.quick_adding_to_diary.QuickAddingToDiaryPresenter;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.quick_adding_to_diary.QuickAddingToDiaryPresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_day.CalendarDayPresenter;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_day.CalendarDayPresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_day.inner_fragment.InnerDayCalendarPresenter;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_day.inner_fragment.InnerDayCalendarPresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_month.CalendarMonthPresenter;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_month.CalendarMonthPresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_month.inner_fragment.InnerMonthCalendarRepository;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_month.inner_fragment.InnerMonthCalendarRepository_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_month.inner_fragment.RecyclerGridMonthAdapter;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_month.inner_fragment.RecyclerGridMonthAdapter_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.faq.FaqPresenter;
import com.briritia.uglevodovnet.ui.menu.faq.FaqPresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.faq.concrete.ConcretePresenter;
import com.briritia.uglevodovnet.ui.menu.faq.concrete.ConcretePresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.notifications.NotificationsPresenter;
import com.briritia.uglevodovnet.ui.menu.notifications.NotificationsPresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.profile.profile_edit.ProfileEditPresenter;
import com.briritia.uglevodovnet.ui.menu.profile.profile_edit.ProfileEditPresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.profile.profile_fragment.ProfilePresenter;
import com.briritia.uglevodovnet.ui.menu.profile.profile_fragment.ProfilePresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.CategoriesPresenter;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.CategoriesPresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.all.CategoriesAllPresenter;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.all.CategoriesAllPresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.my.CategoriesMyPresenter;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.my.CategoriesMyPresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.recipes.list.ListPresenter;
import com.briritia.uglevodovnet.ui.menu.recipes.list.ListPresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.recipes.list.all.ListAllPresenter;
import com.briritia.uglevodovnet.ui.menu.recipes.list.all.ListAllPresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.recipes.list.my.ListMyPresenter;
import com.briritia.uglevodovnet.ui.menu.recipes.list.my.ListMyPresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.recipes.recipes_list.RecipesPresenter;
import com.briritia.uglevodovnet.ui.menu.recipes.recipes_list.RecipesPresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.recipes.search.SearchRecipesPresenter;
import com.briritia.uglevodovnet.ui.menu.recipes.search.SearchRecipesPresenter_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.recipes.search.result.list.RecipesListFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.search.result.list.RecipesListFragment_MembersInjector;
import com.briritia.uglevodovnet.ui.menu.settings.SettingsPresenter;
import com.briritia.uglevodovnet.ui.menu.settings.SettingsPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

/**
 * Implements AppComponent by holding one prepared MembersInjector per target type; all fields are
 * assigned only inside initialize, so after construction the component's wiring does not change.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Injector for AuthenticationRepository, built from the ApiService and PreferencesWrapper
   * providers; like the other injector fields it is read only by its own inject overload.
   */
  private MembersInjector<AuthenticationRepository> authenticationRepositoryMembersInjector;

  private MembersInjector<ProfileRepository> profileRepositoryMembersInjector;

  private MembersInjector<RecipesRepository> recipesRepositoryMembersInjector;

  /**
   * Memoizing provider: DoubleCheck calls the UtilsModule factory on the first get() and returns
   * that cached ApiService afterwards, so every repository and presenter injected by this
   * component shares one ApiService.
   */
  private Provider<ApiService> getApiServiceProvider;

  /**
   * Memoized the same way over AppModule; the single PreferencesWrapper it yields reaches
   * activities, presenters, repositories and FirebaseTokenService alike.
   */
  private Provider<PreferencesWrapper> getAppPreferencesProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  /**
   * Not wrapped in DoubleCheck, so each get() goes back to NavigationModule; whether LoginActivity
   * and MainActivity end up with the same NavigatorHolder is decided by that module, not by this
   * component.
   */
  private Provider<NavigatorHolder> getNavigatorHolderProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  /**
   * Also unmemoized; each presenter, dialog, the adapter and the fragment obtain their Router
   * through NavigationModule on injection.
   */
  private Provider<Router> getRouterProvider;

  private MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private MembersInjector<MainActivityPresenter> mainActivityPresenterMembersInjector;

  private MembersInjector<RegistrationPresenter> registrationPresenterMembersInjector;

  private MembersInjector<SendPasswordPresenter> sendPasswordPresenterMembersInjector;

  /**
   * Memoized DatabaseHelper from AppModule; only WeightRepository and NotificationsRepository are
   * built with it, and because both use this one provider they share one helper.
   */
  private Provider<DatabaseHelper> getDatabaseHelperProvider;

  private MembersInjector<WeightRepository> weightRepositoryMembersInjector;

  private MembersInjector<ProfileEditPresenter> profileEditPresenterMembersInjector;

  private MembersInjector<ProfilePresenter> profilePresenterMembersInjector;

  private MembersInjector<CalendarMonthPresenter> calendarMonthPresenterMembersInjector;

  private MembersInjector<CategoriesPresenter> categoriesPresenterMembersInjector;

  private MembersInjector<InnerMonthCalendarRepository> innerMonthCalendarRepositoryMembersInjector;

  private MembersInjector<AddingProductPresenter> addingProductPresenterMembersInjector;

  private MembersInjector<CalendarDayPresenter> calendarDayPresenterMembersInjector;

  private MembersInjector<RecipesPresenter> recipesPresenterMembersInjector;

  private MembersInjector<ListPresenter> listPresenterMembersInjector;

  private MembersInjector<ListAllPresenter> listAllPresenterMembersInjector;

  private MembersInjector<ListMyPresenter> listMyPresenterMembersInjector;

  private MembersInjector<CategoriesAllPresenter> categoriesAllPresenterMembersInjector;

  private MembersInjector<CategoriesMyPresenter> categoriesMyPresenterMembersInjector;

  private MembersInjector<SearchRecipesPresenter> searchRecipesPresenterMembersInjector;

  private MembersInjector<RecyclerGridMonthAdapter> recyclerGridMonthAdapterMembersInjector;

  private MembersInjector<QuickAddingToDiaryPresenter> quickAddingToDiaryPresenterMembersInjector;

  private MembersInjector<InnerDayCalendarPresenter> innerDayCalendarPresenterMembersInjector;

  private MembersInjector<AddingIngredientsFromDatabasePresenter>
      addingIngredientsFromDatabasePresenterMembersInjector;

  private MembersInjector<CreatingEditingIngredientPresenter>
      creatingEditingIngredientPresenterMembersInjector;

  private MembersInjector<FaqPresenter> faqPresenterMembersInjector;

  private MembersInjector<FaqRepository> faqRepositoryMembersInjector;

  private MembersInjector<ConcretePresenter> concretePresenterMembersInjector;

  private MembersInjector<SettingsRepository> settingsRepositoryMembersInjector;

  private MembersInjector<SettingsPresenter> settingsPresenterMembersInjector;

  private MembersInjector<NotificationsRepository> notificationsRepositoryMembersInjector;

  private MembersInjector<NotificationsPresenter> notificationsPresenterMembersInjector;

  private MembersInjector<ProductsListPresenter> productsListPresenterMembersInjector;

  private MembersInjector<CalendarDayRepository> calendarDayRepositoryMembersInjector;

  private MembersInjector<CalendarMonthRepository> calendarMonthRepositoryMembersInjector;

  private MembersInjector<FirebaseTokenService> firebaseTokenServiceMembersInjector;

  private MembersInjector<RecipesListFragment> recipesListFragmentMembersInjector;

  private MembersInjector<NotPaidDialog> notPaidDialogMembersInjector;

  private MembersInjector<NotLoggedDialog> notLoggedDialogMembersInjector;

  private MembersInjector<PasswordRestoreDialog> passwordRestoreDialogMembersInjector;

  /**
   * Private, so the only way in is Builder.build(), which has already defaulted or rejected the
   * modules before initialize reads them.
   */
  private DaggerAppComponent(Builder builder) {
    // Checked only when the JVM runs with assertions enabled; otherwise a null builder would
    // surface as a NullPointerException on the first module read in initialize.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns an empty Builder; appModule must be set on it before build(), the other two modules
   * are optional.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider field must be assigned before any injector that takes it,
   * because create() receives the field's current value; moving the DatabaseHelper assignment
   * below the WeightRepository line, for example, would hand that injector null instead of a
   * provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Assigned first because the repository injectors just below take it; DoubleCheck defers the
    // module call to the first get(), so building the component does not by itself create an
    // ApiService.
    this.getApiServiceProvider =
        DoubleCheck.provider(UtilsModule_GetApiServiceFactory.create(builder.utilsModule));

    // Reads builder.appModule, which build() has already guaranteed is non-null.
    this.getAppPreferencesProvider =
        DoubleCheck.provider(AppModule_GetAppPreferencesFactory.create(builder.appModule));

    // The authentication, profile and recipes repositories all receive the same two shared
    // providers, so they use one ApiService and read one PreferencesWrapper.
    this.authenticationRepositoryMembersInjector =
        AuthenticationRepository_MembersInjector.create(
            getApiServiceProvider, getAppPreferencesProvider);

    this.profileRepositoryMembersInjector =
        ProfileRepository_MembersInjector.create(getApiServiceProvider, getAppPreferencesProvider);

    this.recipesRepositoryMembersInjector =
        RecipesRepository_MembersInjector.create(getApiServiceProvider, getAppPreferencesProvider);

    // Left unmemoized, unlike the AppModule and UtilsModule providers; both activity injectors
    // below receive this same provider object and get whatever NavigationModule returns on each
    // call.
    this.getNavigatorHolderProvider =
        NavigationModule_GetNavigatorHolderFactory.create(builder.navigationModule);

    // LoginActivity and MainActivity take the same pair, holder first and preferences second,
    // matching the order their create methods declare.
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(getNavigatorHolderProvider, getAppPreferencesProvider);

    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(getNavigatorHolderProvider, getAppPreferencesProvider);

    // From here on most presenter injectors take this router provider, several of them together
    // with preferences.
    this.getRouterProvider = NavigationModule_GetRouterFactory.create(builder.navigationModule);

    // Login, registration and send-password presenters depend on the router alone.
    this.loginPresenterMembersInjector = LoginPresenter_MembersInjector.create(getRouterProvider);

    this.mainActivityPresenterMembersInjector =
        MainActivityPresenter_MembersInjector.create(getRouterProvider, getAppPreferencesProvider);

    this.registrationPresenterMembersInjector =
        RegistrationPresenter_MembersInjector.create(getRouterProvider);

    this.sendPasswordPresenterMembersInjector =
        SendPasswordPresenter_MembersInjector.create(getRouterProvider);

    // Assigned here, after the navigation providers but before the WeightRepository injector that
    // is its first user; it cannot move below that line.
    this.getDatabaseHelperProvider =
        DoubleCheck.provider(AppModule_GetDatabaseHelperFactory.create(builder.appModule));

    // WeightRepository is the only target built from all three memoized providers: ApiService,
    // PreferencesWrapper and DatabaseHelper.
    this.weightRepositoryMembersInjector =
        WeightRepository_MembersInjector.create(
            getApiServiceProvider, getAppPreferencesProvider, getDatabaseHelperProvider);

    // ProfileEditPresenter is the only presenter here that also receives the ApiService provider,
    // alongside router and preferences.
    this.profileEditPresenterMembersInjector =
        ProfileEditPresenter_MembersInjector.create(
            getRouterProvider, getApiServiceProvider, getAppPreferencesProvider);

    this.profilePresenterMembersInjector =
        ProfilePresenter_MembersInjector.create(getRouterProvider, getAppPreferencesProvider);

    this.calendarMonthPresenterMembersInjector =
        CalendarMonthPresenter_MembersInjector.create(getRouterProvider);

    // Argument order differs by type: CategoriesPresenter, ListPresenter and SettingsPresenter
    // take preferences before router, while MainActivityPresenter, ProfilePresenter,
    // RecipesPresenter, ListMyPresenter and CategoriesMyPresenter take router first; each follows
    // its own create signature.
    this.categoriesPresenterMembersInjector =
        CategoriesPresenter_MembersInjector.create(getAppPreferencesProvider, getRouterProvider);

    // InnerMonthCalendarRepository gets the same ApiService and preferences pair as the
    // repositories in the data package.
    this.innerMonthCalendarRepositoryMembersInjector =
        InnerMonthCalendarRepository_MembersInjector.create(
            getApiServiceProvider, getAppPreferencesProvider);

    this.addingProductPresenterMembersInjector =
        AddingProductPresenter_MembersInjector.create(getRouterProvider);

    this.calendarDayPresenterMembersInjector =
        CalendarDayPresenter_MembersInjector.create(getRouterProvider);

    this.recipesPresenterMembersInjector =
        RecipesPresenter_MembersInjector.create(getRouterProvider, getAppPreferencesProvider);

    this.listPresenterMembersInjector =
        ListPresenter_MembersInjector.create(getAppPreferencesProvider, getRouterProvider);

    this.listAllPresenterMembersInjector =
        ListAllPresenter_MembersInjector.create(getRouterProvider);

    this.listMyPresenterMembersInjector =
        ListMyPresenter_MembersInjector.create(getRouterProvider, getAppPreferencesProvider);

    this.categoriesAllPresenterMembersInjector =
        CategoriesAllPresenter_MembersInjector.create(getRouterProvider);

    this.categoriesMyPresenterMembersInjector =
        CategoriesMyPresenter_MembersInjector.create(getRouterProvider, getAppPreferencesProvider);

    // The recipe search presenter, the month grid adapter, quick adding, the inner day calendar
    // and both ingredient presenters each receive only the router.
    this.searchRecipesPresenterMembersInjector =
        SearchRecipesPresenter_MembersInjector.create(getRouterProvider);

    this.recyclerGridMonthAdapterMembersInjector =
        RecyclerGridMonthAdapter_MembersInjector.create(getRouterProvider);

    this.quickAddingToDiaryPresenterMembersInjector =
        QuickAddingToDiaryPresenter_MembersInjector.create(getRouterProvider);

    this.innerDayCalendarPresenterMembersInjector =
        InnerDayCalendarPresenter_MembersInjector.create(getRouterProvider);

    this.addingIngredientsFromDatabasePresenterMembersInjector =
        AddingIngredientsFromDatabasePresenter_MembersInjector.create(getRouterProvider);

    this.creatingEditingIngredientPresenterMembersInjector =
        CreatingEditingIngredientPresenter_MembersInjector.create(getRouterProvider);

    this.faqPresenterMembersInjector = FaqPresenter_MembersInjector.create(getRouterProvider);

    // FaqRepository takes only the ApiService provider, no preferences.
    this.faqRepositoryMembersInjector = FaqRepository_MembersInjector.create(getApiServiceProvider);

    this.concretePresenterMembersInjector =
        ConcretePresenter_MembersInjector.create(getRouterProvider);

    this.settingsRepositoryMembersInjector =
        SettingsRepository_MembersInjector.create(getApiServiceProvider, getAppPreferencesProvider);

    this.settingsPresenterMembersInjector =
        SettingsPresenter_MembersInjector.create(getAppPreferencesProvider, getRouterProvider);

    // NotificationsRepository is built from the DatabaseHelper provider alone, so it shares the
    // helper WeightRepository uses.
    this.notificationsRepositoryMembersInjector =
        NotificationsRepository_MembersInjector.create(getDatabaseHelperProvider);

    this.notificationsPresenterMembersInjector =
        NotificationsPresenter_MembersInjector.create(getRouterProvider);

    this.productsListPresenterMembersInjector =
        ProductsListPresenter_MembersInjector.create(getRouterProvider);

    // Both calendar repositories and FirebaseTokenService below depend only on the shared
    // preferences.
    this.calendarDayRepositoryMembersInjector =
        CalendarDayRepository_MembersInjector.create(getAppPreferencesProvider);

    this.calendarMonthRepositoryMembersInjector =
        CalendarMonthRepository_MembersInjector.create(getAppPreferencesProvider);

    this.firebaseTokenServiceMembersInjector =
        FirebaseTokenService_MembersInjector.create(getAppPreferencesProvider);

    // The recipes list fragment and the three dialogs that follow take only the router.
    this.recipesListFragmentMembersInjector =
        RecipesListFragment_MembersInjector.create(getRouterProvider);

    this.notPaidDialogMembersInjector = NotPaidDialog_MembersInjector.create(getRouterProvider);

    this.notLoggedDialogMembersInjector =
        NotLoggedDialog_MembersInjector.create(getRouterProvider);

    this.passwordRestoreDialogMembersInjector =
        PasswordRestoreDialog_MembersInjector.create(getRouterProvider);
  }

  /**
   * Fills the members of a repository the caller has already constructed; the component never
   * creates these objects, so a caller that skips inject leaves their dependencies unset.
   */
  @Override
  public void inject(AuthenticationRepository authenticationRepository) {
    authenticationRepositoryMembersInjector.injectMembers(authenticationRepository);
  }

  @Override
  public void inject(ProfileRepository profileRepository) {
    profileRepositoryMembersInjector.injectMembers(profileRepository);
  }

  @Override
  public void inject(RecipesRepository recipesRepository) {
    recipesRepositoryMembersInjector.injectMembers(recipesRepository);
  }

  /**
   * Gives LoginActivity a NavigatorHolder from NavigationModule and the shared PreferencesWrapper.
   */
  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  /**
   * Same pair as LoginActivity, taken from the same two providers.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(LoginPresenter loginPresenter) {
    loginPresenterMembersInjector.injectMembers(loginPresenter);
  }

  /**
   * Sets router and the shared preferences on the main activity presenter.
   */
  @Override
  public void inject(MainActivityPresenter mainActivityPresenter) {
    mainActivityPresenterMembersInjector.injectMembers(mainActivityPresenter);
  }

  @Override
  public void inject(RegistrationPresenter registrationPresenter) {
    registrationPresenterMembersInjector.injectMembers(registrationPresenter);
  }

  @Override
  public void inject(SendPasswordPresenter sendPasswordPresenter) {
    sendPasswordPresenterMembersInjector.injectMembers(sendPasswordPresenter);
  }

  /**
   * Supplies the shared ApiService, preferences and DatabaseHelper; the first call to any of them
   * in the component creates the instance, later calls reuse it.
   */
  @Override
  public void inject(WeightRepository weightRepository) {
    weightRepositoryMembersInjector.injectMembers(weightRepository);
  }

  /**
   * Sets router, the shared ApiService and preferences, in the order
   * ProfileEditPresenter_MembersInjector.create declared them in initialize.
   */
  @Override
  public void inject(ProfileEditPresenter profileEditPresenter) {
    profileEditPresenterMembersInjector.injectMembers(profileEditPresenter);
  }

  @Override
  public void inject(ProfilePresenter profilePresenter) {
    profilePresenterMembersInjector.injectMembers(profilePresenter);
  }

  @Override
  public void inject(CalendarMonthPresenter calendarMonthPresenter) {
    calendarMonthPresenterMembersInjector.injectMembers(calendarMonthPresenter);
  }

  @Override
  public void inject(CategoriesPresenter categoriesPresenter) {
    categoriesPresenterMembersInjector.injectMembers(categoriesPresenter);
  }

  /**
   * Same ApiService and preferences instances that the data-layer repositories receive.
   */
  @Override
  public void inject(InnerMonthCalendarRepository innerMonthCalendarRepository) {
    innerMonthCalendarRepositoryMembersInjector.injectMembers(innerMonthCalendarRepository);
  }

  @Override
  public void inject(AddingProductPresenter addingProductPresenter) {
    addingProductPresenterMembersInjector.injectMembers(addingProductPresenter);
  }

  @Override
  public void inject(CalendarDayPresenter calendarDayPresenter) {
    calendarDayPresenterMembersInjector.injectMembers(calendarDayPresenter);
  }

  @Override
  public void inject(RecipesPresenter recipesPresenter) {
    recipesPresenterMembersInjector.injectMembers(recipesPresenter);
  }

  @Override
  public void inject(ListPresenter listPresenter) {
    listPresenterMembersInjector.injectMembers(listPresenter);
  }

  @Override
  public void inject(ListAllPresenter listAllPresenter) {
    listAllPresenterMembersInjector.injectMembers(listAllPresenter);
  }

  @Override
  public void inject(ListMyPresenter listMyPresenter) {
    listMyPresenterMembersInjector.injectMembers(listMyPresenter);
  }

  @Override
  public void inject(CategoriesAllPresenter categoriesAllPresenter) {
    categoriesAllPresenterMembersInjector.injectMembers(categoriesAllPresenter);
  }

  @Override
  public void inject(CategoriesMyPresenter categoriesMyPresenter) {
    categoriesMyPresenterMembersInjector.injectMembers(categoriesMyPresenter);
  }

  @Override
  public void inject(SearchRecipesPresenter searchRecipesPresenter) {
    searchRecipesPresenterMembersInjector.injectMembers(searchRecipesPresenter);
  }

  /**
   * The grid adapter receives only a router, like the presenters around it.
   */
  @Override
  public void inject(RecyclerGridMonthAdapter recyclerGridMonthAdapter) {
    recyclerGridMonthAdapterMembersInjector.injectMembers(recyclerGridMonthAdapter);
  }

  @Override
  public void inject(QuickAddingToDiaryPresenter quickAddingToDiaryPresenter) {
    quickAddingToDiaryPresenterMembersInjector.injectMembers(quickAddingToDiaryPresenter);
  }

  @Override
  public void inject(InnerDayCalendarPresenter innerDayCalendarPresenter) {
    innerDayCalendarPresenterMembersInjector.injectMembers(innerDayCalendarPresenter);
  }

  @Override
  public void inject(
      AddingIngredientsFromDatabasePresenter addingIngredientsFromDatabasePresenter) {
    addingIngredientsFromDatabasePresenterMembersInjector.injectMembers(
        addingIngredientsFromDatabasePresenter);
  }

  @Override
  public void inject(CreatingEditingIngredientPresenter creatingEditingIngredientPresenter) {
    creatingEditingIngredientPresenterMembersInjector.injectMembers(
        creatingEditingIngredientPresenter);
  }

  @Override
  public void inject(FaqPresenter faqPresenter) {
    faqPresenterMembersInjector.injectMembers(faqPresenter);
  }

  /**
   * Provides only the shared ApiService to the repository.
   */
  @Override
  public void inject(FaqRepository faqRepository) {
    faqRepositoryMembersInjector.injectMembers(faqRepository);
  }

  @Override
  public void inject(ConcretePresenter concretePresenter) {
    concretePresenterMembersInjector.injectMembers(concretePresenter);
  }

  @Override
  public void inject(SettingsRepository settingsRepository) {
    settingsRepositoryMembersInjector.injectMembers(settingsRepository);
  }

  @Override
  public void inject(SettingsPresenter settingsPresenter) {
    settingsPresenterMembersInjector.injectMembers(settingsPresenter);
  }

  /**
   * Provides only the shared DatabaseHelper.
   */
  @Override
  public void inject(NotificationsRepository notificationsRepository) {
    notificationsRepositoryMembersInjector.injectMembers(notificationsRepository);
  }

  @Override
  public void inject(NotificationsPresenter notificationsPresenter) {
    notificationsPresenterMembersInjector.injectMembers(notificationsPresenter);
  }

  @Override
  public void inject(ProductsListPresenter productsListPresenter) {
    productsListPresenterMembersInjector.injectMembers(productsListPresenter);
  }

  @Override
  public void inject(ProductsSearchPresenter productsSearchPresenter) {
    // ProductsSearchPresenter has no injector field: the no-op injector leaves the argument
    // untouched, so this overload does nothing beyond satisfying AppComponent.
    MembersInjectors.<ProductsSearchPresenter>noOp().injectMembers(productsSearchPresenter);
  }

  @Override
  public void inject(CalendarDayRepository calendarDayRepository) {
    calendarDayRepositoryMembersInjector.injectMembers(calendarDayRepository);
  }

  @Override
  public void inject(CalendarMonthRepository calendarMonthRepository) {
    calendarMonthRepositoryMembersInjector.injectMembers(calendarMonthRepository);
  }

  /**
   * FirebaseTokenService gets the same PreferencesWrapper that activities and presenters of this
   * component read.
   */
  @Override
  public void inject(FirebaseTokenService firebaseTokenService) {
    firebaseTokenServiceMembersInjector.injectMembers(firebaseTokenService);
  }

  /**
   * Only the router is set on the fragment.
   */
  @Override
  public void inject(RecipesListFragment recipesListFragment) {
    recipesListFragmentMembersInjector.injectMembers(recipesListFragment);
  }

  @Override
  public void inject(NotPaidDialog notPaidDialog) {
    notPaidDialogMembersInjector.injectMembers(notPaidDialog);
  }

  @Override
  public void inject(NotLoggedDialog notLoggedDialog) {
    notLoggedDialogMembersInjector.injectMembers(notLoggedDialog);
  }

  @Override
  public void inject(PasswordRestoreDialog passwordRestoreDialog) {
    // The password restore dialog receives only the router, as the other two dialogs do.
    passwordRestoreDialogMembersInjector.injectMembers(passwordRestoreDialog);
  }

  /**
   * Collects the three modules; setters may be called in any order and more than once, the last
   * value winning, and each build() call creates a new component with its own cached ApiService,
   * PreferencesWrapper and DatabaseHelper.
   */
  public static final class Builder {
    private AppModule appModule;

    private UtilsModule utilsModule;

    private NavigationModule navigationModule;

    /**
     * Private; obtained only through DaggerAppComponent.builder().
     */
    private Builder() {}

    public AppComponent build() {
      // UtilsModule and NavigationModule are default-constructed when absent, so callers set them
      // only to substitute their own instances.
      if (utilsModule == null) {
        this.utilsModule = new UtilsModule();
      }
      // AppModule has no default: calling build() without appModule(...) throws
      // IllegalStateException whose message names the module class.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (navigationModule == null) {
        this.navigationModule = new NavigationModule();
      }
      // By this point all three module fields are non-null, which initialize relies on when it
      // reads them.
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull, so a null module fails at the
     * setter instead of surfacing later in build().
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Because null is rejected here, passing null is an error, not a way to fall back to the
     * default UtilsModule; to get the default, simply don't call this setter.
     */
    public Builder utilsModule(UtilsModule utilsModule) {
      this.utilsModule = Preconditions.checkNotNull(utilsModule);
      return this;
    }

    /**
     * Same rule as utilsModule: omit the call to use a default NavigationModule, since null is
     * rejected.
     */
    public Builder navigationModule(NavigationModule navigationModule) {
      this.navigationModule = Preconditions.checkNotNull(navigationModule);
      return this;
    }
  }
}
