/*
 * Robolectric tests that walk the app's screens in order: the launcher splash timer, taps from
 * screen to screen, the timed text steps on FinalActivity ending in a rating dialog, and back
 * presses that must stop pending timers. Time moves only when the tests advance the main looper's
 * clock, so delayed work fires at exact seconds. Started activities are not launched; the tests
 * read the shadow application's queue of started intents, and each read removes one intent.
 */
package com.ixvevan.fnaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
    private static void waitSeconds(long seconds) {
        // idleFor moves the main looper's clock forward and runs every task that falls due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Intent nextStarted() {
        // Removes and returns the oldest started intent, or null when none is queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Class<? extends Activity> next) {
        // Checks only the target class name, since the started intent is recorded rather than run;
        // if nothing was started, the null intent throws.
        assertEquals(next.getName(), nextStarted().getComponent().getClassName());
    }

    /** Taps anywhere on the screen and checks that it leaves for the next one. */
    private static void assertTapOpens(Class<? extends Activity> screen, Class<? extends Activity> next) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertOpens(next);
        // isFinishing shows the screen called finish rather than staying on the back stack.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launcherShowsSplashThenOpensLevelScreenAfterSevenSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so this also checks that the
        // splash is what the launcher opens.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Six seconds with nothing started, then one more, pins the switch to exactly seven
        // seconds.
        waitSeconds(6);
        assertNull(nextStarted());
        waitSeconds(1);
        assertOpens(LevelActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapOnLevelScreenOpensChooseScreen() {
        assertTapOpens(LevelActivity.class, ChooseActivity.class);
    }

    @Test
    public void tapOnChooseScreenOpensLoadingScreen() {
        assertTapOpens(ChooseActivity.class, FinalActivity.class);
    }

    @Test
    public void loadingScreenStepsEndInRateUsWhoseRateOpensStorePage() {
        Activity loading = Robolectric.buildActivity(FinalActivity.class).setup().get();
        TextView text = loading.findViewById(R.id.textView2);
        String[] steps = {"Connection To Server", "Download Assets Game", "Loading : Level 1", "Reading Files...",
                "Importing Assets", "Error importing Data !"};
        // Six texts and five intervals: text i stays up for seconds[i]. The changes fall at 7, 15,
        // 22, 31 and 39 seconds after setup.
        int[] seconds = {7, 8, 7, 9, 8};
        for (int i = 0; i < seconds.length; i++) {
            // Stops one second short of each interval to prove the text and the absence of a
            // dialog, then the last second must bring the next text.
            waitSeconds(seconds[i] - 1);
            assertEquals(steps[i], text.getText().toString());
            assertNull(ShadowDialog.getLatestDialog());
            waitSeconds(1);
            assertEquals(steps[i + 1], text.getText().toString());
        }
        // After the last text the newest dialog is the rating dialog.
        AlertDialog rateUs = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rateUs.isShowing());
        rateUs.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the work the click posted without advancing the clock, so the store intent is
        // queued before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixvevan.fnaf", store.getDataString());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void backOnSplashOrLoadingScreenFinishesItAndStopsItsTimers() {
        // Runs the same check on both timed screens: after back and a full teardown, nothing may
        // start and no dialog may appear.
        for (Class<? extends Activity> screen : Arrays.asList(SplashActivity.class, FinalActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            controller.get().onBackPressed();
            assertTrue(controller.get().isFinishing());
            controller.pause().stop().destroy();
            // Forty seconds is past both the seven-second splash timer and the 39 seconds of
            // loading steps, so any timer still live would have fired.
            waitSeconds(40);
            assertNull(nextStarted());
            assertNull(ShadowDialog.getLatestDialog());
        }
    }
}
