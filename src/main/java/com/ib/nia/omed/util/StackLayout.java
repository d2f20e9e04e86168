/*
 * A LayoutManager that stacks the visible children top to bottom at their preferred heights and
 * stretches each to the container's inner width; hidden children take no space. Size queries add
 * up the child heights, take the widest child and add the insets. It keeps no per-component state,
 * so the add and remove hooks are empty.
 */
package com.ib.nia.omed.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/** Lays the visible components one below the other at their preferred heights, each as wide as the container. */
public class StackLayout implements LayoutManager {

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		return size(parent, false);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return size(parent, true);
	}

	private static Dimension size(Container parent, boolean minimum) {
		Insets in = parent.getInsets();
		int width = 0;
		int height = 0;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				// Example: insets of 2 on every side and children preferring 100x20 and 80x30 give
				// a preferred size of 104x54.
				Dimension d = minimum ? c.getMinimumSize() : c.getPreferredSize();
				width = Math.max(width, d.width);
				height += d.height;
			}
		}
		return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		// Width comes from the container, not from the children, so every child fills the inner
		// width.
		int width = parent.getWidth() - in.left - in.right;
		int y = in.top;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				// Layout always uses preferred heights, even when the container is shorter;
				// children below its bottom edge are clipped, not shrunk.
				int h = c.getPreferredSize().height;
				c.setBounds(in.left, y, width, h);
				y += h;
			}
		}
	}
}
