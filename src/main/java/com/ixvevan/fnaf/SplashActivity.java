package com.ixvevan.fnaf;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;

/**
 * Launch screen: it starts push notifications, waits 7 s, checks consent, then shows an
 * interstitial before LevelActivity.
 */
public class SplashActivity extends AppCompatActivity{
    private InterstitialAd mInterstitial;
    //Cancelled when the screen is destroyed, so Back stops the launch
    private CountDownTimer timer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        //Keep screen on, fullscreen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Loading starts before the 7 s timer, so the interstitial has that time to become ready.
        loadInterstitial();

        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // Only onFinish matters. After 7000 ms it starts the consent check.
        timer = new CountDownTimer(7000,1000){

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                checkConsent();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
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

    public void startActiv(){
        Intent inte=new Intent(this, LevelActivity.class);
        startActivity(inte);
        finish();
    }

    public void checkConsent(){
        ConsentSDK consentSDK  = new ConsentSDK.Builder(this)
                .addTestDeviceId("") // Test device ID
                .addCustomLogTag("CUSTOM_TAG") // Custom log tag
                .addPrivacyPolicy("https://privacy.html") // Privacy policy url
                .addPublisherId("YOUR_ADMOB_PUBLISHER_ID") // AdMob publisher id
                .build();

        // showAd() runs whatever the consent result is, so LevelActivity is always reached once the
        // callback fires.
        consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
            @Override
            public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                showAd();
            }
        });
    }
}
