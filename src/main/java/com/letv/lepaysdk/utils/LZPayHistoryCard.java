/*
 * Looks up a card in a static map keyed by token, channel id and pay type joined with |. A null
 * part becomes the text null in the key.
 */
package com.letv.lepaysdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The card last used per token, channel and pay type, kept for this process.
 */
public class LZPayHistoryCard {

    private static final Map<String, String> CARDS = new HashMap<String, String>();

    public static String getChannelCard(String token, String channelId, String payType) {
        return CARDS.get(token + "|" + channelId + "|" + payType);
    }
}
