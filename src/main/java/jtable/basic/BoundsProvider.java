/*
 * Declares one method, getBounds2, returning a Rectangle that each implementer supplies.
 */
package jtable.basic;

import java.awt.Rectangle;

public interface BoundsProvider {

	Rectangle getBounds2();
}
