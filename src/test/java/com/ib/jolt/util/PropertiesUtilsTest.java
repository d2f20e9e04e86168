/*
 * Checks that PropertiesUtils.xmlToProps reads the standard Java properties XML, doctype included,
 * and turns empty entries into empty strings. It also checks that a document whose entry refers to
 * an external file entity gives back no properties at all.
 */
package com.ib.jolt.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertiesUtilsTest {

    @Test
    void javaPropertiesDoctypeIsReadButExternalEntitiesAreNot(@TempDir Path dir) throws Exception {
        // The DOCTYPE names the system DTD that Properties.storeToXML writes, so accepting it
        // matters for files saved that way.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">"
                + "<properties><comment>c</comment><entry key=\"a\">1</entry><entry key=\"b\"></entry></properties>";
        Properties props = PropertiesUtils.xmlToProps(xml);
        assertEquals("1", props.getProperty("a"));
        // An empty entry element reads back as "", not null.
        assertEquals("", props.getProperty("b"));

        Path secret = Files.writeString(dir.resolve("secret.txt"), "hidden");
        String evil = "<?xml version=\"1.0\"?><!DOCTYPE properties [<!ENTITY x SYSTEM \""
                + secret.toUri() + "\">]><properties><entry key=\"a\">&x;</entry></properties>";
        // The entity points at a real temp file holding "hidden", yet the result is empty rather
        // than holding that text.
        assertTrue(PropertiesUtils.xmlToProps(evil).isEmpty());
    }
}
