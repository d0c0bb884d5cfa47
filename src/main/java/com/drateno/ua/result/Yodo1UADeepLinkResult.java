/*
 * An immutable value that an adapter builds from its SDK's deep link result and hands to the
 * game's Yodo1UADeepLinkListener.
 */
package com.drateno.ua.result;

import org.json.JSONObject;

/**
 * What the deep link listener receives.
 */
public class Yodo1UADeepLinkResult {

    /**
     * The AppsFlyer adapter converts its SDK's status by name, so these names must match that
     * SDK's DeepLinkResult.Status.
     */
    public enum Status {
        FOUND, NOT_FOUND, ERROR
    }

    private final Status status;
    /**
     * Null when no link came, and also when a link carries no deep_link_value parameter.
     */
    private final String deepLinkValue;
    /**
     * Every parameter of the link, deep_link_value among them, or null when there is no link.
     */
    private final JSONObject parameters;

    public Yodo1UADeepLinkResult(Status status, String deepLinkValue, JSONObject parameters) {
        this.status = status;
        this.deepLinkValue = deepLinkValue;
        this.parameters = parameters;
    }

    public Status getStatus() {
        return status;
    }

    public String getDeepLinkValue() {
        return deepLinkValue;
    }

    public JSONObject getParameters() {
        return parameters;
    }
}
