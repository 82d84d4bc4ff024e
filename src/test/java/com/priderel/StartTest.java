/*
 * Starts the app through Launch on its own, without Tela, the way the launcher would. The test
 * expects the Game application to have data and res ready and Launch to preload 26 bitmaps. Main
 * must start at exactly 3000 ms, after which Launch finishes and Main shows the GameView.
 */
package com.priderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.priderel.estruturas.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The app starts from the manifest's launcher and reaches Main. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchPreloadsAndOpensMainAfterThreeSeconds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Game);
        assertNotNull(Game.data);
        assertNotNull(Game.res);

        Launch launch = Robolectric.buildActivity(Launch.class).create().get();
        ViewGroup content = launch.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
        // Reads Game's static bitmap cache by reflection. 26 entries are expected once Launch is
        // created.
        assertEquals(26, ((SparseArray<?>) Tela.campo(Game.class, "bitmap")).size());

        // At 2999 ms nothing has started yet. One more millisecond starts Main.
        ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(launch).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        // Main is built from the intent that Launch sent.
        Main main = Robolectric.buildActivity(Main.class, next).setup().get();
        assertTrue(main.findViewById(R.id.GameView) instanceof GameView);
    }
}
