/*
 * Launches the app through the launcher intent that the package manager resolves from the
 * manifest, at a 360 x 640 dp xhdpi size with native graphics, then saves the drawn window as a
 * PNG. The test runs between a cleared shared state and a StandInServer that stays open for the
 * whole launch.
 */
package com.quaretix.quiz;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** Starts the app as Android would (the manifest's application, its MAIN/LAUNCHER intent) and writes a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreenshotTest {

    /**
     * Draws the decor view into an ARGB_8888 bitmap of the same size and writes it as PNG to out.
     * The activity must already be laid out, because a zero width or height makes createBitmap
     * throw.
     */
    static File screenshot(Activity activity, File out) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // out is absolute at the call site, so getParentFile is not null here.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    @Test
    public void startsOnTheLauncherScreen() throws Exception {
        TestSupport.reset();
        try (StandInServer server = new StandInServer()) {
            Context context = RuntimeEnvironment.getApplication();
            // This is null when no activity declares MAIN/LAUNCHER, and the assertion that follows
            // reports that case.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            assertNotNull("no MAIN/LAUNCHER activity", launch);
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives create, start, resume and visible, so the decor view has a size before
            // it is drawn.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // The shot.path system property chooses the output file, with target/start.png as the
            // default.
            File out = screenshot(activity, new File(System.getProperty("shot.path", "target/start.png")).getAbsoluteFile());
            // The 1000-byte floor rejects an empty or truncated image.
            assertTrue(out.length() > 1000);
            System.out.println("screenshot of " + launcher.getSimpleName() + ": " + out);
        }
    }
}
