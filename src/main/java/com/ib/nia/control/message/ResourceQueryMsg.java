/*
 * Defines whether a resource query subscribes to a resource or drops it.
 */
package com.ib.nia.control.message;

/** A query of the model service for a resource such as the data of an expiry. */
public class ResourceQueryMsg {
	public enum SubscriptionType {
		SUBSCRIBE, UNSUBSCRIBE
	}
}
