package com.ib.jolt.gui.components.icons;

import javax.swing.ImageIcon;

/**
 * Празна икона, ползвана от {@link ImageIconHost} като заместител, когато иконата не може да бъде мащабирана.
 */
final class PlaceholderImageIcon extends ImageIcon {

    /** Създава икона от байтовете на изображение. */
    PlaceholderImageIcon(byte[] cause) {
        // Hands the bytes to ImageIcon unchanged; the host compares this icon by reference, not by
        // content.
        super(cause);
    }

}
