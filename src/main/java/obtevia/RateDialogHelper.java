/*
 * Keeps a session counter in a private shared-preferences file and, once it reaches the threshold,
 * shows a rating prompt built from its own layout and buttons. Only the prompt's rate button sets
 * the done flag that stops later prompts. At four stars or more it opens the store page for the
 * running package; below that it chains to a second dialog whose send button opens a mail chooser.
 * onNewSession is the only public entry point, and the two dialog methods run in that order.
 */
package obtevia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RatingBar;

/**
 * Counts the app's sessions and, from the third on, asks for a rating until the user has rated or
 * been sent to feedback. Low ratings go to a feedback email instead of the store.
 */
public class RateDialogHelper {
    /**
     * Sessions count from 1, so the third call to onNewSession is the first one that can prompt.
     */
    private static final int SESSIONS_BEFORE_ASKING = 3;
    private static final String PREFS = "rate_dialog";
    private static final String KEY_SESSIONS = "sessions";
    /**
     * Set only by the rate button, whatever the rating; cancel never sets it, so the prompt comes
     * back next session.
     */
    private static final String KEY_DONE = "done";

    /**
     * Counts a session on every call, even after done is set. Example: a stored count of 2 becomes
     * 3, and 3 >= 3 with done false shows the prompt.
     */
    public static void onNewSession(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int sessions = prefs.getInt(KEY_SESSIONS, 0) + 1;
        // The count is stored before the check, so it grows even when no prompt is shown. apply
        // updates the in-memory preferences at once and writes to disk in the background, so the
        // getBoolean below reads current values.
        prefs.edit().putInt(KEY_SESSIONS, sessions).apply();
        if (sessions >= SESSIONS_BEFORE_ASKING && !prefs.getBoolean(KEY_DONE, false)) {
            showRateDialog(activity, prefs);
        }
    }

    /**
     * show() returns the built dialog, which the button listeners capture so they can dismiss it;
     * the buttons come from the inflated layout, not the dialog's own button slots.
     */
    private static void showRateDialog(final Activity activity, final SharedPreferences prefs) {
        View view = activity.getLayoutInflater().inflate(R.layout.rate_dialog, null);
        final RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        // The title is two string resources around the app's label, with a space added only before
        // the label.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.title_rating_pref) + " "
                        + activity.getApplicationInfo().loadLabel(activity.getPackageManager())
                        + activity.getString(R.string.title_rating_suf))
                .setView(view)
                .show();
        view.findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Done is stored before the branch, so both the store and the feedback outcome end
                // future prompts.
                prefs.edit().putBoolean(KEY_DONE, true).apply();
                // getRating is a float: 4.0 and up goes to the store, while for example 3.5 goes
                // to feedback.
                if (ratingBar.getRating() >= 4) {
                    String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                    // The URL uses the running app's package name, so it points at whichever
                    // package this helper is built into.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    showFeedbackDialog(activity);
                }
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses and writes nothing, which leaves the next session free to
                // prompt again.
                dialog.dismiss();
            }
        });
    }

    private static void showFeedbackDialog(final Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.developer_dlg, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).show();
        view.findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // ACTION_SENDTO with a mailto URI restricts the choice to apps that handle mailto;
                // the subject is the app's label.
                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                email.putExtra(Intent.EXTRA_SUBJECT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
                // Wrapping the intent in a chooser lets the user pick the mail app, with the
                // chooser title taken from a string resource.
                activity.startActivity(Intent.createChooser(email, activity.getString(R.string.send_via)));
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
