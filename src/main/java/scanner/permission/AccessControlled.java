/*
 * Exposes an item's two names and its three restriction flags to the permission code.
 */
package scanner.permission;

/**
 * An item of the scan parameters whose use the access levels control.
 */
public interface AccessControlled {

	String getDisplayName();

	String getShortName();

	boolean isDelayed();

	boolean isRestricted();

	boolean isUnrestricted();
}
