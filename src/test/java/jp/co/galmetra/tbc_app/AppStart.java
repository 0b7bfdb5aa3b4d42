/*
 * Walks the app's opening path one screen at a time. Each step lets the current activity act,
 * reads the intent it started, builds that activity through its full lifecycle and saves the
 * window. Login is passed by handing the login page's bridge the auth JSON built from the first
 * stub user. My page is then reached by a footer tap. The stub server must be up before the splash
 * starts, and each screenshot is taken only after the main looper has run its pending work.
 */
package jp.co.galmetra.tbc_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.action.BaseActivity;
import app.login.LoginFragment;
import app.webbridge.JsConnector;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import jp.co.galmetra.tbc_app.splash.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import testsupport.TestSupport;

/**
 * The app's start (README), not a test: launches the splash as Android does, against the stub API
 * server, plays the host's part (follows the started activities, calls the login page's bridge as
 * the page would) and saves a PNG of each screen in screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        TestSupport.server();
        // The first user in the stub file supplies the values the bridge call passes on.
        JsonObject user = JsonParser.parseString(Files.readString(Path.of("stubs/users.json")))
                .getAsJsonArray().get(0).getAsJsonObject();
        // The launcher action and category make the start look like a home-screen tap.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // setup runs create through resume, so the splash is on screen before the first
        // screenshot.
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        save(screen, "1-splash");
        // Moves the main looper's clock on by two seconds, so anything the splash posted with a
        // delay up to then runs and starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        screen = follow(screen);
        save(screen, "2-login");
        // The bridge reads snake_case keys, so the stub's camelCase fields are copied under those
        // names.
        JsonObject authInfo = new JsonObject();
        authInfo.add("customer_id", user.get("customerId"));
        authInfo.add("member_no", user.get("memberNo"));
        authInfo.add("name", user.get("name"));
        authInfo.add("user_token", user.get("userToken"));
        // The login fragment's web view carries the interface named androidJavaScriptConnector.
        // Calling getAuthInfo on it does what the page itself would do after a sign-in.
        LoginFragment login = (LoginFragment) ((BaseActivity) screen).targetFragment;
        ((JsConnector) shadowOf(login.getBinding().loginWebview).getJavascriptInterface("androidJavaScriptConnector"))
                .getAuthInfo(authInfo.toString());

        screen = follow(screen);
        save(screen, "3-contents");
        screen.findViewById(R.id.footer_mypage_button).performClick();

        screen = follow(screen);
        // My page shows its data only after its userInfo request has reached the stub server and
        // the reply has been handled. Hence the wait, and the extra second of looper time.
        TestSupport.waitFor(() -> TestSupport.lastForm("userInfo") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save(screen, "4-mypage");
    }

    private static Activity follow(Activity from) throws Exception {
        Intent intent = TestSupport.nextStarted(from);
        // The intent must name its target class. An implicit intent has no component and would
        // fail here.
        Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("App start: " + next.getSimpleName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    private static void save(Activity screen, String name) throws Exception {
        // Runs pending main-thread work first, so the image shows an up-to-date window.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size. A window not yet laid out has zero
        // size, and createBitmap would throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("App start: saved screenshots/" + name + ".png");
    }
}
