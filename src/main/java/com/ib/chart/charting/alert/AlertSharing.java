/*
 * Keeps one set of share keys for the whole process, and the set only grows. share adds a key once
 * and ignores null and repeats; isShared reports membership and gives false for null.
 */
package com.ib.chart.charting.alert;

import belvalio.chart.share.ShareKey;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The share keys whose alert markers all charts of the key show. */
public final class AlertSharing {

    private static final Set<ShareKey> s_shared = new CopyOnWriteArraySet<>();

    private AlertSharing() {
    }

    public static void share(ShareKey key) {
        if (key != null) {
            s_shared.add(key);
        }
    }

    public static boolean isShared(ShareKey key) {
        return s_shared.contains(key);
    }
}
