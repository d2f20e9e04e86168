/*
 * Three states as plain constants, with no data attached.
 */
package jtable.active;

public enum TrackingStatus {
	NONE, DELAYED, TRACKING
}
