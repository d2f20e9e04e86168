/*
 * Passes png, jpg, jpeg and gif files, with Images as the default name.
 */
package com.ib.chart;

/** File chooser filter for saved chart images. */
public class ImageFileFilter extends ChartFileFilter {

    public ImageFileFilter(String description) {
        super(description, "Images", ".png", ".jpg", ".jpeg", ".gif");
    }
}
