/*
 * Exposes two static flags read-only through primary and alternate; both start false and no code
 * here sets them.
 */
package scanner.sidecar.vehicle.fields.selector;

/** The switches of the anchored pop-up's code paths; both are off on the plain path. */
final class Toggles {

	private static boolean s_primary;
	private static boolean s_alternate;

	private Toggles() {
	}

	static boolean primary() {
		return s_primary;
	}

	static boolean alternate() {
		return s_alternate;
	}
}
