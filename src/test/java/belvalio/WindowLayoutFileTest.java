package belvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import feature.desktop.DesktopLayoutUtil;

class WindowLayoutFileTest {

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
        assertFalse(WindowsSettings.load(file).hasWindows());

        savedLayout().save(file);
        WindowsSettings restored = WindowsSettings.load(file);

        WindowConfiguration main = restored.getWindow("Main Window|MainFrame");
        assertEquals(new Rectangle(10, 20, 300, 200), main.getBounds());
        assertTrue(main.isRestoreWindow());
        assertTrue(main.getFirstContent() instanceof ChartWindowContent);
        assertEquals("My chart", restored.findWindow("Simple Content Window", "Chart").getContainerTitle());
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
        assertEquals(1, main.getContentCount());
        assertNotNull(restored.findWindow("Simple Content Window", "Chart"));
        WindowConfiguration container = DesktopLayoutUtil.getContainerWindows(restored).get(0);
        assertTrue(container.isRestoreWindow());
        assertNotNull(DesktopLayoutUtil.getDesktopConfiguration(container));
    }
}
