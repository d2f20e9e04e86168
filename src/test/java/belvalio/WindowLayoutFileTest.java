/*
 * Tests WindowsSettings as a store of window layouts. Windows are created with getOrCreateWindow
 * under a type and an id, saved to an XML file and loaded back. They are found either by the
 * joined key or by the two parts. The migration tests always call prepareWindows and then
 * fixConfigurations(false). These calls move old main windows into containers, fold content lists
 * into monitor strips, and turn activity monitors into quote matrices or activity strips. They
 * also drop windows whose contents cannot be restored, both from the layout and from its z-order.
 * The last kind of test merges one layout into another.
 */
package belvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import feature.activitymonitor.ActivityMonitorContent;
import feature.activitymonitor.ActivityMonitorContentType;
import feature.desktop.DesktopLayoutUtil;
import trader.qx.QuoteMatrixContent;
import veldaren.plaf.blade.BladeTabsUtilities;

class WindowLayoutFileTest {

    /**
     * Builds a main window with bounds, the restore flag and one chart content, plus a chart
     * window with its own container title; two tests save this layout and read it back.
     */
    private static WindowsSettings savedLayout() {
        WindowsSettings layout = new WindowsSettings();
        WindowConfiguration main = layout.getOrCreateWindow("Main Window", "MainFrame");
        main.setBounds(new Rectangle(10, 20, 300, 200));
        main.setRestoreWindow(true);
        main.addContent(new ChartWindowContent());
        layout.getOrCreateWindow("Simple Content Window", "Chart").setContainerTitle("My chart");
        return layout;
    }

    @Test
    void layoutSavedInTheSettingsFolderIsReadBackKeyedByItsNames(@TempDir Path dir) throws Exception {
        File file = new File(dir.toFile(), "windows.xml");
        // The file does not exist yet, and loading it gives an empty layout rather than an error.
        assertFalse(WindowsSettings.load(file).hasWindows());

        savedLayout().save(file);
        WindowsSettings restored = WindowsSettings.load(file);

        // The joined key is the window type, a bar, then the id, as given to getOrCreateWindow.
        WindowConfiguration main = restored.getWindow("Main Window|MainFrame");
        assertEquals(new Rectangle(10, 20, 300, 200), main.getBounds());
        assertTrue(main.isRestoreWindow());
        assertTrue(main.getFirstContent() instanceof ChartWindowContent);
        assertEquals("My chart", restored.findWindow("Simple Content Window", "Chart").getContainerTitle());
    }

    @Test
    void aWindowsLinkGroupIsReadBackAndNewWindowsStayOutOfIt(@TempDir Path dir) throws Exception {
        WindowsSettings layout = new WindowsSettings();
        layout.getOrCreateWindow("Street Calendar", "1").setGroup(WindowGroup.GROUP_1);
        File file = new File(dir.toFile(), "windows.xml");
        layout.save(file);

        assertSame(WindowGroup.GROUP_1, WindowsSettings.load(file).findWindow("Street Calendar", "1").getGroup());
        // A window created after the save does not join GROUP_1 by itself.
        assertNotEquals(WindowGroup.GROUP_1, layout.getOrCreateWindow("Quote Matrix", "2").getGroup());
    }

    @Test
    void restoredOldMainWindowMovesIntoAContainerAndKeepsItsContent(@TempDir Path dir) throws Exception {
        File file = new File(dir.toFile(), "windows.xml");
        savedLayout().save(file);
        WindowsSettings restored = WindowsSettings.load(file);

        restored.prepareWindows();
        restored.fixConfigurations(false);

        WindowConfiguration main = restored.getWindow("Main Window|MainFrame");
        assertNotNull(main);
        // The main window survives the migration with its single chart content.
        assertEquals(1, main.getContentCount());
        assertNotNull(restored.findWindow("Simple Content Window", "Chart"));
        // At least one container window exists after migration; it is marked for restore like the
        // saved main window and has a desktop configuration.
        WindowConfiguration container = DesktopLayoutUtil.getContainerWindows(restored).get(0);
        assertTrue(container.isRestoreWindow());
        assertNotNull(DesktopLayoutUtil.getDesktopConfiguration(container));
    }

