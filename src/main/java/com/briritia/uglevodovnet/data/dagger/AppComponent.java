/*
 * Declares the Dagger component that connects the application's objects to the bindings in
 * AppModule, UtilsModule and NavigationModule. Dagger supplies the implementation. Each inject
 * overload fills the @Inject fields and methods of an object that was already created elsewhere,
 * such as a repository, presenter, activity, dialog, fragment, adapter or service. Bindings marked
 * @Singleton live as long as one component instance. Objects injected from the same component
 * therefore share them, while objects injected from a second component get their own copies. A
 * target's injected fields stay null until its inject call has run, so the call must come before
 * any of them is read.
 */
package com.briritia.uglevodovnet.data.dagger;

import com.briritia.uglevodovnet.data.authentication.AuthenticationRepository;
import com.briritia.uglevodovnet.data.dagger.modules.AppModule;
import com.briritia.uglevodovnet.data.dagger.modules.NavigationModule;
import com.briritia.uglevodovnet.data.dagger.modules.UtilsModule;
import com.briritia.uglevodovnet.data.firebase.FirebaseTokenService;
import com.briritia.uglevodovnet.data.menu.diary.calendar_day.CalendarDayRepository;
import com.briritia.uglevodovnet.data.menu.diary.calendar_month.CalendarMonthRepository;
import com.briritia.uglevodovnet.data.menu.faq.FaqRepository;
import com.briritia.uglevodovnet.data.menu.notifications.NotificationsRepository;
import com.briritia.uglevodovnet.data.menu.profile.ProfileRepository;
import com.briritia.uglevodovnet.data.menu.recipes.RecipesRepository;
import com.briritia.uglevodovnet.data.menu.settings.SettingsRepository;
import com.briritia.uglevodovnet.data.menu.weight.WeightRepository;
import com.briritia.uglevodovnet.ui.authentication.LoginActivity;
import com.briritia.uglevodovnet.ui.authentication.login.LoginPresenter;
import com.briritia.uglevodovnet.ui.authentication.registration.RegistrationPresenter;
import com.briritia.uglevodovnet.ui.authentication.send_password.SendPasswordPresenter;
import com.briritia.uglevodovnet.ui.base.MainActivity;
import com.briritia.uglevodovnet.ui.base.MainActivityPresenter;
import com.briritia.uglevodovnet.ui.dialogs.NotLoggedDialog;
import com.briritia.uglevodovnet.ui.dialogs.NotPaidDialog;
import com.briritia.uglevodovnet.ui.dialogs.PasswordRestoreDialog;
import com.briritia.uglevodovnet.ui.menu.core.products_list.ProductsListPresenter;
import com.briritia.uglevodovnet.ui.menu.core.products_list.search.ProductsSearchPresenter;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.AddingProductPresenter;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.adding_ingredients_from_database.AddingIngredientsFromDatabasePresenter;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.creating_editing_ingredient.CreatingEditingIngredientPresenter;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.quick_adding_to_diary.QuickAddingToDiaryPresenter;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_day.CalendarDayPresenter;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_day.inner_fragment.InnerDayCalendarPresenter;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_month.CalendarMonthPresenter;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_month.inner_fragment.InnerMonthCalendarRepository;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_month.inner_fragment.RecyclerGridMonthAdapter;
import com.briritia.uglevodovnet.ui.menu.faq.FaqPresenter;
import com.briritia.uglevodovnet.ui.menu.faq.concrete.ConcretePresenter;
import com.briritia.uglevodovnet.ui.menu.notifications.NotificationsPresenter;
import com.briritia.uglevodovnet.ui.menu.profile.profile_edit.ProfileEditPresenter;
import com.briritia.uglevodovnet.ui.menu.profile.profile_fragment.ProfilePresenter;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.CategoriesPresenter;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.all.CategoriesAllPresenter;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.my.CategoriesMyPresenter;
import com.briritia.uglevodovnet.ui.menu.recipes.list.ListPresenter;
import com.briritia.uglevodovnet.ui.menu.recipes.list.all.ListAllPresenter;
import com.briritia.uglevodovnet.ui.menu.recipes.list.my.ListMyPresenter;
import com.briritia.uglevodovnet.ui.menu.recipes.recipes_list.RecipesPresenter;
import com.briritia.uglevodovnet.ui.menu.recipes.search.SearchRecipesPresenter;
import com.briritia.uglevodovnet.ui.menu.recipes.search.result.list.RecipesListFragment;
import com.briritia.uglevodovnet.ui.menu.settings.SettingsPresenter;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, UtilsModule.class, NavigationModule.class})
public interface AppComponent {

