/*
 * Runnable for the pop-up link: each run builds the message text anew from the permissions and
 * passes it to their showWarning.
 */
package scanner.permission;

/**
 * The link of a restriction pop-up: tells the user how to get the permission that the item needs.
 */
public class PermissionPopupAction implements Runnable {

	private final ScannerAccessPermissions m_permissions;

	public PermissionPopupAction(ScannerAccessPermissions permissions) {
		m_permissions = permissions;
	}

	@Override
	public void run() {
		m_permissions.showWarning(m_permissions.buildMessageText(false, null), null);
	}
}
