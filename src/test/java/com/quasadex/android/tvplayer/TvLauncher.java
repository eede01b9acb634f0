/*
 * Opens the app's TV home screen on a 960 by 720 dp landscape television configuration and saves
 * it as tv-home.png. Native graphics mode makes the drawing produce real pixels.
 */
package com.quasadex.android.tvplayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the TV interface: mvn -q test -Dtest=TvLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h720dp-land-television-xhdpi")
public class TvLauncher {

    @Test
    public void start() throws Exception {
        // Uses the leanback launch intent, so the screen started is the activity the manifest
        // declares for the TV launcher.
        Launcher.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLeanbackLaunchIntentForPackage("com.quasadex.android.tvplayer"), "tv-home.png");
    }
}
