/*
 * Hosts the sign-in flow and, in the same layout, a set of menu screens, switching between two
 * fragment containers. One Cicerone navigator puts the login, send-password and registration
 * fragments into main_frame inside scroll_view. A second puts profile, recipes, FAQ, notification
 * and product fragments into main_frame_custom, and each navigator hides the other's container
 * whenever it builds a fragment. The injected NavigatorHolder is given whichever navigator matches
 * the visible container on resume and after a drawer item is picked, and loses it on pause.
 * Leaving either flow sets the usage flag and replaces this activity with MainActivity; a
 * broadcast receiver and onResume both ask the presenter to refresh the drawer's notification
 * badge.
 */
package com.briritia.uglevodovnet.ui.authentication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Pair;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.database.models.Notification;
import com.briritia.uglevodovnet.data.models.User;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;
import com.briritia.uglevodovnet.ui.authentication.login.LoginFragment;
import com.briritia.uglevodovnet.ui.authentication.registration.RegistrationFragment;
import com.briritia.uglevodovnet.ui.authentication.send_password.SendPasswordFragment;
import com.briritia.uglevodovnet.ui.base.BaseFragment;
import com.briritia.uglevodovnet.ui.base.MainActivity;
import com.briritia.uglevodovnet.ui.base.MainActivityPresenter;
import com.briritia.uglevodovnet.ui.base.MainActivityView;
import com.briritia.uglevodovnet.ui.base.StartFragmentForResultListener;
import com.briritia.uglevodovnet.ui.menu.core.AuthorSpeechFragment;
import com.briritia.uglevodovnet.ui.menu.core.products_list.ProductsListFragment;
import com.briritia.uglevodovnet.ui.menu.core.products_list.search.ProductsSearchFragment;
import com.briritia.uglevodovnet.ui.menu.faq.FaqFragment;
import com.briritia.uglevodovnet.ui.menu.faq.concrete.ConcreteFragment;
import com.briritia.uglevodovnet.ui.menu.notifications.NotificationsFragment;
import com.briritia.uglevodovnet.ui.menu.notifications.notification.NotificationFragment;
import com.briritia.uglevodovnet.ui.menu.profile.profile_edit.ProfileEditFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.CategoriesFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.list.ListFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.recipes_list.RecipesListFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.search.SearchInfo;
import com.briritia.uglevodovnet.ui.menu.recipes.search.SearchRecipesFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.search.result.SearchResultFragment;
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

