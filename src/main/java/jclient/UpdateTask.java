/*
 * Runs one refresh of the description panel given at construction; each run calls refreshContent
 * on that panel.
 */
package jclient;

/** Shows the description model's content in the panel again. */
class UpdateTask implements Runnable {
    private final DescriptionPanel m_panel;

    UpdateTask(DescriptionPanel panel) {
        m_panel = panel;
    }

    @Override
    public void run() {
        m_panel.refreshContent();
    }
}
