/*
 * A Runnable that asks the clearing model to expand all its rows when it runs, so the expansion
 * can be queued rather than done at once.
 */
package jclient;

import feature.clearing.ClearingModel;

/** Expands all the clearing table's rows. */
final class ExpandAllTask implements Runnable {
    final QAHelper helper;
    private final ClearingModel m_model;

    ExpandAllTask(QAHelper helper, ClearingModel model) {
        this.helper = helper;
        m_model = model;
    }

    @Override
    public void run() {
        m_model.expandAll();
    }
}
