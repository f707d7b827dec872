/*
 * Drives the login, registration, password-recovery and log-out screens under Robolectric against
 * the in-process BackendServer, and checks what each reply does to the screens, preferences,
 * drawer and field errors. Tests seed accounts in one of two ways: account calls the
 * AuthenticationClient directly and leaves the app a guest, while logIn leaves it logged in.
 * openLoginFromDrawer and started copy Android's activity hand-off: they read the intent one
 * activity started, check its class, then build and set up the next activity from it. Tests edit
 * server state, such as account fields and the failing list, directly between steps.
 */
package com.briritia.uglevodovnet;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.briritia.uglevodovnet.data.retrofit.ApiService;
import com.briritia.uglevodovnet.data.retrofit.AuthenticationClient;
import com.briritia.uglevodovnet.data.retrofit.CustomHttpException;
import com.briritia.uglevodovnet.ui.authentication.LoginActivity;
import com.briritia.uglevodovnet.ui.authentication.login.LoginFragment;
import com.briritia.uglevodovnet.ui.authentication.registration.RegistrationFragment;
import com.briritia.uglevodovnet.ui.authentication.send_password.SendPasswordFragment;
import com.briritia.uglevodovnet.ui.base.MainActivity;
import com.briritia.uglevodovnet.ui.dialogs.PasswordRestoreDialog;
import com.briritia.uglevodovnet.ui.menu.profile.profile_fragment.ProfileFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.CategoriesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Single;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in, register, recover a password and log out, through the screens against the backend stand-in. */
public class AuthJobsTest extends AppTestBase {

    /**
     * The error text the login and registration forms put on a field left blank;
     * errorCodesReachTheirFields compares it with EditText.getError.
     */
    private static final String EMPTY = "Заполните поле";

    @Test
    public void logInOpensProfileAndShowsUserInDrawer() {
        // The account exists on the server but the app stays a guest, so the log-in itself must go
        // through the form.
        account("anna@mail.ru", "secret");
        // The name is set on the server before the log-in, so the drawer check below can pass only
        // if the profile is fetched after logging in.
        server.account("anna@mail.ru").firstName = "Анна";
        ActivityController<LoginActivity> controller = openLoginFromDrawer();
        LoginActivity login = controller.get();
        View form = login.getWindow().getDecorView();
        type(form, R.id.login_edit_text, "anna@mail.ru");
        type(form, R.id.password_edit_text, "secret");
        login.findViewById(R.id.login_button).performClick();
        // LoginActivity finishing marks that the login reply was handled; the device-id check
        // below depends on waiting for it.
        waitUntil("the login", login::isFinishing);
        assertFalse(prefs().getDeviceId().isEmpty());
        // The login activity is torn down before the MainActivity it started is built, in the
        // order Android would hand over.
        controller.pause().stop().destroy();

        // started reads the intent LoginActivity issued, so this fails unless the login started
        // MainActivity.
        MainActivity main = started(login, MainActivity.class).get();
        waitForFragment(main, ProfileFragment.class);
        // Polled, because the drawer header fills from the profile load only after MainActivity
        // starts.
        waitUntil("the user in the drawer", () -> "Анна".equals(drawerHeader(main, R.id.surname_text_view)));
        assertTrue(drawerItem(main, R.id.nav_exit).isVisible());
        assertFalse(drawerItem(main, R.id.nav_login).isVisible());
    }

    @Test
    public void registerShowsMessageAndReturnsToLoginForm() {
        LoginActivity login = openLoginFromDrawer().get();
        // register returns without waiting; the wait for LoginFragment below covers the reply.
        register(login, "boris@mail.ru", "secret", "secret");
        waitForFragment(login, LoginFragment.class);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Вы зарегистрировались"));
        // The server keeps the password the registration form sent, so this checks the form sent
        // the typed password.
        assertEquals("secret", server.account("boris@mail.ru").password);
    }

    @Test
    @Config(qualifiers = "+w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recoverPasswordShowsDialogThenLoginForm() {
        // Config fixes a 360x640 dp screen and NATIVE graphics gives real text widths, which
        // assertShownInFull needs to detect cut or ellipsized text.
        account("vera@mail.ru", "secret");
        LoginActivity login = openLoginFromDrawer().get();
        recover(login, "vera@mail.ru");
        waitForFragment(login, LoginFragment.class);
        // After recovery the login form is back and the PasswordRestoreDialog is shown over it.
        assertTrue(login.getSupportFragmentManager().findFragmentByTag(PasswordRestoreDialog.TAG) instanceof PasswordRestoreDialog);
        assertShownInFull(dialog(login, PasswordRestoreDialog.TAG).findViewById(R.id.dialog_send_password_info_textViewMessage));
    }

