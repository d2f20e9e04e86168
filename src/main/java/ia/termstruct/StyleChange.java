/*
 * The change key that listeners receive when the curves' fill color changes.
 */
package ia.termstruct;

import veldaren.wintab.ChangeKey;

/** A change of the curves' style, sent to the content's listeners. */
public enum StyleChange implements ChangeKey {
	FILL_COLOR
}
