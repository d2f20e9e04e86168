package veldaren.plaf;

import feature.bulletin.BulletinEvent;
import feature.bulletin.BulletinListener;

class BulletinActionListener implements BulletinListener {

	final ButtonRefresher owner;

	BulletinActionListener(ButtonRefresher owner) {
		this.owner = owner;
	}

	@Override
	public void onBulletinEvent(BulletinEvent event) {
		// Only type 1 bulletin events refresh. All others are ignored.
		if (event.getType() == 1) {
			owner.refresh();
		}
	}
}
