package com.briritia.uglevodovnet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.briritia.uglevodovnet.ui.authentication.LoginActivity;
import com.briritia.uglevodovnet.ui.base.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.PrintWriter;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the README's start command (run.sh): with -Demail and -Dpassword it first
 * registers and logs in through the app's login screen; then it launches the launcher activity
 * that the manifest declares, and writes what the screen shows to target/screen.txt and
 * target/screen.png. Not a test: surefire runs it only when asked for by name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp")
public class AppLauncher extends AppTestBase {

    @Test
    public void launch() throws Exception {
        String email = System.getProperty("email", "");
        if (!email.isEmpty()) registerAndLogIn(email, System.getProperty("password", ""));

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        settle();
        settle();

        View root = activity.getWindow().getDecorView();
        try (PrintWriter out = new PrintWriter("target/screen.txt", "UTF-8")) {
            for (String text : texts(root)) out.println(text);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    /** Registers, then logs in, as a user would on LoginActivity, and starts what it starts. */
    private static void registerAndLogIn(String email, String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        settle();
        login.findViewById(R.id.register_button).performClick();
        settle();
        ((EditText) login.findViewById(R.id.email_edit_text)).setText(email);
        ((EditText) login.findViewById(R.id.password_edit_text)).setText(password);
        ((EditText) login.findViewById(R.id.repeat_password_edit_text)).setText(password);
        login.findViewById(R.id.registration_button).performClick();
        waitUntil("the login form", () -> login.findViewById(R.id.login_button) != null);
        ((EditText) login.findViewById(R.id.login_edit_text)).setText(email);
        ((EditText) login.findViewById(R.id.password_edit_text)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        waitUntil("the login", login::isFinishing);
        controller.pause().stop().destroy();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        settle();
        main.pause().stop().destroy();
    }
}
