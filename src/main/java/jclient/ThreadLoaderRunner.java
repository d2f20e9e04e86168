/*
 * Runs the given ThreadLoader's run on whatever thread runs this wrapper.
 */
package jclient;

class ThreadLoaderRunner implements Runnable {
    private final ThreadLoader m_loader;

    ThreadLoaderRunner(ThreadLoader loader) {
        m_loader = loader;
    }

    @Override
    public void run() {
        m_loader.run();
    }
}
