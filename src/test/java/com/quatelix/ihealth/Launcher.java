/*
 * Resolves the launcher activity through the package manager for the app's own package, then
 * builds it up to visible. It waits until AppPreferences holds a user id and advances the main
 * looper's clock by 3 seconds. If the app started another activity meanwhile, that activity is
 * built and idled and becomes the one in front. Its decor view is then drawn into a bitmap and
 * compressed to PNG.
 */
package com.quatelix.ihealth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import com.quatelix.ihealth.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The start command's host part (README "Start"; StartServers has started the stub servers): launches the activity
 * that the manifest declares as the launcher, runs the clock past the welcome delay, prints the
 * activity then in front and saves a screenshot of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The intent is limited to the app's package. If no launcher activity resolves,
        // resolveActivity returns null and the next line throws NullPointerException.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, info.activityInfo.name);
        // The class name from the manifest is loaded by reflection and checked to be an Activity.
        // setup takes the activity through its lifecycle up to visible.
        Activity front = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        System.out.println("launched: " + front.getClass().getName());
        // Waits, for at most 10 seconds, until the app has stored a non-empty user id.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !AppPreferences.getUserId().isEmpty();
            }
        });
        // idleFor moves the main looper's clock 3 seconds ahead, so messages posted with a delay
        // up to then are run.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // This is null when nothing was started, and the launched activity then stays in front.
        Intent next = TestSupport.nextStarted();
        if (next != null) {
            front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("in front: " + front.getClass().getName());
        View decor = front.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. createBitmap throws if that width or
        // height is 0.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        FileOutputStream out = new FileOutputStream("target/start.png");
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: target/start.png");
    }
}
