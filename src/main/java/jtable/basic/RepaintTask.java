/*
 * A Runnable that calls resizeAndRepaint on the header it was given, each time it runs.
 */
package jtable.basic;

/** Repaints a table header once its columns' margins have changed. */
class RepaintTask implements Runnable {
    private final TableHeaderUI m_header;

    RepaintTask(TableHeaderUI header) {
        m_header = header;
    }

    @Override
    public void run() {
        m_header.resizeAndRepaint();
    }
}
