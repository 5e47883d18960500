/*
 * Tests the rating prompt through FinalActivity, whose setup starts a session. Each visit builds a
 * new activity, while the session count and done flag carry over between visits within one test.
 * Each test needs the count to start at zero, since it expects the first two visits to show
 * nothing, and it reads started intents from the shadow application's queue.
 */
package obtevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RatingBar;

import com.ixvevan.fnaf.FinalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogHelperTest {
    /** Starts the loading screen, which begins a session, and returns the prompt it shows, if any. */
    private static Dialog visit() {
        Robolectric.buildActivity(FinalActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog left from an earlier visit that is no longer showing counts as no prompt.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The first two visits must show nothing and the third must prompt, matching the threshold of
     * three sessions.
     */
    private static Dialog thirdVisit() {
        assertNull(visit());
        assertNull(visit());
        return visit();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void rate(Dialog prompt, float stars) {
        ((RatingBar) prompt.findViewById(R.id.ratingBar)).setRating(stars);
        prompt.findViewById(R.id.btnRate).performClick();
        // The rate button dismisses the prompt before choosing where to go.
        assertFalse(prompt.isShowing());
    }

    @Test
    public void fourStarsFromTheThirdSessionOpenStorePageAndAskNoMore() {
        // Four stars is the lowest rating that goes to the store.
        rate(thirdVisit(), 4);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixvevan.fnaf", store.getDataString());
        // The fourth session shows nothing because rating set the done flag.
        assertNull(visit());
    }

    @Test
    public void threeStarsOpenFeedbackWhoseSendStartsMailChooserAndAskNoMore() {
        rate(thirdVisit(), 3);
        // Three stars starts no activity; the feedback dialog is now the newest dialog.
        assertNull(nextStarted());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSend).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        // The feedback dialog was dismissed by send, so a null here means no new prompt appeared.
        assertNull(visit());
    }

    @Test
    public void cancelClosesThePromptAndTheNextSessionAsksAgain() {
        Dialog prompt = thirdVisit();
        prompt.findViewById(R.id.btnCancel).performClick();
        assertFalse(prompt.isShowing());
        // Cancel writes no done flag, so the fourth session prompts again.
        assertNotNull(visit());
    }
}
