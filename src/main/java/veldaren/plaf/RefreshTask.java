/*
 * Tells each of the owner's refresh listeners its current refreshing state, then flips that state.
 * With flag one set and the state false, every listener receives false and the state becomes true.
 */
package veldaren.plaf;

import java.util.Iterator;

class RefreshTask implements Runnable {

	final Refreshable owner;

	RefreshTask(Refreshable r) {
		owner = r;
	}

	@Override
	public void run() {
		boolean f1 = DisplayFlags.isFlagOne();
		Iterator iterator = Refreshable.getListeners(owner).iterator();
		while (iterator.hasNext()) {
			((RefreshListener) iterator.next()).onRefresh(Refreshable.isRefreshing(owner));
			// With flag one clear, only the first listener is told and the method returns before
			// the state is touched.
			if (!f1) {
				return;
			}
		}
		// The state is flipped only while flag one is set.
		Refreshable.setRefreshing(owner, f1 ^ Refreshable.isRefreshing(owner));
	}
}
