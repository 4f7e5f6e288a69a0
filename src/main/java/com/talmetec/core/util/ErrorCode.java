/*
 * String constants for refusals, each written as a number, a bar and a short text; for example PAY
 * holds 1004 and "pay refused". The codes fall into three blocks: 1001 to 1010 for game calls
 * refused on a normal platform, 2001 to 2022 for refused game call input, and 3001 to 3012 for
 * Dplus calls refused without Dplus. Within each block the numbers run without gaps, and no two
 * constants share a number. None of the text parts contains a bar.
 */
package com.talmetec.core.util;

/**
 * Error codes as "number|short text"; ErrorReporter splits them on the bar.
 */
public final class ErrorCode {
    // Game API refused on a normal (non-game) platform
    public static final String START_LEVEL = "1001|start level refused";
    public static final String FINISH_LEVEL = "1002|finish level refused";
    public static final String FAIL_LEVEL = "1003|fail level refused";
    public static final String PAY = "1004|pay refused";
    public static final String BUY = "1005|buy refused";
    public static final String USE = "1006|use refused";
    public static final String BONUS = "1007|bonus refused";
    public static final String RESUME = "1008|resume refused";
    public static final String PAUSE = "1009|pause refused";
    /**
     * PAY_WITH_ORDER is the last code in the 1000 block, numbered after PAUSE.
     */
    public static final String PAY_WITH_ORDER = "1010|pay with order refused";

    // Game API input refused
    public static final String SET_USER_ID_EMPTY = "2001|user id empty";
    /**
     * The id codes come in pairs: odd numbers mean an empty id and even numbers an id that is too
     * long, for user, game and server ids in turn.
     */
    public static final String SET_USER_ID_TOO_LONG = "2002|user id too long";
    public static final String SET_GAME_ID_EMPTY = "2003|game id empty";
    public static final String SET_GAME_ID_TOO_LONG = "2004|game id too long";
    public static final String SET_SERVER_ID_EMPTY = "2005|server id empty";
    public static final String SET_SERVER_ID_TOO_LONG = "2006|server id too long";
    /**
     * Codes 2007 to 2013 cover payment, payment detail and payment ext; each has a negative check
     * and a channel check, and payment detail also has an empty check.
     */
    public static final String PAYMENT_BAD_CHANNEL = "2007|payment channel out of range";
    public static final String PAYMENT_NEGATIVE = "2008|payment negative";
    public static final String PAYMENT_DETAIL_BAD_CHANNEL = "2009|payment detail channel out of range";
    public static final String PAYMENT_DETAIL_NEGATIVE = "2010|payment detail negative";
    public static final String PAYMENT_DETAIL_EMPTY = "2011|payment detail empty";
    public static final String PAYMENT_EXT_NEGATIVE = "2012|payment ext negative";
    public static final String PAYMENT_EXT_BAD_CHANNEL = "2013|payment ext channel out of range";
    public static final String ITEM_PURCHASE_EMPTY = "2014|item purchase empty";
    public static final String ITEM_PURCHASE_NEGATIVE = "2015|item purchase negative";
    public static final String ITEM_CONSUME_EMPTY = "2016|item consume empty";
    public static final String ITEM_CONSUME_NEGATIVE = "2017|item consume negative";
    public static final String BONUS_NEGATIVE = "2018|bonus negative";
    public static final String BONUS_BAD_CHANNEL = "2019|bonus channel out of range";
    /**
     * Codes 2020 to 2022 are for purchases with a count, kept apart from the plain item purchase
     * codes 2014 and 2015.
     */
    public static final String ITEM_PURCHASE_COUNT_EMPTY = "2020|item purchase with count empty";
    public static final String ITEM_PURCHASE_COUNT_NEGATIVE = "2021|item purchase with count negative";
    public static final String ITEM_PURCHASE_COUNT_BAD_CHANNEL = "2022|item purchase with count channel out of range";

    // Dplus API refused without Dplus
    public static final String TRACK_EVENT_NOT_DPLUS = "3001|track event not dplus";
    /**
     * This is the only code in the 3000 block that is about input rather than Dplus being off.
     */
    public static final String TRACK_EVENT_PARAMS_NULL = "3002|track event params null";
    public static final String TRACK_EVENT_VALUE_NOT_DPLUS = "3003|track event value not dplus";
    public static final String TRACK_ACTION_NOT_DPLUS = "3004|track action not dplus";
    public static final String GET_PROPERTY_NOT_DPLUS = "3005|get property not dplus";
    public static final String GET_USER_ID_NOT_DPLUS = "3006|get user id not dplus";
    /**
     * From TRACK_EVENT to GET_SESSION_INFO these codes follow the order of ActivityTracker's
     * public methods, with FLUSH placed between getUserId and trackEventList.
     */
    public static final String FLUSH_NOT_DPLUS = "3007|flush not dplus";
    public static final String TRACK_EVENT_LIST_NOT_DPLUS = "3008|track event list not dplus";
    public static final String TRACK_JSON_NOT_DPLUS = "3009|track json not dplus";
    public static final String SET_SESSION_TAG_NOT_DPLUS = "3010|set session tag not dplus";
    public static final String END_SESSION_NOT_DPLUS = "3011|end session not dplus";
    public static final String GET_SESSION_INFO_NOT_DPLUS = "3012|get session info not dplus";
}
