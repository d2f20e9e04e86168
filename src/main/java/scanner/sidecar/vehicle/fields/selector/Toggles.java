package scanner.sidecar.vehicle.fields.selector;

/**
 * The switches of the anchored pop-up's code paths; the plain path has primary on and alternate
 * off.
 */
final class Toggles {

	private static boolean s_primary = true;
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
