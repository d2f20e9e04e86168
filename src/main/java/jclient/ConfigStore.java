/*
 * Builds a fresh map of every ini entry on each call, reading the file again each time.
 */
package jclient;

import java.util.LinkedHashMap;
import java.util.Map;

import twslaunch.belvalio.BaseIniFile;
import twslaunch.trader.common.ConfigEntry;

/** The program's global configuration: the entries of the settings file (jts.ini), as it is now. */
public class ConfigStore {
    public Map<String, ConfigEntry> getAll() {
        // LinkedHashMap keeps the entries in the order the ini yields them.
        Map<String, ConfigEntry> all = new LinkedHashMap<>();
        BaseIniFile ini = new BaseIniFile();
        // If loading fails, the map comes back empty, never null.
        if (ini.load(BaseIniFile.getIniPath())) {
            ini.entries().forEach((key, value) -> all.put(key, new ConfigEntry(key, value)));
        }
        return all;
    }
}
