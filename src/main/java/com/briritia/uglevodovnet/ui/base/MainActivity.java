/*
 * Hosts the app's menu screens in one activity: a navigation drawer whose selections go to
 * MainActivityPresenter, and a Cicerone navigator that turns screen keys into fragments in the
 * main_frame container. onCreate injects dependencies, finds the views, picks the first screen
 * from the launch intent or the login state, and wires up the drawer. onResume and onPause attach
 * and detach the navigator. A broadcast receiver and fragment callbacks keep the notification
 * counter current. startFragmentForResult and returnWithResult give fragments a simple result
 * exchange over the back stack.
 */
package com.briritia.uglevodovnet.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Pair;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.database.models.Notification;
import com.briritia.uglevodovnet.data.models.IngredientItem;
import com.briritia.uglevodovnet.data.models.User;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;
import com.briritia.uglevodovnet.ui.authentication.LoginActivity;
import com.briritia.uglevodovnet.ui.menu.core.AuthorSpeechFragment;
import com.briritia.uglevodovnet.ui.menu.core.products_list.ProductsListFragment;
import com.briritia.uglevodovnet.ui.menu.core.products_list.search.ProductsSearchFragment;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.AddingProductFragment;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.adding_ingredients_from_database.AddingIngredientsFromDatabaseFragment;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.creating_editing_ingredient.CreatingEditingIngredientFragment;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.quick_adding_to_diary.QuickAddingToDiaryFragment;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_day.CalendarDayFragment;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_month.CalendarMonthFragment;
import com.briritia.uglevodovnet.ui.menu.faq.FaqFragment;
import com.briritia.uglevodovnet.ui.menu.faq.concrete.ConcreteFragment;
import com.briritia.uglevodovnet.ui.menu.notifications.NotificationsFragment;
import com.briritia.uglevodovnet.ui.menu.notifications.notification.NotificationFragment;
import com.briritia.uglevodovnet.ui.menu.profile.profile_edit.ProfileEditFragment;
import com.briritia.uglevodovnet.ui.menu.profile.profile_fragment.ProfileFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.CategoriesFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.creating_new_dish.CreatingNewDishFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.list.ListFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.list.all.ListAllFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.recipes_list.RecipesListFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.search.SearchInfo;
import com.briritia.uglevodovnet.ui.menu.recipes.search.SearchRecipesFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.search.result.SearchResultFragment;
import com.briritia.uglevodovnet.ui.menu.settings.SettingsFragment;
import com.briritia.uglevodovnet.ui.menu.weight.WeightFragment;
import com.briritia.uglevodovnet.ui.utils.Dimensions;
import com.briritia.uglevodovnet.ui.utils.DrawerUpdater;
import com.briritia.uglevodovnet.ui.utils.Triple;
import com.google.firebase.messaging.RemoteMessage;
import com.hannesdorfmann.mosby.mvp.MvpActivity;

import javax.inject.Inject;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.android.SupportFragmentNavigator;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Replace;

/**
 * Acts as the Mosby view for MainActivityPresenter, receives drawer item clicks, lets fragments
 * start one another for a result, and is told when the notifications screen has been shown.
 */
