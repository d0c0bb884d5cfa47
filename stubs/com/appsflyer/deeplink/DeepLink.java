package com.appsflyer.deeplink;

import org.json.JSONObject;

/**
 * Stand-in for the AppsFlyer SDK's deep link (see com.appsflyer.AppsFlyerLib): the link's parameters,
 * its value among them as deep_link_value.
 */
public class DeepLink {

    private final JSONObject clickEvent;

    public DeepLink(JSONObject clickEvent) {
        this.clickEvent = clickEvent;
    }

    public String getDeepLinkValue() {
        return clickEvent.optString("deep_link_value", null);
    }

    public JSONObject getClickEvent() {
        return clickEvent;
    }
}
