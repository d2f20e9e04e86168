package veldaren.plaf;

import feature.bulletin.BulletinEvent;
import feature.bulletin.BulletinListener;

class BulletinActionListener implements BulletinListener {

	final StatusButton owner;

	BulletinActionListener(StatusButton owner) {
		this.owner = owner;
	}

	@Override
	public void onBulletinEvent(BulletinEvent event) {
		// Only NEW bulletin events refresh. All others are ignored.
		if (event.getType() == BulletinEvent.NEW) {
			owner.refresh();
		}
	}
}
