/*
 * A single method that gives a record's text summary for logging.
 */
package jclient.record;

/** A record's description for logs. */
public interface RecordInfo {
    String getSummary();
}
