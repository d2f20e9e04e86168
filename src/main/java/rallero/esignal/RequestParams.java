/*
 * A single-getter interface that gives the server's history retention in days.
 */
package rallero.esignal;

/**
 * Limits of the feed's server that shape a request: how many days of history it keeps (0 for
 * unlimited).
 */
public interface RequestParams {

    int getRetentionDays();
}
