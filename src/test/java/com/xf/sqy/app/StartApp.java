/*
 * Screens are visited breadth-first from a queue that starts with the launcher intent. Each intent
 * taken from the queue is built into its activity and given about three seconds on the main looper
 * and on the wall clock. Its decor view is then drawn into a PNG, and every intent it started is
 * queued. Intents with no component, or with one in another package, are printed and skipped. The
 * latest toast is printed and cleared per screen, so each toast line belongs to the screen above
 * it.
 */
package com.xf.sqy.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start: runs the app in Robolectric from its launcher. Starts the activity the manifest's launcher intent names,
 * follows every activity it starts, writes a PNG of each screen to target/screens/ and prints the screens reached.
 * Run it with {@code mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File("target/screens");
        dir.mkdirs();
        Deque<Intent> intents = new ArrayDeque<>();
        // The queue holds intents rather than classes, so each screen starts with the extras its
        // caller put in.
        intents.add(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (!intents.isEmpty()) {
            Intent intent = intents.poll();
            ComponentName component = intent.getComponent();
            // An implicit intent has no component, and an activity of another package cannot be
            // built here, so both are printed and not followed.
            if (component == null || !component.getPackageName().equals(app.getPackageName())) {
                System.out.println("started outside the app: " + intent);
                continue;
            }
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // the screen's own threads (thumbnail, camera detection) report to the main looper
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            View decor = activity.getWindow().getDecorView();
            // The decor view has its size from the layout done in setup(). Bitmap.createBitmap
            // throws if the width or height is zero.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // Files are named by simple class name, so a screen reached a second time replaces its
            // earlier PNG.
            File png = new File(dir, type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen reached: " + type.getSimpleName() + " -> " + png.getPath());
            Toast toast = ShadowToast.getLatestToast();
            if (toast != null) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
                // Clearing the toast keeps one shown by this screen from being printed again under
                // the next screen.
                ShadowToast.reset();
            }
            // Every started intent is queued as it comes out, without checking whether its screen
            // was already visited.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                intents.add(next);
            }
        }
    }
}