public class LoginActivity extends MvpActivity<MainActivityView, MainActivityPresenter>
        implements NavigationView.OnNavigationItemSelectedListener, MainActivityView, StartFragmentForResultListener, NotificationsFragment.OnNotificationsShownListener {

    private DrawerLayout drawer;
    private NavigationView navigationView;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver broadcastReceiver;
     /**
      * Action view of the notifications menu item; found in initViews and styled as a badge by
      * setNotificationsCounter.
      */
     TextView notificationsTextView;
    /**
     * Filled by the Components injection in onCreate; it holds either navigator_auth or
     * navigator_menu, never both at once.
     */
    @Inject
     NavigatorHolder navigatorHolder;
    @Inject
     PreferencesWrapper preferencesWrapper;

    /**
     * Both navigators share the activity's support fragment manager and differ only in target
     * container and in how screen keys map to fragments.
     */
    private Navigator navigator_auth = new SupportFragmentNavigator(getSupportFragmentManager(), R.id.main_frame) {
        @Override
        protected Fragment createFragment(String key, Object data) {
            // Showing the auth container and hiding the menu one on each creation keeps one flow
            // on screen; onResume reads scroll_view's visibility to pick the navigator again.
            findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
            findViewById(R.id.main_frame_custom).setVisibility(View.GONE);
            BaseFragment fragment = null;
            switch (key) {
                case LoginScreens.LOGIN_SCREEN:
                    fragment = new LoginFragment();
                    break;
                case LoginScreens.SEND_PASSWORD_SCREEN:
                    fragment = new SendPasswordFragment();
                    break;
                case LoginScreens.REGISTRATION_SCREEN:
                    fragment = new RegistrationFragment();
                    break;
                default:
                    // Any key other than the three LoginScreens constants throws, so only those
                    // keys may be sent while this navigator is set.
                    throw new RuntimeException("Unknown screen key");
            }
            return fragment;
        }

        @Override
        protected void showSystemMessage(String message) {
            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
        }

        @Override
        protected void exit() {
            // The usage flag is written before finishing, so getUsage returns true from then on;
            // the activity then closes and opens MainActivity.
            preferencesWrapper.updateUsage();
            LoginActivity.this.finish();
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
        }
    };

    private Navigator navigator_menu = new SupportFragmentNavigator(getSupportFragmentManager(), R.id.main_frame_custom) {

        @Override
        protected Fragment createFragment(String screenKey, Object data) {
            // Besides swapping containers, the menu flow hides the login toolbar and sets a dark
            // window background.
            findViewById(R.id.main_frame_custom).setVisibility(View.VISIBLE);
            findViewById(R.id.scroll_view).setVisibility(View.GONE);
            findViewById(R.id.toolbar_login).setVisibility(View.GONE);
            getWindow().setBackgroundDrawableResource(R.color.colorBackgroundDark);
            Fragment fragment = null;
            // The data object is cast according to the key, so sending a key with data of another
            // type fails with a ClassCastException.
            switch (screenKey) {
                case "ProfileEditFragment":
                    fragment = ProfileEditFragment.newInstance((User) data);
                    break;
                case "RecipesListFragment":
                    fragment = RecipesListFragment.newInstance((Bundle) data);
                    break;
                case "RECIPES_CATEGORIES":
                    fragment = CategoriesFragment.newInstance((Boolean) data, false);
                    break;
                case "ListFragment":
                    fragment = ListFragment.newInstance((Triple) data);
                    break;
                case "author_speech_fragment":
                    fragment = new AuthorSpeechFragment();
                    break;
                case "FaqFragment":
                    fragment = new FaqFragment();
                    break;
                case "ConcreteFragment":
                    fragment = ConcreteFragment.newInstance((Pair) data);
                    break;
                case "NotificationsFragment":
                    // Null data opens the plain notifications list; a Notification opens it
                    // through newInstance with that notification.
                    fragment = data == null ? new NotificationsFragment() : NotificationsFragment.newInstance((Notification) data);
                    break;
                case "NotificationFragment":
                    fragment = NotificationFragment.newInstance((Notification) data);
                    break;
                case "search_fragment":
                    fragment = new SearchRecipesFragment();
                    break;
                case "search_result_fragment":
                    fragment = SearchResultFragment.newInstance((SearchInfo) data);
                    break;
                case "products_fragment":
                    fragment = new ProductsListFragment();
                    break;
                case "products_search_fragment":
                    fragment = new ProductsSearchFragment();
                    break;
                default:
                    throw new RuntimeException("Unknown screen key");
            }
            return fragment;
        }

        @Override
        protected void showSystemMessage(String message) {
            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
        }

        @Override
        protected void exit() {
            preferencesWrapper.updateUsage();
            LoginActivity.this.finish();
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so that navigatorHolder and preferencesWrapper are set before any
        // navigator or receiver can use them.
        Components.getAppComponent().inject(this);
        // Dimensions are set up before the layout is inflated.
        Dimensions.setDimensions(this);
        setContentView(R.layout.activity_login);
        // initViews must follow setContentView because it looks up views from activity_login.
        initViews();
        // Start case one: the intent carries a RemoteMessage under OPEN_NOTIFICATION_FRAGMENT; its
        // data map's title, body, date and image entries become a Notification shown through the
        // menu navigator.
        if (getIntent().getParcelableExtra(MainActivity.OPEN_NOTIFICATION_FRAGMENT) != null) {
            navigator_menu.applyCommands(new Command[]{new Replace("NotificationsFragment",
                    new Notification((String) ((RemoteMessage) getIntent().getParcelableExtra(
                            MainActivity.OPEN_NOTIFICATION_FRAGMENT)).getData().get("title"), (String) ((RemoteMessage) getIntent().getParcelableExtra(
                            MainActivity.OPEN_NOTIFICATION_FRAGMENT)).getData().get("body"), (String) ((RemoteMessage) getIntent().getParcelableExtra(
                            MainActivity.OPEN_NOTIFICATION_FRAGMENT)).getData().get("date"), (String) ((RemoteMessage) getIntent().getParcelableExtra(
                            MainActivity.OPEN_NOTIFICATION_FRAGMENT)).getData().get("image")))});
        } else if ((getIntent().getAction() != null) && (getIntent().getAction().equals(MainActivity.OPEN_NOTIFICATION_FRAGMENT))) {
            // Start case two: the intent action equals OPEN_NOTIFICATION_FRAGMENT and the same
            // four values come from plain extras.
            navigator_menu.applyCommands(new Command[]{new Replace("NotificationsFragment",
                    new Notification((String) getIntent().getExtras().get("title"), (String) getIntent().getExtras().get("body"),
                            (String) getIntent().getExtras().get("date"), (String) getIntent().getExtras().get("image")))});
        } else if (savedInstanceState == null) {
            // Only on a fresh start is the login screen pushed; on recreation the fragment
            // manager's restored fragments are kept. The true payload is ignored by
            // navigator_auth's createFragment.
            navigator_auth.applyCommands(new Command[]{new Replace(LoginScreens.LOGIN_SCREEN, true)});
        }

        // Locked closed, the drawer cannot be swiped open; openDrawer still opens it from code.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                presenter.loadNotificationCounter();
            }
        };
        // Every broadcast with MainActivity.BROADCAST_ACTION makes the presenter reload the
        // notification counter.
        registerReceiver(broadcastReceiver, new IntentFilter(MainActivity.BROADCAST_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered; the exception is only
        // printed, so onDestroy still completes.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only otherwise goes to the default back handling.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The menu navigator is set before the presenter routes, so the commands it produces land
        // in main_frame_custom even if the auth flow was showing.
        navigatorHolder.setNavigator(navigator_menu);
        presenter.onNavigationItemSelected(item.getItemId());
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Choosing by container visibility keeps commands going to the flow the user sees; the
        // wrong navigator would place fragments in a hidden container.
        if (findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE) {
            navigatorHolder.setNavigator(navigator_auth);
        } else {
            navigatorHolder.setNavigator(navigator_menu);
        }
        // Keeps the soft keyboard hidden whenever the activity comes back to the front.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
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
        // Detaching here means the holder stops referring to this activity's navigators while it
        // is paused; onResume attaches one again.
        navigatorHolder.removeNavigator();
    }

    @Override
    public void openDrawer() {
        // Checked first so that calling it while the drawer is already open does nothing.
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
        // The badge view is the action view of nav_notifications, so that menu item must declare
        // one.
        notificationsTextView = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().
                findItem(R.id.nav_notifications));
    }

    @Override
    public void setNotificationsCounter(int counter) {
        // Example: counter 3 gives the navdrawer_notification background and text "3"; 0 or a
        // negative count sets background resource 0, which clears it, and empty text, so no badge
        // shows.
        notificationsTextView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        notificationsTextView.setGravity(Gravity.CENTER);
        notificationsTextView.setTypeface(null, Typeface.NORMAL);
        // Text size of 12 is in scaled pixels, the unit setTextSize uses by default.
        notificationsTextView.setTextSize(12);
        notificationsTextView.setTextColor(getResources().getColor(R.color.colorButtonText));
        notificationsTextView.setBackgroundResource(
                counter <= 0 ? 0 : R.drawable.navdrawer_notification);
        notificationsTextView.setText(counter <= 0 ? "" : String.valueOf(counter));
    }

    @Override
    public void logout() {
    }

    @Override
    public void login() {
    }

    @Override
    public void setDrawer(User user) {
        // Fills the drawer from the given user through the shared DrawerUpdater.
        DrawerUpdater.update(user, this);
    }

    @Override
    public void onNotificationsShown() {
    }

    @Override
    public void startFragmentForResult(String fragment, Object data) {
    }

    @Override
    public void returnWithResult(Object o) {

    }
}
