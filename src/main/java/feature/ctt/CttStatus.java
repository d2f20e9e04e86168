/*
 * Keeps the last reported connection flag and record count in static fields, which update
 * overwrites and describe formats. For example, update(true, 42) makes describe return "CTT
 * connected, 42 records". Before any update it reports "not connected, 0 records".
 */
package feature.ctt;

/**
 * Whether the CTT (customer trade ticket) feed is up, as the session last reported it.
 */
public class CttStatus {

	private static boolean s_connected;
	private static int s_records;

	private CttStatus() {
	}

	public static void update(boolean connected, int records) {
		s_connected = connected;
		s_records = records;
	}

	public static String describe() {
		return "CTT " + (s_connected ? "connected" : "not connected") + ", " + s_records + " records";
	}
}
