/*
 * Callback that receives each BulletinEvent through onBulletinEvent.
 */
package feature.bulletin;

/**
 * Told of every bulletin event.
 */
public interface BulletinListener {

    void onBulletinEvent(BulletinEvent event);
}
