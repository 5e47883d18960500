// Stand-in for the ad consent SDK, which no registry serves. With no consent server the user's location
// is unknown, so checkConsent answers true; the ad request is the real AdMob one.
package com.ayoubfletcher.consentsdk;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class ConsentSDK {
    public interface ConsentCallback {
        void onResult(boolean isRequestLocationInEeaOrUnknown);
    }

    public static class Builder {
        /**
         * Every builder setting is ignored here; the library keeps them.
         */
        public Builder(Context context) {
        }

        public Builder addTestDeviceId(String testDeviceId) {
            return this;
        }

        public Builder addCustomLogTag(String customLogTag) {
            return this;
        }

        public Builder addPrivacyPolicy(String privacyPolicyURL) {
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            return this;
        }

        public ConsentSDK build() {
            return new ConsentSDK();
        }
    }

    public void checkConsent(ConsentCallback callback) {
        callback.onResult(true);
    }

    public static AdRequest getAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }
}
