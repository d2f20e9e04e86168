package scanner.sidecar;

/**
 * Told when the side-car scanner gets a response from the server.
 */
public interface SidecarScannerListener {

	void onResponse();
}
