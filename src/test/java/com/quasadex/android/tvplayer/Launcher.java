package com.quasadex.android.tvplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the activity that the manifest names for a launch intent under Robolectric, prints the
 * texts of its first screen and saves the screen as a PNG under target/.
 */
final class Launcher {

    private Launcher() {
    }

    static void start(Intent launchIntent, String pngName) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Class<? extends Activity> activityClass = Class.forName(launchIntent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launchIntent).setup().get();
        // Card images arrive from Picasso's own threads, which batch them on the looper clock.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        View screen = Screens.root(activity);
        System.out.println("Started " + activityClass.getName() + " of " + context.getPackageName());
        for (String text : Screens.texts(screen)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target", pngName);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }
}
