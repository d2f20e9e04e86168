/*
 * An image observer shared by several images of one window. Each update that ends in a full load,
 * an error or an abort checks whether all pending images are finished, and the one-shot flag makes
 * sure the icons are set only once.
 */
package trader.common;

import java.awt.Image;
import java.awt.Window;
import java.awt.image.ImageObserver;
import java.util.List;

import jutils.thread.OneShotFlag;

/** Sets a window's icons once the last of its images has loaded. */
class ImageLoadObserver implements ImageObserver
{
    private final Image[] m_pending;
    private final OneShotFlag m_done;
    private final Window m_window;
    private final List<Image> m_images;

    ImageLoadObserver(Image[] pending, OneShotFlag done, Window window, List<Image> images)
    {
        m_pending = pending;
        m_done = done;
        m_window = window;
        m_images = images;
    }

    @Override
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
    {
        if ((infoflags & (ALLBITS | ERROR | ABORT)) == 0) {
            // Returning true keeps updates coming for an image that is only partly loaded;
            // returning false ends updates for that image.
            return true;
        }
        if (ComponentUtils.imagesLoaded(m_pending, this) && m_done.trySet(true)) {
            m_window.setIconImages(m_images);
        }
        return false;
    }
}
