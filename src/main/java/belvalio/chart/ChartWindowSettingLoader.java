/*
 * Parses one XML file into a fresh ChartWindowSetting.
 */
package belvalio.chart;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import jclient.ClientSession;

import mivalia.XmlParseException;
import mivalia.XmlParser;

/** Reads a chart window's settings from a chart definition file. */
public final class ChartWindowSettingLoader {

    private ChartWindowSettingLoader() {
    }

    public static ChartWindowSetting load(ClientSession app, String path) {
        ChartWindowSetting setting = new ChartWindowSetting();
        // The stream is closed by try-with-resources. A read or parse failure becomes an
        // IllegalStateException naming the path.
        try (InputStream in = new FileInputStream(path)) {
            XmlParser.parse(setting, in);
        } catch (IOException | XmlParseException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
        return setting;
    }
}
