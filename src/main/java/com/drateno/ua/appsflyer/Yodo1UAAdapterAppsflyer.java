/*
 * Forwards each user acquisition call to the AppsFlyer singleton. JSONObject payloads become maps
 * through toMap, and AppsFlyer deep link results become Yodo1UADeepLinkResult objects for whatever
 * listener the base class holds at that moment. initialize subscribes for deep links before init
 * and start, so a result that start produces already finds the subscription. setPrivacy folds the
 * three privacy flags into one anonymize switch. setCustomUserID and setAdditionalData set values
 * that AppsFlyer keeps and attaches to later events, as the tests read them from the next logged
 * event.
 */
package com.drateno.ua.appsflyer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.drateno.android.sdk.kit.YPrivacy;
import com.drateno.ua.Yodo1UA;
import com.drateno.ua.adapter.Yodo1UAAdapterBase;
import com.drateno.ua.callback.Yodo1UADeepLinkListener;
import com.drateno.ua.factory.Yodo1UABuilder;
import com.drateno.ua.result.Yodo1UADeepLinkResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Adapter of Yodo1UABuilder.UAType.Appsflyer: hands each call on to the AppsFlyer SDK.
 */
public class Yodo1UAAdapterAppsflyer extends Yodo1UAAdapterBase {

    @Override
    public String getCode() {
        // The constant's name, Appsflyer, is also the key under which the factory's adapter map
        // holds this adapter, as the tests look it up.
        return Yodo1UABuilder.UAType.Appsflyer.name();
    }

    @Override
    public void initialize(@NonNull Context context, Yodo1UA.UAInitConfig config) {
        AppsFlyerLib appsFlyerLib = AppsFlyerLib.getInstance();
        // The listener is read when the result comes, so one set after initialize still gets it.
        appsFlyerLib.subscribeForDeepLink(deepLinkResult -> {
            Yodo1UADeepLinkListener listener = getUaDeepLinkListener();
            if (listener == null) {
                return;
            }
            DeepLink deepLink = deepLinkResult.getDeepLink();
            // valueOf converts by constant name, so both Status enums must keep the same names
            // (FOUND, NOT_FOUND, ERROR), or this throws IllegalArgumentException. A null link, as
            // with NOT_FOUND, gives a null value and null parameters.
            listener.onDeepLinking(new Yodo1UADeepLinkResult(Yodo1UADeepLinkResult.Status.valueOf(deepLinkResult.getStatus().name()),
                    deepLink == null ? null : deepLink.getDeepLinkValue(), deepLink == null ? null : deepLink.getClickEvent()));
        });
        // The dev key goes in as UAInitConfig holds it, which is a placeholder when the JSON has
        // no appsflyer_dev_key. No conversion data listener is registered.
        appsFlyerLib.init(config.appsFlyerDevKey, null, context);
        appsFlyerLib.start(context);
    }

    @Override
    public void trackEvent(@NonNull Context context, @NonNull String eventName, JSONObject eventValues) {
        // Event names pass unchanged, so Yodo1UAInAppEventType.PURCHASE arrives as y_ua_purchase.
        AppsFlyerLib.getInstance().logEvent(context, eventName, toMap(eventValues));
    }

    @Override
    public void validateAndTrackInAppPurchase(@NonNull Context ctx, @NonNull String publicKey, @NonNull String signature, @NonNull String purchaseData,
                                              @NonNull String price, @NonNull String currency, HashMap<String, String> additionalParameters) {
        // additionalParameters may be null and is passed on as the same map.
        AppsFlyerLib.getInstance().validateAndLogInAppPurchase(ctx, publicKey, signature, purchaseData, price, currency, additionalParameters);
    }

    @Override
    public void setCustomUserID(@NonNull String userID) {
        AppsFlyerLib.getInstance().setCustomerUserId(userID);
    }

    @Override
    public void setAdditionalData(@NonNull JSONObject customData) {
        AppsFlyerLib.getInstance().setAdditionalData(toMap(customData));
    }

    @Override
    public void setPrivacy(YPrivacy privacy) {
        super.setPrivacy(privacy);
        // Any one risky flag anonymizes the user. Age restricted false, consent true and
        // do-not-sell true gives true; only false, true, false gives false. privacy must not be
        // null, since it is read here.
        AppsFlyerLib.getInstance().anonymizeUser(privacy.isAgeRestrictedUser() || !privacy.isHasUserConsent() || privacy.isDoNotSell());
    }

    /** A null object gives an empty map. */
    private static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // opt leaves nested values as JSONObject or JSONArray instead of turning them into
                // maps.
                map.put(key, json.opt(key));
            }
        }
        return map;
    }
}
