/*
 * An icon source that also exposes its AWT image.
 */
package trader.common;

import java.awt.Image;

public interface IconImage extends AppIcon
{
    Image image();
}
