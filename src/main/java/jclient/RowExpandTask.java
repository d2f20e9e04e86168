/*
 * Runnable holding a clearing model and a row index, both fixed at construction, that calls expand
 * with that index each time it runs.
 */
package jclient;

import feature.clearing.ClearingModel;

/** Expands the clearing table's row. */
final class RowExpandTask implements Runnable {
    final QAHelper helper;
    private final ClearingModel m_model;
    private final int m_row;

    RowExpandTask(QAHelper helper, ClearingModel model, int row) {
        this.helper = helper;
        m_model = model;
        m_row = row;
    }

    @Override
    public void run() {
        m_model.expand(m_row);
    }
}
