package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the AppsFlyer Android SDK, whose work is talking to the AppsFlyer service, which no machine
 * here reaches: only the members the adapter calls. Each request it would send is logged as JSON.
 */
public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private String devKey;
    private DeepLinkListener deepLinkListener;
    private String customerUserId;
    private Map<String, Object> additionalData;
    private boolean anonymized;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void subscribeForDeepLink(DeepLinkListener deepLinkListener) {
        this.deepLinkListener = deepLinkListener;
    }

    /**
     * The conversion data listener and context are ignored here, unlike the real SDK, which
     * reports conversion data to that listener.
     */
    public AppsFlyerLib init(String devKey, Object conversionDataListener, Context context) {
        this.devKey = devKey;
        return this;
    }

    /** A deep link is the data URI of the intent that opened the Activity. */
    public void start(Context context) {
        // Only logs and reads the link from the intent, unlike the real SDK, which starts sending
        // data to the AppsFlyer service.
        Log.i(TAG, "start, dev key: " + devKey);
        Uri uri = context instanceof Activity ? ((Activity) context).getIntent().getData() : null;
        if (deepLinkListener == null) {
            return;
        }
        if (uri == null) {
            deepLinkListener.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.NOT_FOUND, null));
            return;
        }
        Map<String, String> parameters = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            parameters.put(name, uri.getQueryParameter(name));
        }
        deepLinkListener.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.FOUND, new DeepLink(new JSONObject(parameters))));
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> request = new HashMap<>();
        request.put("eventName", eventName);
        request.put("eventValue", eventValues);
        request.put("customerUserId", customerUserId);
        request.put("additionalData", additionalData);
        request.put("anonymized", anonymized);
        Log.i(TAG, "logEvent " + new JSONObject(request));
    }

    /** Google Play signs purchaseData with SHA1withRSA; publicKey is the app's Base64 X.509 key. */
    public void validateAndLogInAppPurchase(Context context, String publicKey, String signature, String purchaseData,
                                            String price, String currency, Map<String, String> additionalParameters) {
        try {
            // Checks the signature locally, unlike the real SDK, which sends the purchase to the
            // AppsFlyer service for validation.
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
            verifier.update(purchaseData.getBytes(StandardCharsets.UTF_8));
            if (!verifier.verify(Base64.decode(signature, Base64.DEFAULT))) {
                throw new SignatureException("the signature does not match purchaseData");
            }
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.e(TAG, "validateAndLogInAppPurchase: validation failed, nothing is sent: " + e.getMessage());
            return;
        }
        Map<String, Object> values = additionalParameters == null ? new HashMap<>() : new HashMap<>(additionalParameters);
        values.put("af_revenue", price);
        values.put("af_currency", currency);
        logEvent(context, "af_purchase", values);
    }

    public void setCustomerUserId(String customerUserId) {
        this.customerUserId = customerUserId;
    }

    public void setAdditionalData(Map<String, Object> additionalData) {
        this.additionalData = additionalData;
    }

    public void anonymizeUser(boolean anonymized) {
        this.anonymized = anonymized;
    }
}
