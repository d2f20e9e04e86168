package belvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import trader.tab.CustomerPortfolioAccount;

import veldaren.plaf.blade.BladeTab;
import veldaren.plaf.blade.BladeTabsConfigurationUtilities;
import veldaren.plaf.blade.BladeTabsUtilities;

class BladeTabsRestoreTest {

    @Test
    void eachBladeStripKindComesBackWithTheLayoutAndBuildsItsTab(@TempDir Path dir) throws Exception {
        WindowsSettings layout = new WindowsSettings();
        for (BladeTabsType type : BladeTabsType.ALL) {
            WindowConfiguration window = layout.getOrCreateWindow("Blade", type.getName());
            BladeTabsUtilities.setConfiguration(window, new BladeTabsConfiguration(type), BladeTabsConfigurationUtilities.SaveType.Default);
        }
        File file = new File(dir.toFile(), "windows.xml");
        layout.save(file);
        WindowsSettings restored = WindowsSettings.load(file);

        for (BladeTabsType type : BladeTabsType.ALL) {
            BladeTabsConfiguration configuration = BladeTabsUtilities.getConfiguration(restored.findWindow("Blade", type.getName()));
            assertSame(type, configuration.getType());
        }

        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        SwingUtilities.invokeAndWait(() -> {
            CustomerPortfolioAccount root = new CustomerPortfolioAccount("Blade");
            for (BladeTabsType type : BladeTabsType.ALL) {
                BladeTab tab = type.createTab(root);
                assertNotNull(tab, type.getName());
            }
            assertEquals(null, BladeTabsType.UNKNOWN.createTab(root));
            root.dispose();
        });
    }
}
