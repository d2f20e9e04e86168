package veldaren.plaf;

import feature.bulletin.BulletinEvent;
import feature.bulletin.BulletinListener;

class BulletinDismissListener implements BulletinListener {

	final BulletinHost owner;

	BulletinDismissListener(BulletinHost owner) {
		this.owner = owner;
	}

	@Override
	public void onBulletinEvent(BulletinEvent event) {
		// With flag one set, only NEW events dismiss and refresh. With it clear, every event
		// refreshes without dismissing.
		if (DisplayFlags.isFlagOne()) {
			if (event.getType() != BulletinEvent.NEW) {
				return;
			}
			owner.dismiss(BulletinHost.getDismissible(owner));
		}
		owner.refresh();
	}
}
