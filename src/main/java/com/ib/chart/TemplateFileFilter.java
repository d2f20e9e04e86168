/*
 * Passes .tpl files, with Chart templates as the default name.
 */
package com.ib.chart;

/** File chooser filter for chart templates (.tpl). */
public class TemplateFileFilter extends ChartFileFilter {

    public TemplateFileFilter(String description) {
        super(description, "Chart templates", ".tpl");
    }
}