    // Each inject method returns nothing and sets fields on the given instance in place. Those
    // fields must not be private, and only fields declared on the parameter type and its
    // superclasses are set.
    void inject(AuthenticationRepository authenticationRepository);
    void inject(ProfileRepository profileRepository);
    void inject(SettingsRepository settingsRepository);
    void inject(WeightRepository weightRepository);
    void inject(FaqRepository faqRepository);
    void inject(RecipesRepository recipesRepository);
    void inject(NotificationsRepository notificationsRepository);
    void inject(CalendarMonthRepository calendarMonthRepository);
    void inject(CalendarDayRepository calendarDayRepository);

    // Dagger never constructs the argument of these methods itself. Objects made by the platform
    // or by plain new get their dependencies only through a call like this one.
    void inject(FirebaseTokenService firebaseTokenService);

    void inject(LoginActivity loginActivity);
    void inject(LoginPresenter loginPresenter);
    void inject(RegistrationPresenter registrationPresenter);
    void inject(AddingIngredientsFromDatabasePresenter addingIngredientsFromDatabasePresenter);
    void inject(CreatingEditingIngredientPresenter creatingEditingIngredientPresenter);
    void inject(SendPasswordPresenter sendPasswordPresenter);
    void inject(MainActivity mainActivity);
    // Injection does not carry over from one object to another: MainActivity and its presenter
    // each need their own call, even when one of them creates the other.
    void inject(MainActivityPresenter mainActivityPresenter);
    void inject(ProductsListPresenter productsListPresenter);
    void inject(ProductsSearchPresenter productsSearchPresenter);
    void inject(AddingProductPresenter addingProductPresenter);
    void inject(QuickAddingToDiaryPresenter quickAddingToDiaryPresenter);
    void inject(CalendarDayPresenter calendarDayPresenter);
    void inject(InnerDayCalendarPresenter innerDayCalendarPresenter);
    void inject(ListPresenter listPresenter);
    void inject(ListAllPresenter listAllPresenter);
    void inject(ListMyPresenter listMyPresenter);
    void inject(RecipesPresenter recipesPresenter);
    void inject(ProfilePresenter profilePresenter);
    void inject(SettingsPresenter settingsPresenter);
    void inject(FaqPresenter faqPresenter);
    // ConcretePresenter is injected like any other presenter. The parameter type must match the
    // class exactly for its fields to be filled.
    void inject(ConcretePresenter concretePresenter);
    void inject(NotificationsPresenter notificationsPresenter);
    void inject(CategoriesPresenter categoriesPresenter);
    void inject(CategoriesAllPresenter categoriesAllPresenter);
    void inject(CategoriesMyPresenter categoriesMyPresenter);
    void inject(CalendarMonthPresenter calendarMonthPresenter);
    void inject(InnerMonthCalendarRepository innerMonthCalendarRepository);
    // A class that needs injected fields must have an overload here. Without one its @Inject
    // fields are never set, because Dagger does not inject objects on its own.
    void inject(RecyclerGridMonthAdapter adapter);
    void inject(ProfileEditPresenter profileEditPresenter);
    void inject(RecipesListFragment recipesListFragment);
    // Dialogs, fragments and adapters receive the same singleton instances as the presenters
    // whenever they are injected from the same component instance.
    void inject(PasswordRestoreDialog passwordRestoreDialog);
    void inject(SearchRecipesPresenter searchRecipesPresenter);
    void inject(NotLoggedDialog notLoggedDialog);
    void inject(NotPaidDialog notPaidDialog);

}
