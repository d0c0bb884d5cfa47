/*
 * Base type for UA adapters. getCode is the only abstract method, and each tracking and setup
 * method is an empty default that a subclass may override. The class also keeps a privacy object
 * and a deep link listener for subclasses to read.
 */
package com.drateno.ua.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.drateno.android.sdk.kit.YPrivacy;
import com.drateno.ua.Yodo1UA;
import com.drateno.ua.callback.Yodo1UADeepLinkListener;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class Yodo1UAAdapterBase {
    /**
     * Starts as a fresh YPrivacy, so getPrivacy is non-null unless setPrivacy is passed null;
     * setPrivacy stores the given reference as is.
     */
    private YPrivacy privacy = new YPrivacy();
    private Yodo1UADeepLinkListener uaDeepLinkListener;

    public abstract String getCode();

    /**
     * Returns null unless a subclass overrides it.
     */
    public String getSdkVersion() {
        return null;
    }

    public void initialize(@NonNull Context context, Yodo1UA.UAInitConfig config) {
    }

    public void trackEvent(@NonNull Context context, @NonNull String eventName, JSONObject eventValues) {
    }

    public void validateAndTrackInAppPurchase(@NonNull Context ctx, @NonNull String publicKey, @NonNull String signature, @NonNull String purchaseData,
                                              @NonNull String price, @NonNull String currency, HashMap<String, String> additionalParameters) {
    }

    public void setCustomUserID(@NonNull String userID) {
    }

    public void setAdditionalData(@NonNull JSONObject customData) {
    }

    public YPrivacy getPrivacy() {
        return privacy;
    }

    public void setPrivacy(YPrivacy privacy) {
        this.privacy = privacy;
    }

    public Yodo1UADeepLinkListener getUaDeepLinkListener() {
        return uaDeepLinkListener;
    }

    public void setUaDeepLinkListener(Yodo1UADeepLinkListener uaDeepLinkListener) {
        this.uaDeepLinkListener = uaDeepLinkListener;
    }

}
