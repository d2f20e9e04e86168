package jtable.basic;

/**
 * A text renderer that drops the previous cell's icon before each cell, so that icons are only
 * painted where the value sets one.
 */
public class TextRenderer$EfficientIconRenderer extends TextRenderer {

	@Override
	protected boolean shouldCleanUpIcon() {
		return true;
	}
}
