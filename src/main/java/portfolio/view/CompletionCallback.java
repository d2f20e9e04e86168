/*
 * Async callback that tells the panel loading has finished whether the partition data arrived or
 * the load failed. The delivered value and the throwable are both ignored.
 */
package portfolio.view;

import feature.partitions.PartitionData;

import jutils.async.AsyncCallback;

//**********************************************
//CompletionCallback
//**********************************************
class CompletionCallback implements AsyncCallback<PartitionData> {
    final PortfolioPanel panel;

    CompletionCallback(PortfolioPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onSuccess(PartitionData value) {
        panel.onLoadComplete();
    }

    @Override
    public void onFailure(Throwable t) {
        panel.onLoadComplete();
    }
}
