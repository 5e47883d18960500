/*
 * Runs as a single Robolectric test so the Android environment exists, then acts as an interactive
 * driver. Each command changes the current activity or its dialog, and show then runs due
 * main-looper work, turns queued started intents into built activities or printed exits, and
 * prints the visible text. The current field holds the controller of the activity being shown;
 * clock time moves only through the wait command.
 */
package com.ixvevan.fnaf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: plays the phone's part in Robolectric. It opens the launcher activity that the manifest
 * names, then reads commands from standard input, one a line, and prints what the screen shows after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
    /**
     * Null until the first show builds the launch activity; show and every command dereference it.
     */
    private ActivityController<? extends Activity> current;

    public static void main(String[] args) {
        // JUnitCore.main runs Phone as a test class under its Robolectric runner and exits the JVM
        // when it ends.
        JUnitCore.main(Phone.class.getName());
    }

    @Test
    public void run() throws Exception {
        // launch only queues the intent; show builds it and prints the first screen.
        launch();
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // The limit of 2 keeps spaces in the argument, so "click Rate now" looks for the text
            // "Rate now". A blank line leaves an empty first word and falls to the help text.
            String[] words = line.trim().split(" ", 2);
            try {
                // A command missing its argument throws ArrayIndexOutOfBoundsException, and a bad
                // number throws NumberFormatException; both are caught below, printed, and the
                // screen is still shown.
                switch (words[0]) {
                    case "tap":
                        ((ViewGroup) current.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
                        break;
                    case "wait":
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(words[1])));
                        break;
                    case "click":
                        // The search runs in the showing dialog if there is one, otherwise in the
                        // activity; with no match find returns null and performClick throws.
                        find(screen(), View.class, words[1]).performClick();
                        break;
                    case "stars":
                        // Sets the first RatingBar found, whatever its text.
                        find(screen(), RatingBar.class, null).setRating(Float.parseFloat(words[1]));
                        break;
                    case "back":
                        current.get().onBackPressed();
                        // The controller is torn down only if back made the activity finish;
                        // current still points at it, so the screen prints as finished until
                        // another activity starts.
                        if (current.get().isFinishing()) {
                            current.pause().stop().destroy();
                        }
                        break;
                    case "launch":
                        launch();
                        break;
                    default:
                        System.out.println("commands: tap, wait N, click TEXT, stars N, back, launch");
                        // continue skips show, so the help line is not followed by a screen print.
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("failed: " + e);
            }
            show();
        }
    }

    private void launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Started from the application, the intent is only recorded in the shadow's queue; show
        // turns it into an activity.
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Runs what is due, starts the app's own activities that were asked for, and prints the screen. */
    private void show() throws Exception {
        // Runs tasks due now without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // Drains every queued intent in order; each explicit one replaces current, so the last one
        // built is the one printed.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                if (current != null) {
                    // The previous activity is paused and stopped but never destroyed or resumed
                    // again.
                    current.pause().stop();
                }
                // setup takes the activity through create, start and resume, and the intent is
                // passed so its extras reach the activity.
                current = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            } else {
                // Intents without a component, such as the store view or a chooser, are printed as
                // leaving the app; a chooser's wrapped intent is printed too.
                Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("leaves: " + intent.getAction() + " " + intent.getData()
                        + (inner == null ? "" : " with " + inner.getAction() + " " + inner.getData()));
            }
        }
        System.out.println("screen: " + current.get().getClass().getSimpleName()
                + (current.get().isFinishing() ? " (finished)" : ""));
        print(current.get().getWindow().getDecorView(), "text: ");
        // Only the most recently created dialog is considered; an older dialog still showing is
        // not printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print(dialog.getWindow().getDecorView(), "dialog: ");
        }
    }

    /** The shown dialog, or else the current activity. */
    private View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (dialog != null && dialog.isShowing() ? dialog.getWindow() : current.get().getWindow()).getDecorView();
    }

    /** The first view of the type below view that shows text, or that shows anything when text is null. */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // With a null text the type match alone is enough; contentEquals compares character
        // content, so styled text still matches plain text.
        if (type.isInstance(view) && (text == null
                || view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        T found = null;
        // Depth-first in child order, stopping at the first match.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), type, text);
        }
        return found;
    }

    private static void print(View view, String prefix) {
        // An invisible or gone view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so blank views print no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(prefix + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), prefix);
        }
    }
}
