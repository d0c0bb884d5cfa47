/*
 * Holds the event name string for in-app purchase events.
 */
package com.drateno.ua.constants;

public class Yodo1UAInAppEventType {
    /**
     * In-app purchase.
     */
    final static public String PURCHASE = "y_ua_purchase";
}
