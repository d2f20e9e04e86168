/*
 * Six change kinds; each value names a part of the record to redraw.
 */
package jclient.record;

/** Which part of a record changed, for the observers that redraw it. */
public enum RecordChangeEnum {
    TOP, DEPTH, TICKS, SOCIAL_SENTIMENT, ANALYST_RATING, STATUS
}
