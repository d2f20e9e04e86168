/*
 * Acts as a window predicate that accepts only desktop windows containing a ProbabilityTab
 * somewhere in their component tree. The test first checks the window type, then searches the
 * components depth-first and stops at the first lab it finds.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Predicate;

import feature.desktop.DesktopWindow;
import feature.probabilitylab.ProbabilityTab;

/** Accepts the desktop window that shows the PDF (probability) lab. */
class PdfLabMatcher implements Predicate<Window> {
    private final PrivateHotkeyAction m_action;

    PdfLabMatcher(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public boolean test(Window window) {
        // The type check comes first, so the tree is only searched for desktop windows.
        return window instanceof DesktopWindow && holdsLab(window);
    }

    /**
     * Recurses into every nested Container. The cost therefore grows with the size of the window's
     * component tree, and a deeply nested lab is still found.
     */
    private static boolean holdsLab(Container container) {
        for (Component child : container.getComponents()) {
            // The && binds tighter than ||, so a child is descended into only when it is not
            // itself a ProbabilityTab.
            if (child instanceof ProbabilityTab || child instanceof Container && holdsLab((Container) child)) {
                return true;
            }
        }
        return false;
    }
}
