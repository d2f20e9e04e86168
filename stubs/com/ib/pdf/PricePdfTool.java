package com.ib.pdf;

import com.ib.jolt.util.GuiIf;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Stand-in for the outside price PDF tool (normally loaded from pricepdf.jar): a plain panel that
 * lets the hosting window open. It draws no price distributions.
 */
public class PricePdfTool implements GuiIf {
    private final JPanel panel = new JPanel(new BorderLayout());

    public PricePdfTool() {
        panel.add(new JLabel("Price PDF tool is not installed (pricepdf.jar)", SwingConstants.CENTER), BorderLayout.CENTER);
        panel.setPreferredSize(new Dimension(480, 320));
    }

    @Override
    public Container getContentPane() {
        return panel;
    }
}
