/*
 * A Runnable whose run only calls the panel's refreshLayout, so that the call can be scheduled.
 */
package veldaren.html;

/**
 * Measures the page and lays the panel out again once the burst of load and resize events is
 * over.
 */
class LayoutTask implements Runnable {
    final HtmlPanel panel;

    LayoutTask(HtmlPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.refreshLayout();
    }
}
