/*
 * One package-visible int, zero until assigned, read as the collect flag.
 */
package com.letv.autoapk.ui.player;

/**
 * The server's collect state of a video (CollectStateRequest): collected 1 = in the user's favourites.
 */
public class VideoDetail {
    int collected;
}
