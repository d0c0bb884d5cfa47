/*
 * Runs the README's calls in order against a Robolectric Activity opened by a deep link URI.
 * Privacy flags and the listener are set first, then initialize runs, then an event, a signed
 * purchase, the user ID and data, and a last event that carries them.
 */
package com.drateno.ua;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.drateno.ua.constants.Yodo1UAInAppEventParam;

import java.security.KeyPairGenerator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's example: a game's part under Robolectric, with the log printed to the console.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void main() throws Exception {
        // Sends all Android log output, including the AppsFlyer requests logged as JSON, to the
        // console.
        ShadowLog.stream = System.out;
        // start reads this intent's data URI as the deep link, so the listener prints FOUND, value
        // summer_sale, and parameters holding both deep_link_value and campaign=mail.
        Activity activity = Robolectric.buildActivity(Activity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mygame://open?deep_link_value=summer_sale&campaign=mail"))).create().get();

        Yodo1UA.setDebugLog(true);
        Yodo1UA.setAgeRestrictedUser(false);
        Yodo1UA.setHasUserConsent(true);
        Yodo1UA.setDoNotSell(false);
        // Set before initialize, so it already receives the result produced during initialize.
        Yodo1UA.setDeepLinkListener(result -> System.out.println("Deep link " + result.getStatus()
                + ", value " + result.getDeepLinkValue() + ", parameters " + result.getParameters()));
        Yodo1UA.initialize(activity, new Yodo1UA.UAInitConfig(new JSONObject("{\"appsflyer_dev_key\":\"my-dev-key\"}")));

        Yodo1UA.trackEvent(activity, "level_complete",
                new JSONObject().put(Yodo1UAInAppEventParam.CONTENT_ID, "level_5").put(Yodo1UAInAppEventParam.QUANTITY, 3));

        // Google Play signs purchaseData with the app's key; here the example makes the key pair.
        String purchaseData = "{\"orderId\":\"GPA.1234\",\"productId\":\"gems_100\"}";
        // Uses a new key pair on each run; signed[0] is the Base64 public key and signed[1] the
        // signature, so validation passes.
        String[] signed = Yodo1UATest.sign(KeyPairGenerator.getInstance("RSA").generateKeyPair(), purchaseData);
        Yodo1UA.validateAndTrackInAppPurchase(activity, signed[0], signed[1], purchaseData, "0.99", "USD");

        Yodo1UA.setCustomUserID("player-42");
        Yodo1UA.setAdditionalData(new JSONObject().put("vip_level", 2));
        // A null value map still logs an event, and that event carries player-42 and vip_level 2
        // from the two calls above.
        Yodo1UA.trackEvent(activity, "login", null);
    }
}