    @Test
    public void leavingRecoveryOrRegistrationDuringItsRequestKeepsTheApp() {
        // Back right after the tap: a reply that reached the gone screen would crash the app.
        account("zoya@mail.ru", "secret");
        LoginActivity login = openLoginFromDrawer().get();
        recover(login, "zoya@mail.ru");
        // Back is pressed before any settle, so the recovery reply can only arrive after its
        // screen is gone.
        login.onBackPressed();
        waitForFragment(login, LoginFragment.class);
        // Gives the late reply time to land; the test passes if handling it throws nothing.
        settle();

        register(login, "zlata@mail.ru", "secret", "secret");
        login.onBackPressed();
        waitForFragment(login, LoginFragment.class);
        settle();
    }

    @Test
    public void networkErrorsOfLogInAndRegistrationAreShown() {
        // Both endpoints are made to fail before the form opens, so each request gets an error
        // reply.
        server.failing.addAll(Arrays.asList("auth/login/2", "auth/registration/2"));
        LoginActivity login = openLoginFromDrawer().get();
        View form = login.getWindow().getDecorView();
        type(form, R.id.login_edit_text, "ivan@mail.ru");
        type(form, R.id.password_edit_text, "secret");
        login.findViewById(R.id.login_button).performClick();
        // Each failure must show one toast: the login brings the count to 1, the registration to
        // 2.
        waitUntil("the login's error", () -> ShadowToast.shownToastCount() == 1);

        register(login, "ivan@mail.ru", "secret", "secret");
        waitUntil("the registration's error", () -> ShadowToast.shownToastCount() == 2);
        // failing is cleared before the assertion so the static server is clean whether or not it
        // passes.
        server.failing.clear();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("HTTP 503"));
    }

    @Test
    public void logOutFromDrawerRestartsAsGuest() {
        logIn(false);
        ActivityController<MainActivity> controller = startMainController();
        MainActivity main = controller.get();
        selectDrawerItem(main, R.id.nav_exit);
        assertTrue(main.isFinishing());
        assertTrue(prefs().getDeviceId().isEmpty());
        assertFalse(prefs().loadUserInfo().isLogged());
        controller.pause().stop().destroy();

        MainActivity guest = started(main, MainActivity.class).get();
        waitForFragment(guest, CategoriesFragment.class);
        waitUntil("the guest in the drawer", () -> "Гость".equals(drawerHeader(guest, R.id.surname_text_view)));
        assertTrue(drawerItem(guest, R.id.nav_login).isVisible());
    }

    @Test
    public void errorCodesReachTheirFields() throws Exception {
        account("gleb@mail.ru", "secret");
        LoginActivity login = openLoginFromDrawer().get();
        View form = login.getWindow().getDecorView();
        // An empty field is flagged and nothing is sent (a reply would bring a toast).
        type(form, R.id.login_edit_text, "gleb@mail.ru");
        login.findViewById(R.id.login_button).performClick();
        settle();
        // The blank password is flagged on its own field.
        assertEquals(EMPTY, error(login, R.id.password_edit_text));
        // No toast means no request went out, since a reply would bring one.
        assertNull(ShadowToast.getLatestToast());

        type(form, R.id.password_edit_text, "wrong");
        login.findViewById(R.id.login_button).performClick();
        // A wrong password for an existing account comes back as code 5 and must land on the
        // password field only.
        waitUntil("code 5", () -> "Неверный пароль".equals(error(login, R.id.password_edit_text)));
        assertNull(error(login, R.id.login_edit_text));
        type(form, R.id.login_edit_text, "nobody@mail.ru");
        login.findViewById(R.id.login_button).performClick();
        // An unknown e-mail comes back as code 4, which goes to the login field; only its presence
        // is checked.
        waitUntil("code 4", () -> error(login, R.id.login_edit_text) != null);

        RegistrationFragment registration = register(login, "dina@mail.ru", "secret", "other");
        // Mismatched passwords come back as code 6 on the repeat field, leaving the password field
        // clear.
        waitUntil("code 6", () -> "Пароли не совпадают".equals(error(login, R.id.repeat_password_edit_text)));
        assertNull(error(login, R.id.password_edit_text));
        // The stand-in sends code 5 on registration only for an empty password, which the form
        // never sends, so its code-5 reply goes to the presenter's handler directly.
        ((EditText) login.findViewById(R.id.repeat_password_edit_text)).setError(null);
        // A direct call with an empty password gets the real code-5 reply that the form cannot
        // provoke.
        CustomHttpException code5 = failure(client().register(form("dina@mail.ru", "", "")));
        // getDeclaredMethod looks only on the presenter's own class, and setAccessible lets the
        // test invoke it even though it is not public.
        Method handler = registration.getPresenter().getClass().getDeclaredMethod("handleHttpErrors", Throwable.class);
        handler.setAccessible(true);
        handler.invoke(registration.getPresenter(), code5);
        assertEquals("Введите пароль", error(login, R.id.password_edit_text));
        // The repeat field's error was cleared by hand above, so this shows the code-5 handler did
        // not set it.
        assertNull(error(login, R.id.repeat_password_edit_text));

        // Back returns from registration to the login form, where the recovery button lives.
        login.onBackPressed();
        waitForFragment(login, LoginFragment.class);
        recover(login, "nobody@mail.ru");
        // During recovery, code 4 goes to the e-mail field of the recovery form.
        waitUntil("code 4", () -> "Пользователь с таким e-mail не найден".equals(error(login, R.id.email_edit_text)));
    }

    @Test
    public void errorReplyReachesCallerAsItsCodeAndMessage() {
        account("egor@mail.ru", "secret");
        // null for confirm leaves PasswordConfirm out of the login form, so the request carries
        // only the e-mail and the password.
        CustomHttpException e = failure(client().login(form("egor@mail.ru", "wrong", null)));
        // The error reply's code and message reach the caller unchanged as the exception's fields.
        assertEquals(5, e.code);
        assertEquals("Неверный пароль", e.getMessage());
    }

    /** Opens LoginActivity through MainActivity's drawer log-in item, as a guest. */
    private static ActivityController<LoginActivity> openLoginFromDrawer() {
        // setup takes MainActivity through its start; the drawer selection then starts
        // LoginActivity as a guest.
        ActivityController<MainActivity> main = startMainController();
        selectDrawerItem(main.get(), R.id.nav_login);
        // MainActivity is paused before LoginActivity is created and stopped afterwards, in
        // Android's order for an activity covered by a new one.
        main.pause();
        ActivityController<LoginActivity> login = started(main.get(), LoginActivity.class);
        main.stop();
        waitForFragment(login.get(), LoginFragment.class);
        return login;
    }

    /** Starts the activity that from asked for, as Android would, after checking its class. */
    private static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        // The new activity is built from the checked intent, so any extras reach it as they would
        // on a device.
        return Robolectric.buildActivity(type, assertNextStarted(from, type)).setup();
    }

    /** Registers an account on the server through the app's ApiService, leaving the app a guest. */
    private static void account(String email, String password) {
        // blockingGet waits for the server's reply, so the account exists before the test goes on;
        // the password is also sent as its confirmation.
        client().register(form(email, password, password)).blockingGet();
    }

    private static AuthenticationClient client() {
        // A new ApiService is built on each call, so it reads the API URL that startServer put in
        // the system properties.
        return new ApiService().getAuthenticationClient();
    }

    private static Map<String, String> form(String email, String password, String confirm) {
        Map<String, String> form = new HashMap<>();
        form.put("EMail", email);
        form.put("PasswordHash", password);
        // A null confirm omits PasswordConfirm from the form instead of sending it as null.
        if (confirm != null) form.put("PasswordConfirm", confirm);
        return form;
    }

    private static CustomHttpException failure(Single<?> call) {
        // Any exception other than CustomHttpException passes through to fail the test.
        try {
            call.blockingGet();
        } catch (CustomHttpException e) {
            return e;
        }
        // Reached only when the call succeeded, which a test using failure expects not to happen.
        throw new AssertionError("no error reply");
    }

    /** Opens the registration form from the login form, fills it in and sends it. */
    private static RegistrationFragment register(LoginActivity login, String email, String password, String repeat) {
        View form = login.getWindow().getDecorView();
        login.findViewById(R.id.register_button).performClick();
        // Typing waits for RegistrationFragment, because its fields exist only once it is shown.
        RegistrationFragment registration = waitForFragment(login, RegistrationFragment.class);
        type(form, R.id.email_edit_text, email);
        type(form, R.id.password_edit_text, password);
        type(form, R.id.repeat_password_edit_text, repeat);
        login.findViewById(R.id.registration_button).performClick();
        // Returns before the reply arrives; the fragment is returned so a test can reach its
        // presenter.
        return registration;
    }

    /** Opens password recovery from the login form and sends it for the email. */
    private static void recover(LoginActivity login, String email) {
        login.findViewById(R.id.password_recover_button).performClick();
        // The recovery form is awaited before its e-mail field is filled.
        waitForFragment(login, SendPasswordFragment.class);
        type(login.getWindow().getDecorView(), R.id.email_edit_text, email);
        login.findViewById(R.id.send_password_button).performClick();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        // null when the field has no error, otherwise the text as a String, so assertEquals
        // compares text rather than CharSequence objects.
        return error == null ? null : error.toString();
    }
}
