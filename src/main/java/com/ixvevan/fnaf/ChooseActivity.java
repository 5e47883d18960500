/*
 * Shows a screen with a banner ad and, when the root layout is tapped, shows an interstitial if
 * one has loaded, then opens FinalActivity and closes itself. The interstitial is requested in
 * onCreate, so a tap before it loads goes straight to FinalActivity. After the ad is closed, its
 * listener makes the same move.
 */
package com.ixvevan.fnaf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ChooseActivity extends AppCompatActivity{
    
    RelativeLayout rl;
    private InterstitialAd mInterstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        //Keep screen on, fullscreen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        rl=(RelativeLayout)findViewById(R.id.activity_sp);
        //Banner ad
        AdView adView=(AdView)findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        loadInterstitial();
        // Any tap on the root layout, not a single button, starts the ad-then-advance step.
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
        AdRequest adRequest=new AdRequest.Builder().build();
        mInterstitial.loadAd(adRequest);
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
        }else{
            startActiv();
        }
    }

    public void startActiv () {
        Intent inte=new Intent(this, FinalActivity.class);
        startActivity(inte);
        // Closing this screen means Back from FinalActivity does not come back to it.
        finish();
    }
}
