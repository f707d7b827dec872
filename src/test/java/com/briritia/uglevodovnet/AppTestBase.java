package com.briritia.uglevodovnet;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briritia.uglevodovnet.data.authentication.AuthenticationRepository;
import com.briritia.uglevodovnet.data.menu.profile.ProfileRepository;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;
import com.briritia.uglevodovnet.ui.base.MainActivity;
import com.briritia.uglevodovnet.ui.dialogs.ChooseImageDialog;
import com.briritia.uglevodovnet.ui.dialogs.NotPaidDialog;
import com.briritia.uglevodovnet.ui.models.RegisterModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in, started in-process on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static final AtomicInteger USERS = new AtomicInteger();
    /** The width of the photo that pickPictureFromGallery picks. */
    protected static final int PHOTO_WIDTH = 40;
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty("uglevodovnet.api.url", server.apiUrl());
        System.setProperty("uglevodovnet.media.url", server.imagesUrl());
        System.setProperty("uglevodovnet.avatars.url", server.imagesUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Registers a new account through the app's own repositories; the app is then logged in as it. */
    protected static String logIn(boolean paid) {
        String email = "user" + USERS.incrementAndGet() + "@mail.ru";
        new AuthenticationRepository().register(new RegisterModel(email, "secret", "secret")).blockingGet();
        server.account(email).premium = paid;
        new ProfileRepository().loadProfile().blockingGet();
        return email;
    }

    /** Starts MainActivity as the launcher would. */
    protected static MainActivity startMain() {
        return startMainController().get();
    }

    /** Starts MainActivity as the launcher would and gives its controller, for a test that finishes it. */
    protected static ActivityController<MainActivity> startMainController() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    /** The intent of the next activity that from started, after checking that it starts type. */
    protected static Intent assertNextStarted(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The app's preferences. */
    protected static PreferencesWrapper prefs() {
        return new PreferencesWrapper(RuntimeEnvironment.getApplication());
    }

    /** The drawer's NavigationView. */
    protected static NavigationView navigationView(Activity activity) {
        return (NavigationView) activity.findViewById(R.id.nav_view);
    }

    /** The drawer's menu item with this id. */
    protected static MenuItem drawerItem(Activity activity, int id) {
        return navigationView(activity).getMenu().findItem(id);
    }

    /** Selects the drawer item with this id, as the NavigationView's listener would. */
    protected static void selectDrawerItem(MainActivity activity, int id) {
        activity.onNavigationItemSelected(drawerItem(activity, id));
    }

    /** Selects the drawer item with this id and waits for the screen of type it opens. */
    protected static <T extends Fragment> T drawer(MainActivity activity, int id, Class<T> type) {
        selectDrawerItem(activity, id);
        return waitForFragment(activity, type);
    }

    /** The text of the view with this id in the drawer's header. */
    protected static String drawerHeader(Activity activity, int id) {
        return text(navigationView(activity).getHeaderView(0), id);
    }

    /** The text of the view with this id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The unread count beside the drawer's notifications item. */
    protected static TextView badge(Activity activity) {
        return (TextView) MenuItemCompat.getActionView(drawerItem(activity, R.id.nav_notifications));
    }

    /** Sets the text of the field with this id under root, as typing would. */
    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Asserts that the NotPaidDialog is shown and gives it. */
    protected static NotPaidDialog assertNotPaidDialogShown(FragmentActivity activity) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("NotPaidDialog");
        assertTrue("NotPaidDialog shown", dialog instanceof NotPaidDialog);
        return (NotPaidDialog) dialog;
    }

    /** The view of the dialog fragment with this tag, once it is shown. */
    protected static View dialog(FragmentActivity activity, String tag) {
        waitUntil(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Types text into the shown one-field dialog with this tag and presses its OK button. */
    protected static void answer(FragmentActivity activity, String tag, String text) {
        View view = dialog(activity, tag);
        boolean one = tag.equals("OneEditTextDialog");
        ((EditText) view.findViewById(one ? R.id.dialog_one_edit_text_editText : R.id.dialog_set_weight_editText)).setText(text);
        view.findViewById(one ? R.id.dialog_one_edit_text_buttonOk : R.id.dialog_set_weight_buttonOk).performClick();
        settle();
    }

    /** Opens the popup menu at anchor and picks the item with this id, as a tap on it would. */
    protected static void choose(View anchor, int itemId) {
        anchor.performClick();
        settle();
        ListView menu = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId)
                menu.performItemClick(null, i, 0);
        settle();
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (listIn(((ViewGroup) view).getChildAt(i)) != null) return listIn(((ViewGroup) view).getChildAt(i));
        return null;
    }

    /**
     * Answers the shown ChooseImageDialog's "from files" as the gallery would: grants the storage
     * permissions, taps it and returns a small PNG the test writes to the started pick.
     */
    protected static void pickPictureFromGallery(FragmentActivity activity) throws IOException {
        File photo = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(PHOTO_WIDTH, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Fragment chooser = activity.getSupportFragmentManager().findFragmentByTag(ChooseImageDialog.TAG);
        assertNotNull("a tap opens the image chooser", chooser);
        chooser.getView().findViewById(R.id.dialog_upload_image_or_video_textView_FromFiles).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** The width of the picture that has arrived in this ImageView, or 0 while it shows none. */
    protected static int pictureWidth(View view) {
        Drawable shown = ((ImageView) view).getDrawable();
        return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap().getWidth() : 0;
    }

    /**
     * Asserts that the window, once it lays view out again, shows its whole text: shown with a
     * width, not cut by a parent, no line ellipsized and all lines within its height. Text has its
     * real widths only in a test with native graphics (@GraphicsMode NATIVE).
     */
    protected static void assertShownInFull(TextView view) {
        view.requestLayout();
        settle();
        String what = "\"" + view.getText() + "\" ";
        Rect shown = new Rect();
        assertTrue(what + "shown with a width", view.isShown() && view.getWidth() > 0 && view.getGlobalVisibleRect(shown));
        assertEquals(what + "cut by a parent", view.getWidth() + "x" + view.getHeight(), shown.width() + "x" + shown.height());
        for (int line = 0; line < view.getLayout().getLineCount(); line++)
            assertEquals(what + "ellipsized", 0, view.getLayout().getEllipsisCount(line));
        assertTrue(what + "cut", view.getLayout().getHeight()
                <= view.getHeight() - view.getCompoundPaddingTop() - view.getCompoundPaddingBottom());
    }

    /**
     * Runs the main looper until the condition holds, while the app's background calls answer. The
     * clock moves as the real time does, so that delayed messages (Picasso's batches) arrive too.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Gives the app's background calls time to answer and their results time to show. */
    protected static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static Fragment shownFragment(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    protected static <T extends Fragment> T waitForFragment(FragmentActivity activity, Class<T> type) {
        waitUntil(type.getSimpleName(), () -> type.isInstance(shownFragment(activity)));
        return type.cast(shownFragment(activity));
    }

    /** Runs the steps and asserts that no request's answer threw on the way (RxJava hands such an exception to its error handler). */
    protected static void assertNoCrash(Runnable steps) {
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            steps.run();
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    /** The texts of the shown views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collectTexts(root, out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), out);
    }
}
