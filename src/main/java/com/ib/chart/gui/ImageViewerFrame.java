/*
 * Frame titled with the file's name alone, without its directories, that shows the image at that
 * path in a scroll pane. It sizes itself and is disposed on close, but it is not made visible
 * here.
 */
package com.ib.chart.gui;

import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/** Shows a saved chart image. */
public class ImageViewerFrame extends JFrame {

    public ImageViewerFrame(String fileName) {
        super(new File(fileName).getName());
        getContentPane().add(new JScrollPane(new JLabel(new ImageIcon(fileName))));
        pack();
        setLocationByPlatform(true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
}