    @Test
    void oldLayoutsContentListMovesIntoItsWindowAndAQuoteMatrixKeepsAllInItsMonitorStrip(@TempDir Path dir) throws Exception {
        WindowsSettings layout = new WindowsSettings();
        WindowConfiguration matrix = layout.getOrCreateWindow("Quote Matrix Window", "1");
        matrix.addContent(new QuoteMatrixContent());
        matrix.addContent(new QuoteMatrixContent());
        WindowConfiguration other = layout.getOrCreateWindow("Simple Content Window", "2");
        other.addContent(new ChartWindowContent());
        other.addContent(new QuoteMatrixContent());
        File file = new File(dir.toFile(), "windows.xml");
        layout.save(file);
        // an old layout keeps a window's contents in its "contentsList"
        String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // Dropping the empty contentsList element first keeps the renamed contents element from
        // appearing twice under that name.
        Files.write(file.toPath(), xml.replace("<null varName=\"contentsList\"/>", "")
                .replace("varName=\"contents\"", "varName=\"contentsList\"").getBytes("UTF-8"));

        WindowsSettings restored = WindowsSettings.load(file);
        restored.prepareWindows();
        restored.fixConfigurations(false);

        WindowConfiguration restoredMatrix = restored.findWindow("Quote Matrix Window", "1");
        // The matrix window's two quote matrix contents fold into one content whose monitor strip
        // holds both as tabs.
        assertEquals(1, restoredMatrix.getContentCount());
        BladeTabsConfiguration strip = BladeTabsUtilities.getConfiguration(restoredMatrix);
        assertEquals(BladeTabsType.MONITOR, strip.getType());
        assertEquals(2, strip.getTabContents().size());
        WindowConfiguration restoredOther = restored.findWindow("Simple Content Window", "2");
        // The chart window keeps both of its contents, with the chart still first.
        assertEquals(2, restoredOther.getContentCount());
        assertTrue(restoredOther.getFirstContent() instanceof ChartWindowContent);
    }

    @Test
    void repairDropsWindowsWhoseContentsCannotBeRestoredFromTheLayoutAndItsZOrder() {
        WindowsSettings layout = new WindowsSettings();
        ChartWindowContent lost = new ChartWindowContent();
        // This inactive content is the only difference between the two windows, and it is what
        // gets window 1 dropped by the repair.
        lost.setActive(false);
        layout.getOrCreateWindow("Simple Content Window", "1").addContent(lost);
        layout.getOrCreateWindow("Simple Content Window", "2");
        layout.setWindowsZOrder("Simple Content Window|1,Simple Content Window|2");

        layout.prepareWindows();
        layout.fixConfigurations(false);

        assertNull(layout.findWindow("Simple Content Window", "1"));
        assertNotNull(layout.findWindow("Simple Content Window", "2"));
        // The dropped window's key also leaves the comma-separated z-order string, so only the
        // surviving window remains.
        assertEquals("Simple Content Window|2", layout.getWindowsZOrder());
    }

    @Test
    void mergedLayoutAddsTheOtherWindowsAndTakesTheirPlaceOnTheSameKey() {
        WindowsSettings layout = new WindowsSettings();
        layout.getOrCreateWindow("Blotter", "1").setBounds(new Rectangle(0, 0, 100, 100));
        layout.getOrCreateWindow("Blotter", "2");
        WindowsSettings other = new WindowsSettings();
        other.getOrCreateWindow("Blotter", "1").setBounds(new Rectangle(50, 60, 200, 100));
        other.getOrCreateWindow("Blotter", "3");

        // Blotter|1 is in both layouts and takes the other's bounds (50, 60, 200, 100); Blotter|2
        // is only here and stays; Blotter|3 is added.
        layout.merge(other);

        assertEquals(new Rectangle(50, 60, 200, 100), layout.findWindow("Blotter", "1").getBounds());
        assertNotNull(layout.findWindow("Blotter", "2"));
        assertNotNull(layout.findWindow("Blotter", "3"));
    }

    @Test
    void oldActivityMonitorsBecomeAQuoteMatrixKeepingItsZOrderPlaceOrAnActivityStripOpenOnTheirPage() {
        WindowsSettings layout = new WindowsSettings();
        layout.getOrCreateWindow("Activity Monitor", "1").addContent(ActivityMonitorContent.create(ActivityMonitorContentType.PORTFOLIO));
        layout.getOrCreateWindow("Activity Monitor", "2").addContent(ActivityMonitorContent.create(ActivityMonitorContentType.TRADES));
        // Window 2 is listed before window 1 so that the migrated window's place in the order can
        // be checked.
        layout.setWindowsZOrder("Activity Monitor|2,Activity Monitor|1");

        layout.prepareWindows();
        layout.fixConfigurations(false);

        assertNull(layout.findWindow("Activity Monitor", "1"));
        assertNotNull(layout.findWindow("Quote Matrix Window", "1"));
        // The portfolio monitor becomes Quote Matrix Window|1 in the same second place, while the
        // trades monitor stays under its own key.
        assertEquals("Activity Monitor|2,Quote Matrix Window|1", layout.getWindowsZOrder());
        BladeTabsConfiguration strip = BladeTabsUtilities.getConfiguration(layout.findWindow("Activity Monitor", "2"));
        assertEquals(BladeTabsType.ACTIVITY, strip.getType());
        // The trades monitor's activity strip selects the tab at index 1, between the orders tab
        // and the trades summary tab.
        assertEquals(1, strip.getSelectedTabIndex());
        assertEquals(ActivityMonitorContentType.ORDERS, ((ActivityMonitorContent) strip.getTabContents().get(0)).getType());
        assertEquals(ActivityMonitorContentType.TRADES_SUMMARY, ((ActivityMonitorContent) strip.getTabContents().get(2)).getType());
    }
}
