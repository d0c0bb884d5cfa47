package com.drateno.ua;

import android.content.Context;

import androidx.annotation.NonNull;

import com.drateno.android.sdk.kit.YLog;
import com.drateno.android.sdk.kit.YPrivacy;
import com.drateno.ua.callback.Yodo1UADeepLinkListener;
import com.drateno.ua.helper.Yodo1UAHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point of the Drateno UA SDK. Forwards privacy settings, initialization, event tracking and
 * purchase tracking to the UA helper.
 */

public class Yodo1UA {

    private static final String TAG = "[Yodo1UA]";
    /**
     * One shared helper is fetched when the class loads, and every static method below forwards to
     * it.
     */
    private static final Yodo1UAHelper helper = Yodo1UAHelper.getInstance();
    /**
     * A single YPrivacy holds all three flags, so setting one flag keeps the values set earlier.
     */
    private static final YPrivacy privacy = new YPrivacy();

    /**
     * Get SDK version
     * @return version
     */
    public static String getSdkVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Enable Debug mode
     * @param debugLog debug
     */
    public static void setDebugLog(boolean debugLog) {
        YLog.setDebugMode(debugLog);
    }

    /**
     * If developer doesn't want to track user’s data, they can enable ageRestrictedUser flag at run-time.
     * @param underAgeOfConsent boolean
     */
    public static void setAgeRestrictedUser(final boolean underAgeOfConsent) {
        YLog.d(TAG, "The setAgeRestrictedUser method is called...underAgeOfConsent:" + underAgeOfConsent);
        // The whole privacy object is pushed to the helper after each change, not just the flag
        // that changed.
        privacy.setAgeRestrictedUser(underAgeOfConsent);
        helper.setPrivacy(privacy);
    }

    /**
     * Set user's GDPR rights
     * @param consent boolean
     */
    public static void setHasUserConsent(final boolean consent) {
        YLog.d(TAG, "The setHasUserConsent method is called...setUserConsent:" + consent);
        privacy.setHasUserConsent(consent);
        helper.setPrivacy(privacy);
    }

    /**
     * Set the user's do-not-sell flag
     * @param doNotSell boolean
     */
    public static void setDoNotSell(boolean doNotSell) {
        YLog.d(TAG, "The setDoNotSell method is called...doNotSell:" + doNotSell);
        privacy.setDoNotSell(doNotSell);
        helper.setPrivacy(privacy);
    }

    /**
     * Initialize UA SDK
     * @param context context
     */
    public static void initialize(Context context) {
        // With no config, the dev key stays at the placeholder "YOUR_APPSFLYER_DEV_KEY".
        initialize(context, new UAInitConfig());
    }
    public static void initialize(Context context, UAInitConfig config) {
        // config.toString() is called before anything else, so a null config throws
        // NullPointerException here and the helper is never reached.
        YLog.d(TAG, "The initialize method is called...config:" + config.toString());
        helper.initialize(context, config);
    }

    /**
     * Set the deep link listener
     * @param uaDeepLinkListener listener
     */
    public static void setDeepLinkListener(Yodo1UADeepLinkListener uaDeepLinkListener) {
        YLog.d(TAG, "The setDeepLinkListener is called ...");
        helper.setDeepLinkListener(uaDeepLinkListener);
    }

    /**
     * Track your game events
     * @param context context
     * @param eventName event name
     * @param eventValues event values
     */
    public static void trackEvent(final Context context, final String eventName, final JSONObject eventValues) {
        YLog.d(TAG, "The trackEvent method is called ...");
        helper.trackEvent(context, eventName, eventValues);
    }

    /**
     * Validate and track an in-app purchase
     * @param context context
     * @param publicKey public key
     * @param signature signature
     * @param purchaseData purchase data
     * @param price price
     * @param currency currency
     */
    public static void validateAndTrackInAppPurchase(final Context context, final String publicKey, final String signature, final String purchaseData,
                                                     final String price, final String currency) {
        YLog.d(TAG, "The validateAndTrackInAppPurchase method is called" +
                ", publicKey: " + publicKey +
                ", signature: " + signature +
                ", purchaseData: " + purchaseData +
                ", currency: " + currency);

        // Any exception from the helper is only printed, so the caller gets no failure signal. No
        // additional parameters are passed.
        try {
            helper.validateAndTrackInAppPurchase(context, publicKey, signature, purchaseData, price, currency, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set custom user id
     * @param userID user id
     */
    public static void setCustomUserID(final String userID)
    {
        YLog.d(TAG, "The setCustomUserID method is called ...");
        // As with purchases, failures are printed and swallowed.
        try {
            helper.setCustomUserID(userID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Add your own properties for users
     * @param customData custom data
     */
    public static void setAdditionalData(final JSONObject customData)
    {
        YLog.d(TAG, "The setAdditionalData method is called ...");
        try {
            helper.setAdditionalData(customData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the options for initialize. The dev key defaults to a placeholder until it is set
     * directly or read from JSON.
     */
    public static class UAInitConfig {
        public String appsFlyerDevKey = "YOUR_APPSFLYER_DEV_KEY";

        public UAInitConfig() {
        }

        public UAInitConfig(JSONObject jsonObject) {
            // A null object leaves the placeholder key in place.
            if (jsonObject == null) return;
            try {
                // If "appsflyer_dev_key" is absent, the JSONException is printed and the
                // placeholder is kept.
                this.appsFlyerDevKey = jsonObject.getString("appsflyer_dev_key");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public String toString() {
            // Only the dev key is written, giving {"appsflyer_dev_key":"..."}. The initialize log
            // prints this text.
            JSONObject object = new JSONObject();
            try {
                object.put("appsflyer_dev_key", appsFlyerDevKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }
}
