/*
 * Checks that a new base font resizes the font types created from the manager's factory and
 * reaches the listeners. Two changes, at 20 and then 30 points, must keep the bold type bold and
 * make it larger, record 30 as the size, and notify the listener twice. A request far above the
 * range is clamped to the maximum.
 */
package com.ib.jolt.gui.fonts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class FontManagerTest {
    @Test
    void aNewBaseFontResizesTheTypesAndNotifiesTheListeners() throws Exception {
        FontMgrIf mgr = FontMgrIf.createFontManager();
        FontTypeIf bold = mgr.createFontFactory().createBold("test.bold", 2);
        AtomicInteger notified = new AtomicInteger();
        mgr.addFontChangeListener(m -> notified.incrementAndGet());

        mgr.onFontChanged(new Font(Font.DIALOG, Font.PLAIN, 20));
        // Waiting on the event thread after each change lets work queued there finish before the
        // size is read.
        SwingUtilities.invokeAndWait(() -> { });
        int size20 = bold.getFont().getSize();
        mgr.onFontChanged(new Font(Font.DIALOG, Font.PLAIN, 30));
        SwingUtilities.invokeAndWait(() -> { });

        assertTrue(bold.getFont().isBold());
        assertTrue(bold.getFont().getSize() > size20);
        assertEquals(30, mgr.getFontSize());
        assertEquals(2, notified.get());
        // A requested size of 1000 is clamped to the maximum.
        assertEquals(mgr.getMaxFontSize(), mgr.getValidFontSize(1000));
    }
}
