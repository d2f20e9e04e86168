package calvarel.risknav;

import com.ib.jolt.util.DontObfuscate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;

/**
 * Immutable description of a frame to build; the menu list is copied at construction, so later
 * changes to the caller's list are not seen.
 */
@DontObfuscate
public class FrameDefinition {
    private final String title;
    private final JComponent content;
    private final List<JMenu> menus;
    private final FrameCustomizationCallback customization;
    private final HotkeyInstaller hotkeyInstaller;

    /**
     * Creates a frame definition with the specified characteristics; no frame customization will occur upon
     * creation of the new frame.
     */
    public FrameDefinition(String p_title, JComponent p_content, List<JMenu> p_menus) {
        // The NULL callback and installer stand in for "nothing to do", so customizeFrame and
        // getHotkeyInstaller never need a null check.
        this(p_title, p_content, p_menus, FrameCustomizationCallback.NULL, HotkeyInstaller.NULL);
    }

    /**
     * Creates a frame definition with the specified characteristics
     */
    public FrameDefinition(String p_title, JComponent p_content, List<JMenu> p_menus, FrameCustomizationCallback p_customization, HotkeyInstaller p_hotkeyInstaller) {
        title = p_title;
        content = p_content;
        // Copying before wrapping keeps the stored list fixed even if the caller's list changes
        // later; a null p_menus throws here.
        menus = Collections.unmodifiableList(new ArrayList<>(p_menus));
        // Stored as given, not replaced by NULL, so passing null makes customizeFrame throw.
        customization = p_customization;
        hotkeyInstaller = p_hotkeyInstaller;
    }

    /**
     * @return the frame's title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the component to be displayed as the frame's content
     */
    public JComponent getContent() {
        return content;
    }

    /**
     * @return the menus the frame should contain
     */
    public List<JMenu> getMenus() {
        // The returned list is unmodifiable; adding or removing through it throws.
        return menus;
    }

    /**
     * Performs the custom setup callback on the given frame
     */
    public void customizeFrame(JFrame p_frame) {
        customization.customizeFrame(p_frame);
    }

    /**
     * @return the hotkey installer for this frame
     */
    public HotkeyInstaller getHotkeyInstaller() {
        return hotkeyInstaller;
    }

    /** Adjusts the frame that shows a definition's content. */
    public interface FrameCustomizationCallback {
        FrameCustomizationCallback NULL = frame -> { };

        void customizeFrame(JFrame p_frame);
    }

    /** Installs the frame's hotkeys. */
    public interface HotkeyInstaller {
        HotkeyInstaller NULL = frame -> { };

        void installHotkeys(JFrame p_frame);
    }
}
