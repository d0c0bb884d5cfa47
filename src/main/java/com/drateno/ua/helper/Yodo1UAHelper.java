/*
 * A lazily created singleton that fans each Yodo1UA call out to every adapter the factory holds.
 * Every public method goes through forEachAdapter, which makes sure the factory has loaded its
 * adapters, logs the method name with each adapter's code and then calls that adapter. It keeps no
 * state of its own beyond the single instance.
 */
package com.drateno.ua.helper;

import android.content.Context;

import com.drateno.android.sdk.kit.YLog;
import com.drateno.android.sdk.kit.YPrivacy;
import com.drateno.ua.Yodo1UA;
import com.drateno.ua.adapter.Yodo1UAAdapterBase;
import com.drateno.ua.callback.Yodo1UADeepLinkListener;
import com.drateno.ua.factory.Yodo1UAAdapterFactory;

import java.util.HashMap;
import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * Hands each call of Yodo1UA on to every adapter of the factory.
 */
public class Yodo1UAHelper {

    private static final String TAG = "[Yodo1UAHelper]";

    private static Yodo1UAHelper instance;

    private Yodo1UAHelper() {
    }

    public static Yodo1UAHelper getInstance() {
        // Created on the first call and then reused for the life of the process.
        if (instance == null) {
            instance = new Yodo1UAHelper();
        }
        return instance;
    }

    // The adapters load on first use, so privacy and a listener set before initialize reach them too.
    private void forEachAdapter(String method, Consumer<Yodo1UAAdapterBase> call) {
        Yodo1UAAdapterFactory factory = Yodo1UAAdapterFactory.getInstance();
        factory.initAdapters();
        // If the factory holds no adapter, the loop does nothing and the call is dropped without
        // an error.
        for (Yodo1UAAdapterBase adapter : factory.getAdapters().values()) {
            // The method name passed in is used only in this log line.
            YLog.d(TAG, method + " -> " + adapter.getCode());
            // An exception thrown by one adapter leaves the loop, so the adapters after it never
            // get the call.
            call.accept(adapter);
        }
    }

    public void setPrivacy(YPrivacy privacy) {
        forEachAdapter("setPrivacy", adapter -> adapter.setPrivacy(privacy));
    }

    public void initialize(Context context, Yodo1UA.UAInitConfig config) {
        forEachAdapter("initialize", adapter -> adapter.initialize(context, config));
    }

    public void setDeepLinkListener(Yodo1UADeepLinkListener uaDeepLinkListener) {
        forEachAdapter("setDeepLinkListener", adapter -> adapter.setUaDeepLinkListener(uaDeepLinkListener));
    }

    public void trackEvent(Context context, String eventName, JSONObject eventValues) {
        forEachAdapter("trackEvent", adapter -> adapter.trackEvent(context, eventName, eventValues));
    }

    public void validateAndTrackInAppPurchase(Context context, String publicKey, String signature, String purchaseData,
                                              String price, String currency, HashMap<String, String> additionalParameters) {
        // Every adapter receives the same additionalParameters map.
        forEachAdapter("validateAndTrackInAppPurchase", adapter -> adapter.validateAndTrackInAppPurchase(context, publicKey,
                signature, purchaseData, price, currency, additionalParameters));
    }

    public void setCustomUserID(String userID) {
        forEachAdapter("setCustomUserID", adapter -> adapter.setCustomUserID(userID));
    }

    public void setAdditionalData(JSONObject customData) {
        forEachAdapter("setAdditionalData", adapter -> adapter.setAdditionalData(customData));
    }
}
