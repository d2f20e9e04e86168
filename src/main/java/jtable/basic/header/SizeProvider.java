/*
 * Lets padding code read the unpadded sizes and reach the renderer component itself through self.
 */
package jtable.basic.header;

import java.awt.Component;
import java.awt.Dimension;

/**
 * A header renderer's sizes without the padding that a delegate adds.
 */
public interface SizeProvider {

	Dimension getBasePreferredSize();

	Dimension getBaseMinimumSize();

	Component self();
}
