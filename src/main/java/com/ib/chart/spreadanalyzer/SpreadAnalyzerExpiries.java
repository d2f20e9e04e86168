/*
 * Picks the expiries a dual expiry analysis shows. The near one comes from the content, per
 * contract when a definition is given; the far one is a definition's or a group pair's later
 * expiry. domainRange builds a symmetric axis range from the definitions' domains, and methods
 * return null rather than a guess when a side is missing.
 */
package com.ib.chart.spreadanalyzer;

import com.ib.chart.spreadanalyzer.business.ScanDefinition;
import com.ib.chart.spreadanalyzer.business.ScanGroup;
import com.ib.jolt.ref.time.Expiry;

import feature.spreadanalyzer.SpreadAnalyzerDualExpiryContent;

import java.util.Collection;

import org.jfree.data.Range;

/**
 * The near and far expiries of the dual expiry spread analyzer: the near one is the analysis'
 * expiry, the far one the later expiry of a scan or of a calendar spread's pair.
 */
public final class SpreadAnalyzerExpiries {

    private SpreadAnalyzerExpiries() {
    }

    public static boolean sameExpiry(Expiry a, Expiry b) {
        // Compares toYYYYMMDD strings, so expiries on the same day are equal; two nulls are equal,
        // and a single null is not.
        return a == null ? b == null : b != null && a.toYYYYMMDD().equals(b.toYYYYMMDD());
    }

    public static Expiry nearExpiry(SpreadAnalyzerDualExpiryContent content, ScanDefinition definition) {
        if (content == null) {
            return null;
        }
        return definition == null ? content.getExpiry() : content.getExpiryFor(definition.getMarketData());
    }

    /** The definition's expiry when it comes after the near one; null otherwise. */
    public static Expiry farExpiry(SpreadAnalyzerDualExpiryContent content, ScanDefinition definition) {
        Expiry near = nearExpiry(content, definition);
        Expiry expiry = definition == null ? null : definition.getExpiry();
        // For example, near on day 10 and a definition on day 40 gives day 40; an equal or earlier
        // definition gives null; with no near, any definition expiry is taken.
        return expiry != null && (near == null || expiry.compareTo(near) > 0) ? expiry : null;
    }

    /** The earlier expiry of a calendar spread's pair; the analysis' expiry for a group of one expiry. */
    public static Expiry nearGroupExpiry(SpreadAnalyzerDualExpiryContent content, ScanGroup group) {
        if (group.getPairedExpiry() == null || group.getExpiry() == null) {
            return content == null ? null : content.getExpiry();
        }
        // On a tie, getExpiry is returned.
        return group.getExpiry().compareTo(group.getPairedExpiry()) <= 0 ? group.getExpiry() : group.getPairedExpiry();
    }

    /** The later expiry of a calendar spread's pair; null for a group of one expiry. */
    public static Expiry farGroupExpiry(SpreadAnalyzerDualExpiryContent content, ScanGroup group) {
        if (group.getPairedExpiry() == null || group.getExpiry() == null) {
            return null;
        }
        // On a tie, the paired expiry is returned, since only a strictly later getExpiry wins.
        return group.getExpiry().compareTo(group.getPairedExpiry()) > 0 ? group.getExpiry() : group.getPairedExpiry();
    }

    /** The widest domain of the definitions, either side of no change; null without any. */
    public static Range domainRange(Collection<ScanDefinition> definitions) {
        double widest = 0;
        for (ScanDefinition definition : definitions) {
            if (definition != null) {
                // Null definitions are skipped and signs dropped: domains 5, -12 and 8 give
                // Range(-12, 12); all zero, or no definitions, give null.
                widest = Math.max(widest, Math.abs(definition.getDomain()));
            }
        }
        return widest > 0 ? new Range(-widest, widest) : null;
    }
}
