/*
 * Shows a screen with a banner ad. When the root layout is tapped, it shows one ad, then opens
 * ChooseActivity and closes itself. An AdMob interstitial is tried first. If that has not loaded,
 * a Unity ad for the "video" placement is shown, and the Unity listener moves on when that ad
 * finishes or an error is reported. With neither ad ready, the move happens at once.
 */
package com.ixvevan.fnaf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class LevelActivity extends AppCompatActivity{
    
    ImageButton play;
    RelativeLayout rl;
    private InterstitialAd mInterstitial;
    //Unity ads listener
    private final UnityAdsListener unityadslistener = new UnityAdsListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        //Keep screen on, fullscreen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Unity must be initialized before isReady("video") in showAd() can report an ad.
        UnityAds.initialize(this,"YOUR_UNITY_GAME_ID",unityadslistener);
        rl=(RelativeLayout)findViewById(R.id.activity_splash);
        //Banner ad
        AdView adView=(AdView)findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        loadInterstitial();
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showAd();
            }
        });

    }

    public void loadInterstitial() {
        mInterstitial=new InterstitialAd(getApplicationContext());
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
        // Unlike the banner's plain builder request, the interstitial request is built by
        // ConsentSDK.getAdRequest.
        mInterstitial.loadAd(ConsentSDK.getAdRequest(this));
    }




    public void showAd(){
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
            mInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    startActiv();
                }
            });
        }else if (UnityAds.isReady("video")){
            UnityAds.show(this);
        }else{
            startActiv();
        }
    }

    public void startActiv(){
        // finish() after starting ChooseActivity keeps Back there from returning to this screen.
        Intent inte=new Intent(this, ChooseActivity.class);
        startActivity(inte);
        finish();
    }


    @SuppressWarnings("deprecation")
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(final String zoneId) {
        }

        @Override
        public void onUnityAdsError(final UnityAds.UnityAdsError error, final String message) {
            // Any reported Unity error moves on to ChooseActivity, the same step a finished ad
            // takes.
            Intent inte=new Intent(LevelActivity.this, ChooseActivity.class);
            startActivity(inte);
            finish();
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsFinish(final String placementId, final UnityAds.FinishState finishState) {
            // The finish state is not checked, so a skipped ad moves on just as a completed one
            // does.
            Intent inte=new Intent(LevelActivity.this, ChooseActivity.class);
            startActivity(inte);
            finish();
        }
    }
}
