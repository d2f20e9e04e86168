/*
 * A Runnable that revalidates the content pane of the reload listener's owner frame and then
 * repaints the frame, so a layout change becomes visible.
 */
package jclient;

/** Lays the frame of a reload listener out again once its account changed. */
final class FrameRelayoutTask implements Runnable {
    private final ReloadListener m_listener;

    FrameRelayoutTask(ReloadListener listener) {
        m_listener = listener;
    }

    @Override
    public void run() {
        m_listener.owner.getContentPane().revalidate();
        m_listener.owner.repaint();
    }
}
