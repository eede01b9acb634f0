/*
 * Opens the app's tablet launcher screen on a portrait 800 by 1280 dp configuration and saves it
 * as tablet-list.png. Native graphics mode makes the drawing produce real pixels.
 */
package com.quasadex.android.tvplayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the tablet interface: mvn -q test -Dtest=TabletLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1280dp-port-mdpi")
public class TabletLauncher {

    @Test
    public void start() throws Exception {
        // The launch intent is resolved from the manifest, so the screen started is whichever
        // activity the manifest names as the launcher.
        Launcher.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quasadex.android.tvplayer"), "tablet-list.png");
    }
}
