/*
 * A three-way choice that a route label applies when deciding which locations to keep.
 */
package scanner;

/**
 * Which locations a route label keeps: any, real-time ones, or those permissioned for delayed
 * data only.
 */
public enum DeliveryCriteria {
	ANY, REALTIME, NON_REALTIME_PERMISSIONED
}
