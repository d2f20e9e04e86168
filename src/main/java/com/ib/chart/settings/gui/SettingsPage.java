/*
 * Lets a menu list pages by getTitle and show one by calling open.
 */
package com.ib.chart.settings.gui;

/** A page of the chart settings that a menu item opens by its title. */
public interface SettingsPage {

    String getTitle();

    /** Opens the page for the chart's settings. */
    void open();
}
