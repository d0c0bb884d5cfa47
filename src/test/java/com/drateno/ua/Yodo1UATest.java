/*
 * Drives Yodo1UA as a game would under Robolectric and checks what reached AppsFlyer by reading
 * the last line logged under the AppsFlyer tag. lastEvent parses such a line as request JSON,
 * anonymized sends a throwaway event to read the current anonymize flag, and sign builds a Google
 * Play style signature for the purchase checks. Each test makes its calls through Yodo1UA and then
 * asserts on that last logged request or on the deep link result it captured.
 */
package com.drateno.ua;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.drateno.ua.appsflyer.Yodo1UAAdapterAppsflyer;
import com.drateno.ua.constants.Yodo1UAInAppEventParam;
import com.drateno.ua.constants.Yodo1UAInAppEventType;
import com.drateno.ua.factory.Yodo1UAAdapterFactory;
import com.drateno.ua.result.Yodo1UADeepLinkResult;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * One test a job, through Yodo1UA as a game calls it, read from what the AppsFlyer stand-in logs.
 */
@RunWith(RobolectricTestRunner.class)
public class Yodo1UATest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String lastAppsFlyerLog() {
        // Throws IndexOutOfBoundsException when nothing has been logged under the tag, so callers
        // must first make a call that logs.
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("AppsFlyer");
        return log.get(log.size() - 1).msg;
    }

    private static JSONObject lastEvent() throws Exception {
        // Strips the logEvent prefix, leaving the request JSON. A line of another kind, such as
        // the start line, would fail to parse.
        return new JSONObject(lastAppsFlyerLog().substring("logEvent ".length()));
    }

    private boolean anonymized() throws Exception {
        // An event named e is sent only so that the current anonymize flag appears in a fresh log
        // line.
        Yodo1UA.trackEvent(context, "e", null);
        return lastEvent().getBoolean("anonymized");
    }

    /** Signs purchaseData as Google Play does; gives the Base64 public key and signature. */
    static String[] sign(KeyPair keys, String purchaseData) throws Exception {
        // SHA1withRSA over the UTF-8 bytes, the same scheme validateAndLogInAppPurchase verifies
        // with. NO_WRAP keeps each Base64 string on a single line.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(purchaseData.getBytes(StandardCharsets.UTF_8));
        return new String[] {Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP),
                Base64.encodeToString(signer.sign(), Base64.NO_WRAP)};
    }

    @Test
    public void sdkVersionIsTheBuildVersion() {
        assertEquals("1.0.0", Yodo1UA.getSdkVersion());
    }

    @Test
    public void debugLogFollowsTheSwitch() {
        Yodo1UA.setDebugLog(true);
        // Any call that writes a debug line would do here; setDoNotSell is expected to log under
        // the [Yodo1UA] tag.
        Yodo1UA.setDoNotSell(false);
        assertFalse(ShadowLog.getLogsForTag("[Yodo1UA]").isEmpty());
        // Clearing the log means the check below sees only what happened with debug logging off.
        ShadowLog.clear();
        Yodo1UA.setDebugLog(false);
        Yodo1UA.setDoNotSell(false);
        // getLogs covers every tag, so nothing at all may log while debug is off.
        assertTrue(ShadowLog.getLogs().isEmpty());
    }

    @Test
    public void adapterRegistryLoadsTheAppsflyerAdapter() {
        Yodo1UAAdapterFactory factory = Yodo1UAAdapterFactory.getInstance();
        factory.initAdapters();
        // Exactly one adapter is expected, so registering another one breaks this count.
        assertEquals(1, factory.getAdapters().size());
        assertTrue(factory.getAdapters().get("Appsflyer") instanceof Yodo1UAAdapterAppsflyer);
    }

    @Test
    public void initializeStartsWithTheDevKeyFromJson() throws Exception {
        Yodo1UA.initialize(context, new Yodo1UA.UAInitConfig(new JSONObject("{\"appsflyer_dev_key\":\"key-123\"}")));
        assertEquals("start, dev key: key-123", lastAppsFlyerLog());
        Yodo1UA.initialize(context, new Yodo1UA.UAInitConfig(new JSONObject("{}")));
        // With no appsflyer_dev_key in the JSON, UAInitConfig falls back to this placeholder key.
        assertEquals("start, dev key: YOUR_APPSFLYER_DEV_KEY", lastAppsFlyerLog());
    }

    @Test
    public void deepLinkIsFoundFromTheOpeningUriAndNotFoundWithout() {
        Yodo1UADeepLinkResult[] received = new Yodo1UADeepLinkResult[1];
        // The one-element array lets the lambda store the result it is given.
        Yodo1UA.setDeepLinkListener(result -> received[0] = result);
        // start reads this Activity's intent data, so the link yields deep_link_value=level5 and
        // source=mail.
        Yodo1UA.initialize(Robolectric.buildActivity(Activity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?deep_link_value=level5&source=mail"))).create().get());
        assertEquals(Yodo1UADeepLinkResult.Status.FOUND, received[0].getStatus());
        assertEquals("level5", received[0].getDeepLinkValue());
        // The parameters hold every query parameter of the URI, so source sits next to
        // deep_link_value.
        assertEquals("mail", received[0].getParameters().optString("source"));

        // The Application context is not an Activity, so start finds no URI and reports NOT_FOUND,
        // overwriting received[0].
        Yodo1UA.initialize(context);
        assertEquals(Yodo1UADeepLinkResult.Status.NOT_FOUND, received[0].getStatus());
    }

    @Test
    public void trackEventSendsNameAndValues() throws Exception {
        Yodo1UA.trackEvent(context, Yodo1UAInAppEventType.PURCHASE,
                new JSONObject().put(Yodo1UAInAppEventParam.CONTENT_ID, "sword").put(Yodo1UAInAppEventParam.QUANTITY, 2));
        JSONObject event = lastEvent();
        assertEquals("y_ua_purchase", event.getString("eventName"));
        assertEquals("sword", event.getJSONObject("eventValue").getString("y_ua_content_id"));
        assertEquals(2, event.getJSONObject("eventValue").getInt("y_ua_quantity"));
    }

    @Test
    public void purchaseIsSentOnlyWithAValidSignature() throws Exception {
        String purchaseData = "{\"orderId\":\"GPA.1\",\"productId\":\"gems\"}";
        String[] signed = sign(KeyPairGenerator.getInstance("RSA").generateKeyPair(), purchaseData);
        Yodo1UA.validateAndTrackInAppPurchase(context, signed[0], signed[1], purchaseData, "0.99", "USD");
        JSONObject values = lastEvent().getJSONObject("eventValue");
        // The price string is logged unchanged as af_revenue.
        assertEquals("0.99", values.getString("af_revenue"));
        assertEquals("USD", values.getString("af_currency"));

        // Changing purchaseData after signing, here gems to gold, breaks the signature. No event
        // is logged, and the last line is the failure message.
        Yodo1UA.validateAndTrackInAppPurchase(context, signed[0], signed[1], purchaseData.replace("gems", "gold"), "0.99", "USD");
        assertTrue(lastAppsFlyerLog().startsWith("validateAndLogInAppPurchase: validation failed"));
    }

    @Test
    public void userIdAndUserDataGoWithTheNextEvent() throws Exception {
        // Neither call logs by itself; both values are held and appear in the next event's
        // request.
        Yodo1UA.setCustomUserID("player-42");
        Yodo1UA.setAdditionalData(new JSONObject().put("vip", 3));
        Yodo1UA.trackEvent(context, "login", null);
        assertEquals("player-42", lastEvent().getString("customerUserId"));
        // Reads the same log line again, since no new event was sent in between.
        assertEquals(3, lastEvent().getJSONObject("additionalData").getInt("vip"));
    }

    @Test
    public void anonymizedFollowsEachPrivacyFlag() throws Exception {
        // All three flags are set explicitly, so the first check does not depend on earlier calls.
        Yodo1UA.setAgeRestrictedUser(false);
        Yodo1UA.setHasUserConsent(true);
        Yodo1UA.setDoNotSell(false);
        assertFalse(anonymized());
        // Each flag is flipped alone and restored before the next one, so each true comes from
        // that single flag.
        Yodo1UA.setDoNotSell(true);
        assertTrue(anonymized());
        Yodo1UA.setDoNotSell(false);
        Yodo1UA.setHasUserConsent(false);
        assertTrue(anonymized());
        Yodo1UA.setHasUserConsent(true);
        Yodo1UA.setAgeRestrictedUser(true);
        assertTrue(anonymized());
    }
}
