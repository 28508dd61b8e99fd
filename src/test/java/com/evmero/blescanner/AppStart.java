package com.evmero.blescanner;

import static android.os.Looper.getMainLooper;
import static com.evmero.blescanner.ui.NewHomeActivityTest.screenshot;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import standin.ApiServer;

/**
 * Starts the app as a phone's launcher would, with Robolectric as the host: the server stand-in
 * up, the launcher activity launched, the splash left to run on. Each screen reached is printed
 * and saved as target/start/N-Name.png. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(8089);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int screen = 1; next != null; screen++) {
                Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("Shown: " + shown.getClass().getName());
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
                screenshot(shown, "target/start/" + screen + "-" + shown.getClass().getSimpleName() + ".png");
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
                next = shadowOf(shown).getNextStartedActivity();
            }
        } finally {
            server.stop();
        }
    }
}
