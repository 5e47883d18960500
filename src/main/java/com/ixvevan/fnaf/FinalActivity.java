/*
 * Runs a chain of one-shot countdown timers, each changing the status text and then starting the
 * next, with Unity ads possibly shown between steps. When an ad is ready at the end of count1,
 * count2 or count3, it is shown and the chain pauses. The field count records which step the Unity
 * listener resumes in onUnityAdsFinish. After count5, the AdMob interstitial requested in onCreate
 * is shown if it has loaded, and either way a rate dialog follows. The field timer holds the
 * latest step's timer so onDestroy can cancel it.
 */
package com.ixvevan.fnaf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import obtevia.RateDialogHelper;

public class FinalActivity extends AppCompatActivity{
    TextView tv1;
    //Interstitial ad
    private InterstitialAd mInterstitial;
    //Unity ads listener
    private final UnityAdsListener unityadslistener = new UnityAdsListener();

    //Which step to continue with after a Unity ad finishes
    public int count=0;
    //The running step's timer, cancelled when the screen is destroyed
    private CountDownTimer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        //Keep screen on, fullscreen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        tv1=(TextView)findViewById(R.id.textView2);
        tv1.setText("Connection To Server");
        RateDialogHelper.onNewSession(this);
        // The first game id is used here. If no ad is ready after 7 s, count1 initializes again
        // with a second id.
        UnityAds.initialize(this,"YOUR_UNITY_GAME_ID",unityadslistener);
        // The interstitial loads while the timers run, so it has about half a minute to become
        // ready before showAd().
        loadInterstitial();
        // With no Unity ad ever ready the timers take 7 + 8 + 7 + 9 + 8 = 39 s before showAd() is
        // reached.
        count1();
    }


    public void count1() {
        timer = (new CountDownTimer(7000, 1000) {
            // Only onFinish matters in each step; the 1000 ms ticks do nothing.
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                tv1.setText("Download Assets Game");
                if (UnityAds.isReady()){
                    UnityAds.show(FinalActivity.this);
                    // The chain stops here. count2() runs only when the ad finishes and the
                    // listener sees count 2.
                    count=2;
                }else{
                    // With no ad ready, Unity is initialized again with a second game id, and the
                    // chain goes straight on to count2, which checks readiness again 8 s later.
                    UnityAds.initialize(FinalActivity.this,"YOUR_SECOND_UNITY_GAME_ID",unityadslistener);
                    count2();
                }
            }

        }).start();
    }

    public void count2() {
        timer = (new CountDownTimer(8000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                if (UnityAds.isReady()){
                    UnityAds.show(FinalActivity.this);
                    // A count of 3 tells the listener to resume with count3 once this ad finishes.
                    count=3;
                }else{
                    count3();
                }
                // This text is set after either branch, so it appears both while an ad plays and
                // while count3 runs.
                tv1.setText("Loading : Level 1");
            }

        }).start();
    }

    public void count3() {
        timer = (new CountDownTimer(7000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                tv1.setText("Reading Files...");
                if (UnityAds.isReady()) {
                    UnityAds.show(FinalActivity.this);
                    // A count of 4 makes the listener resume with count4, the last step that can
                    // be paused.
                    count=4;
                }else{
                    count4();
                }
            }

        }).start();
    }

    public void count4() {
        // count4 never shows an ad, so count4 and count5 always run back to back, 9 + 8 = 17 s.
        timer = (new CountDownTimer(9000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                tv1.setText("Importing Assets");
                count5();
            }

        }).start();
    }

    public void count5() {
        timer = (new CountDownTimer(8000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                tv1.setText("Error importing Data !");
                // The chain ends here. showAd leads to the rate dialog whether or not the
                // interstitial loaded.
                showAd();
            }

        }).start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closing the screen triggers onDestroy, which cancels the running timer.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the current step's timer keeps its onFinish from running after the screen is
        // gone.
        timer.cancel();
        super.onDestroy();
    }


    public void loadInterstitial() {
        mInterstitial=new InterstitialAd(getApplicationContext());
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
        AdRequest adRequest=new AdRequest.Builder().build();
        mInterstitial.loadAd(adRequest);
    }

    public void showAd(){
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
            // Closing the interstitial leads to the rate dialog. With no loaded ad, the else
            // branch shows the dialog at once.
            mInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    showRateDialog();
                }
            });
        }else{
            showRateDialog();
        }
    }

    private void showRateDialog() {
        AlertDialog.Builder builder;
        // On API 21 and above the Material alert theme is used; older devices get the builder's
        // default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(FinalActivity.this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("Rate Us ")
                .setMessage("If you Like Our Games Please Rate Us :) ")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The store URL is built from this app's own package name, so it matches
                        // whatever package the app is installed under.
                        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                        final Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);

                        // The dialog sets only a positive button, and this screen closes only
                        // after the store link is opened.
                        finish();
                    }

                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }


    /**
     * Only onUnityAdsFinish acts. The ready, error and start callbacks are empty.
     */
    @SuppressWarnings("deprecation")
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(final String zoneId) {
        }

        @Override
        public void onUnityAdsError(final UnityAds.UnityAdsError error, final String message) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsFinish(final String placementId, final UnityAds.FinishState finishState) {
            // count picks the step to resume: 2 runs count2, 3 runs count3 and 4 runs count4. Any
            // other value, such as the initial 0, does nothing.
            if(count==2){
                count2();
            }else if(count==3) {
                count3();
            }else if(count==4){
                count4();
            }
        }
    }
}