public class MainActivity extends MvpActivity<MainActivityView, MainActivityPresenter>
        implements NavigationView.OnNavigationItemSelectedListener, MainActivityView, StartFragmentForResultListener, NotificationsFragment.OnNotificationsShownListener {

    /**
     * Action of the broadcast that makes the activity reload its notification counter; the
     * receiver registered in onCreate listens for it.
     */
    public static final String BROADCAST_ACTION = "PUSH_NOTIFICATION";
    private DrawerLayout drawer;
    /**
     * Injected in onCreate; the navigator is attached to it only while the activity is resumed.
     */
    @Inject
    NavigatorHolder navigatorHolder;
    private NavigationView navigationView;
    @Inject
    PreferencesWrapper preferencesWrapper;

    /**
     * Action view of the notifications drawer item, found in initViews; setNotificationsCounter
     * draws the badge into it.
     */
    TextView notificationsTextView;
    /**
     * Used two ways in onCreate: as the extra key under which a RemoteMessage may arrive, and as
     * an intent action whose plain extras describe a notification.
     */
    public static final String OPEN_NOTIFICATION_FRAGMENT = "OPEN_NOTIFICATION_FRAGMENT";
    BroadcastReceiver broadcastReceiver;

    /**
     * Replaces the contents of main_frame with fragments built by createFragment. The PROFILE case
     * reads navigationView, so no command may reach this navigator before initViews has run, an
     * order that onCreate keeps.
     */
    private Navigator navigator = new SupportFragmentNavigator(getSupportFragmentManager(), R.id.main_frame) {

        @Override
        protected Fragment createFragment(String screenKey, Object data) {
            Fragment fragment;
            switch (screenKey) {
                case "PROFILE":
                    // Unchecks all drawer items so that no menu entry stays highlighted while the
                    // profile is shown.
                    for (int i = 0; i < navigationView.getMenu().size(); i++) {
                        navigationView.getMenu().getItem(i).setChecked(false);
                    }
                    fragment = new ProfileFragment();
                    break;
                case "weight_fragment":
                    fragment = new WeightFragment();
                    break;
                case "search_fragment":
                    fragment = new SearchRecipesFragment();
                    break;
                case "search_result_fragment":
                    fragment = SearchResultFragment.newInstance((SearchInfo) data);
                    break;
                case "author_speech_fragment":
                    fragment = new AuthorSpeechFragment();
                    break;
                case "products_fragment":
                    fragment = new ProductsListFragment();
                    break;
                case "products_search_fragment":
                    fragment = new ProductsSearchFragment();
                    break;
                case "ProfileEditFragment":
                    fragment = ProfileEditFragment.newInstance((User) data);
                    break;
                case "CalendarMonthFragment":
                    fragment = new CalendarMonthFragment();
                    break;
                case "CalendarDayFragment":
                    fragment = CalendarDayFragment.newInstance((Bundle) data);
                    break;
                case "AddingProductFragment":
                    fragment = AddingProductFragment.newInstance((Integer) data);
                    break;
                case "AddingIngredientsFromDatabaseFragment":
                    fragment = AddingIngredientsFromDatabaseFragment.newInstance((Bundle) data);
                    break;
                case "QuickAddingToDiaryFragment":
                    fragment = QuickAddingToDiaryFragment.newInstance((Bundle) data);
                    break;
                case "CreatingEditingIngredientFragment":
                    fragment = CreatingEditingIngredientFragment.newInstance((IngredientItem) data);
                    break;
                case "CreatingNewDishFragment":
                    fragment = CreatingNewDishFragment.newInstance((Integer) data);
                    break;
                case "RecipesListFragment":
                    RecipesListFragment recipesListFragment = new RecipesListFragment();
                    fragment = recipesListFragment;
                    // Takes arguments either as a Bundle or as a Pair of the fragment that gets the
                    // rating change back and a Bundle; any other data leaves the fragment without
                    // arguments.
                    if (data instanceof Bundle)
                        recipesListFragment.setArguments((Bundle) data);
                    if (data instanceof Pair) {
                        recipesListFragment.setArguments((Bundle) ((Pair) data).second);
                        recipesListFragment.setRatingTarget((Fragment) ((Pair) data).first, ListAllFragment.REQUEST_RATING);
                    }
                    break;
                case "RECIPES_CATEGORIES":
                    // The Boolean data becomes the first flag and the second flag is false;
                    // FAVORITES_CATEGORIES below passes true for both instead. onCreate passes
                    // false here for a guest.
                    fragment = CategoriesFragment.newInstance((Boolean) data, false);
                    break;
                case "ListFragment":
                    fragment = ListFragment.newInstance((Triple) data);
                    break;
                case "FaqFragment":
                    fragment = new FaqFragment();
                    break;
                case "ConcreteFragment":
                    fragment = ConcreteFragment.newInstance((Pair) data);
                    break;
                case "SettingsFragment":
                    fragment = new SettingsFragment();
                    break;
                case "FAVORITES_CATEGORIES":
                    fragment = CategoriesFragment.newInstance(true, true);
                    break;
                case "NotificationsFragment":
                    // Without data, the plain list opens. With a Notification, the fragment is
                    // built around that notification, as happens when the app is opened from a
                    // push.
                    fragment = data == null
                            ? new NotificationsFragment()
                            : NotificationsFragment.newInstance((Notification) data);
                    break;
                case "NotificationFragment":
                    fragment = NotificationFragment.newInstance((Notification) data);
                    break;
                default:
                    throw new RuntimeException("Unknown screen key");
            }
            return fragment;
        }

        @Override
        protected void showSystemMessage(String message) {
            Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
        }

        @Override
        protected void exit() {
            finish();
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first because the lines below use preferencesWrapper.
        Components.getAppComponent().inject(this);
        // The usage flag is cleared right after it is read, so the header's action is requested on
        // one start only.
        if (preferencesWrapper.getUsage()) {
            presenter.onNavigationItemSelected(R.id.nav_header_main);
            preferencesWrapper.clearUsage();
        }
        Dimensions.setDimensions(this);
        setContentView(R.layout.activity_main);
        // Must run before any navigation command, since the navigator's PROFILE case and
        // setNotificationsCounter use the views found here.
        initViews();
        // Commands go straight to the navigator because onResume hasn't attached it to the holder
        // yet. A notification can arrive as a RemoteMessage extra, or as this action with plain
        // title, body, date and image extras. On recreation with saved state no command is issued
        // and the fragment manager restores the screen the user was on.
        if (savedInstanceState == null && getIntent().getParcelableExtra(OPEN_NOTIFICATION_FRAGMENT) != null) {
            // The message's four data fields, keyed title, body, date and image, become the
            // Notification handed to the notifications screen.
            navigator.applyCommands(
                    new Command[]{new Replace("NotificationsFragment",
                            new Notification(
                                    (String) ((RemoteMessage) getIntent().getParcelableExtra(OPEN_NOTIFICATION_FRAGMENT)).getData().get("title"),
                                    (String) ((RemoteMessage) getIntent().getParcelableExtra(OPEN_NOTIFICATION_FRAGMENT)).getData().get("body"),
                                    (String) ((RemoteMessage) getIntent().getParcelableExtra(OPEN_NOTIFICATION_FRAGMENT)).getData().get("date"),
                                    (String) ((RemoteMessage) getIntent().getParcelableExtra(OPEN_NOTIFICATION_FRAGMENT)).getData().get("image")
                            ))});
        }
        else if (savedInstanceState == null && getIntent().getAction()!=null && getIntent().getAction().equals(OPEN_NOTIFICATION_FRAGMENT)) {
            navigator.applyCommands(new Command[]{new Replace("NotificationsFragment",
                            new Notification(
                            (String) getIntent().getExtras().get("title"),
                                    (String) getIntent().getExtras().get("body"),
                                    (String) getIntent().getExtras().get("date"),
                                    (String) getIntent().getExtras().get("image")
                    ))});
        }else if (savedInstanceState == null) {
            // With no notification to show, a logged-in user starts on the weight screen and a
            // guest starts on the recipe categories, with false as that screen's flag.
            Command command;
            if (preferencesWrapper.loadUserInfo().isLogged())
                command = new Replace("weight_fragment", null);
            else
                command = new Replace("RECIPES_CATEGORIES", false);
            navigator.applyCommands(new Command[]{command});
        }
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to the drawer, and syncState draws its indicator to match the
        // drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // Tapping the header sends a guest to LoginActivity and leaves the drawer as it is. For a
        // logged-in user, the header's view id goes to the presenter like a menu item and the
        // drawer closes.
        navigationView.getHeaderView(0).setOnClickListener(view ->{
            if (!preferencesWrapper.loadUserInfo().isLogged())
                startActivity(new Intent(this, LoginActivity.class));
            else {
                presenter.onNavigationItemSelected(view.getId());
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        // Asks the presenter for the profile only once the views and drawer are ready.
        presenter.loadProfile();

        // Any broadcast with BROADCAST_ACTION makes the presenter recount notifications; the
        // receiver lives from here until onDestroy unregisters it.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                presenter.loadNotificationCounter();
            }
        };
        registerReceiver(broadcastReceiver,new IntentFilter(BROADCAST_ACTION));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cicerone's holder keeps commands sent while no navigator is set and applies them once
        // this call attaches it again, so navigation requested while paused is not lost.
        navigatorHolder.setNavigator(navigator);
        // Keeps the keyboard hidden each time the activity comes back to the front.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The count may have changed while the activity was in the background, so it is reloaded
        // on each resume.
        presenter.loadNotificationCounter();
    }

    @NonNull
    @Override
    public MainActivityPresenter createPresenter() {
        return new MainActivityPresenter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume so the navigator only changes fragments while the activity is in the
        // foreground.
        navigatorHolder.removeNavigator();
    }

    @Override
    public void openDrawer() {
        // Checking first makes the call do nothing when the drawer is already open; closeDrawer
        // below mirrors this.
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public void closeDrawer() {

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public DrawerLayout getNavigationDrawer() {
        return drawer;
    }

    @Override
    public void initViews() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The counter lives in the action view of the notifications menu item, so it is looked up
        // through MenuItemCompat rather than findViewById.
        notificationsTextView = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_notifications));
    }

    @Override
    public void setNotificationsCounter(int count) {
        // The whole style is set again on every call before the text. For example, count 3 shows
        // "3" on the navdrawer_notification background, while count 0 or below shows empty text
        // and background resource 0 removes the badge.
        notificationsTextView.setLayoutParams(new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        notificationsTextView.setGravity(Gravity.CENTER);
        notificationsTextView.setTypeface(null, Typeface.NORMAL);
        notificationsTextView.setTextSize(12);
        notificationsTextView.setTextColor(getResources().getColor(R.color.colorButtonText));
        notificationsTextView.setBackgroundResource(count > 0 ? R.drawable.navdrawer_notification : 0);
        notificationsTextView.setText(count <= 0? "" :String.valueOf(count));
    }

    @Override
    public void logout() {
        // Clearing the device id and user info before restarting means the new MainActivity sees a
        // guest and opens the recipe categories instead of the weight screen.
        preferencesWrapper.saveDeviceId(null);
        preferencesWrapper.clearUserInfo();
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void login() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void setDrawer(User user) {
        // DrawerUpdater fills the drawer from the given user.
        DrawerUpdater.update(user, this);
    }

    @Override
    public void onBackPressed() {

        // An open drawer takes the back press for itself; only when it is closed does back reach
        // the fragment back stack or end the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else
            super.onBackPressed();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The presenter decides what to open for the item id, and returning true lets the drawer
        // show the item as selected.
        presenter.onNavigationItemSelected(item.getItemId());
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void startFragmentForResult(String nameFragment, Object data) {
        // Only the two listed names open anything; any other name leaves f null and the call does
        // nothing.
        Fragment f = null;
        switch (nameFragment) {
            case "AddingIngredientsFromDatabaseFragment":
                f = AddingIngredientsFromDatabaseFragment.newInstance((Bundle) data);
                break;
            case "CreatingEditingIngredientFragment":
                f = CreatingEditingIngredientFragment.newInstance((IngredientItem) data);
                break;
        }
        if (f != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The fragment is added over the current one rather than replacing it. The caller
            // stays in main_frame below it with its state and is shown again when the new fragment
            // is popped.
            ft.add(R.id.main_frame, f);
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    @Override
    public void returnWithResult(Object data) {
        // The back press pops the result fragment, so findFragmentById then returns the fragment
        // below it, which must implement OnFragmentResultListener to receive the data.
        onBackPressed();
        ((OnFragmentResultListener) getSupportFragmentManager().findFragmentById(R.id.main_frame)).onFragmentResult(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered; the exception is only
        // printed so that destruction goes on.
        try {
            unregisterReceiver(broadcastReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationsShown() {
        // NotificationsFragment calls this once its notifications are shown, so the counter is
        // reloaded after the user has seen them.
        presenter.loadNotificationCounter();
    }
}
