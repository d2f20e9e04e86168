/*
 * Callback for a tab whose saved column layout may change; the flag says whether it now differs.
 */
package scanner;

/**
 * A tab told when the user changes its saved column layout.
 */
public interface ModifiableLayoutTab {

	void setLayoutModified(boolean modified);
}
