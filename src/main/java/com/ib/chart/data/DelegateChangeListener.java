/*
 * Forwards any change event from the wrapped dataset to its owner.
 */
package com.ib.chart.data;

import org.jfree.data.general.DatasetChangeEvent;
import org.jfree.data.general.DatasetChangeListener;

/** Passes a change of the delegate on to the listeners of the delegating dataset. */
class DelegateChangeListener implements DatasetChangeListener {
  private final DelegatingXYDataset owner;

  DelegateChangeListener(DelegatingXYDataset owner) {
    this.owner = owner;
  }

  @Override
  public void datasetChanged(DatasetChangeEvent event) {
    // The event is dropped, and the owner is only told that its delegate changed.
    owner.delegateChanged();
  }
}
