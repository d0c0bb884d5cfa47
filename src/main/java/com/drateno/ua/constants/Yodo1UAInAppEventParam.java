package com.drateno.ua.constants;

/**
 * Parameter key constants. Every value carries the y_ua_ prefix, so changing one changes the key
 * every user of the constant passes.
 */
public class Yodo1UAInAppEventParam {
    /**
     * Level of gameplay.
     */
    final static public String CONTENT_ID = "y_ua_content_id";

    /**
     * Any event type that can be used to segment events happening in the game.
     */
    final static public String CONTENT_TYPE = "y_ua_content_type";

    /**
     * Price of the in-app product.
     */
    final static public String REVENUE = "y_ua_revenue";

    /**
     * Currency of the in-app purchase.
     */
    final static public String CURRENCY = "y_ua_currency";

    /**
     * Number of purchased items.
     */
    final static public String QUANTITY = "y_ua_quantity";

    /**
     * Order or receipt ID for the in-app purchase.
     */
    final static public String ORDER_ID = "y_ua_order_id";
}
