/*
 * Checks round trips of the XML settings. A FileInfoList holding at most three files is saved to a
 * file and loaded back. A bean written by XmlGenerator passes through SettingsMigrateXmlParser
 * with one field name to drop and is read back by XmlParser. Dropped fields keep the bean's
 * defaults, transient fields are not set, and readValue fetches a single field from the parsed
 * document.
 */
package mivalia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlSettingsTest {
    /**
     * The fields carry the m_ prefix, while the migration and readValue name them without it
     * ("secret", "count").
     */
    public static class Bean implements Xmlable {
        private String m_name;
        private int m_count;
        private String m_secret = "none";
        private ListOfStrings m_items = new ListOfStrings();
        /**
         * The map of FileInfo values checks that nested Xmlable-style objects are written and read
         * back under their keys.
         */
        private Map<String, FileInfo> m_files = new HashMap<String, FileInfo>();
        /**
         * Set to null before parsing, so the assertion shows the parser never writes a transient
         * field.
         */
        private transient String m_cache = "kept";
    }

    @Test
    void recentFilesSurviveSaveAndLoad(@TempDir Path dir) {
        // At capacity 3, the repeated /a/2.xml moves to the front rather than being added twice,
        // and /a/1.xml, the oldest, falls out, giving 2, 4, 3.
        FileInfoList recent = new FileInfoList(3);
        for (String f : new String[] {"/a/1.xml", "/a/2.xml", "/b/3.xml", "/b/4.xml", "/a/2.xml"}) {
            recent.addFileName(f);
        }
        // The folder is passed with a trailing separator, separately from the file name.
        String path = dir.toString() + File.separator;
        recent.saveFile(path, "recent.xml");

        FileInfoList loaded = new FileInfoList(3);
        loaded.loadFile(path, "recent.xml");
        assertEquals(names(recent.iterator()), names(loaded.iterator()));
        assertEquals(List.of("2.xml", "4.xml", "3.xml"), names(loaded.iterator()));
    }

    @Test
    void migrationDropsTheMatchingFieldsAndKeepsTheRest() throws Exception {
        Bean bean = new Bean();
        // The < checks that markup characters in a value are escaped on write and restored on
        // read.
        bean.m_name = "a<b";
        bean.m_count = 3;
        bean.m_secret = "s";
        bean.m_items.add("x");
        bean.m_files.put("k", new FileInfo("/d/", "f.xml"));
        String xml = XmlGenerator.getXml(bean);

        // The first set holds the field names to drop; the second set is empty here.
        SettingsMigrateXmlParser migrate = new SettingsMigrateXmlParser(Collections.singleton("secret"), Collections.<String>emptySet());
        migrate.process(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        Bean back = new Bean();
        back.m_cache = null;
        XmlParser.parse(back, migrate.getProcessedStream());

        assertEquals("a<b", back.m_name);
        assertEquals(3, back.m_count);
        // The dropped secret keeps the "none" a new Bean starts with, not the "s" that was
        // written.
        assertEquals("none", back.m_secret);
        assertEquals(List.of("x"), back.m_items);
        assertEquals("f.xml", back.m_files.get("k").getFileName());
        assertNull(back.m_cache);
        // readValue is given the class, the parsed unmigrated XML and the field name without its
        // prefix, and returns the stored text "3".
        assertEquals("3", XmlParser.readValue(Bean.class, XmlParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))), "count"));
    }

    /**
     * Collects the file names in iteration order, so both the contents and the order of the lists
     * are compared.
     */
    private static List<String> names(Iterator<?> it) {
        List<String> result = new ArrayList<String>();
        while (it.hasNext()) {
            result.add(((FileInfo) it.next()).getFileName());
        }
        return result;
    }
}
