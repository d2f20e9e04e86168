/*
 * Converts between java.util.Properties and XML text holding a properties root, an optional
 * comment element and one entry element per key, with the key as an attribute and the value as
 * text. propsToXml builds a DOM tree and serializes it with a Transformer. xmlToProps parses with
 * a factory first passed through protectAgainstXXE, then reads each keyed child back. The
 * setFeature helpers log rejected parser features instead of throwing. The deprecated factories
 * bridge a StringBuilder or String to UTF-8 byte streams through the nested classes.
 */
package com.ib.jolt.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

@SuppressWarnings("deprecation")
@DontObfuscate
public class PropertiesUtils {
  
  public static String propsToXml(Properties props, String comment) {
    
    // Create a DOM tree with a root <properties> element
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    DocumentBuilder builder = null;
    // If no builder can be made, the method returns null; the assert only fires when assertions
    // are enabled.
    try { builder = dbf.newDocumentBuilder(); } 
    catch (ParserConfigurationException pce) { assert false; return null; }
    
    Document doc = builder.newDocument();
    doc.setXmlStandalone(true);
    Element propsElem = (Element) doc.appendChild(doc.createElement("properties"));
    
    // Add <comment>
    if (comment != null) {
      Element commentElem = (Element) propsElem.appendChild(doc.createElement("comment"));
      commentElem.appendChild(doc.createTextNode(comment));
    }
    
    // Add one <entry> for each property
    for (Object key : props.keySet()) {
      // Every key must be a String or this cast throws ClassCastException.
      String keyS = (String) key; 
      Element propsElem2 = (Element) propsElem.appendChild(doc.createElement("entry"));
      propsElem2.setAttribute("key", keyS);
      propsElem2.appendChild(doc.createTextNode(props.getProperty(keyS)));
    }
    
    // For example, an empty entry serialized as <entry key="a"/> is returned as <entry
    // key="a"></entry> by the regex at the end.
    StringWriter strW = new StringWriter();
    TransformerFactory tFactory = TransformerFactory.newInstance();
    protectAgainstXXE(tFactory);
    Transformer transformer;
    try { 
      transformer = tFactory.newTransformer();
      transformer.transform(new DOMSource(doc), new StreamResult(strW));
    }
    catch (TransformerException te) { 
      // A transform failure is only logged; the method still returns whatever reached the writer,
      // possibly an empty string.
      com.ib.jolt.util.log.LogWriter.Warn(PropertiesUtils.class, te);
    }
    
    // Expand self-closing empty elements into start/end tag pairs
    return strW.toString().replaceAll("<(\\w+)([^>]*)/>", "<$1$2></$1>");
  }
  
  @Deprecated
  public static OutputStream createOutputStream(final StringBuilder s) {
    return new StringBuilderOutputStream(s);
  }
  
  @Deprecated
  public static InputStream createInputStream(final String s) {
    StringReader reader = new StringReader(s);
    return new ReaderInputStream(reader);
  }
  
  public static Properties xmlToProps(String xml) {
    String xmlConverted = xml;
    Properties props = new Properties();
    // Null or empty input yields an empty Properties; any later exception is logged and the
    // entries set before it are returned.
    if (xmlConverted == null)
      return props;
    try {
      if (xmlConverted.length() <= 0) {
        // Nothing to do, just empty properties are expected
        return props;
      }
      
      // Strip the DOCTYPE declaration for the Java properties.dtd
      if (xmlConverted.indexOf("DOCTYPE") > -1) {
        // The DOCTYPE must go before parsing, since protectAgainstXXE enables
        // disallow-doctype-decl and a parser honoring it rejects any DOCTYPE, failing the whole
        // parse; any other DOCTYPE text stays in place.
        xmlConverted = xmlConverted.replaceFirst("<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">", "");
      }

      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      protectAgainstXXE(dbf);
      dbf.setIgnoringElementContentWhitespace(true);
      // Coalescing merges CDATA into adjacent text, so getFirstChild below sees a CDATA value as
      // one text node.
      dbf.setCoalescing(true);
      dbf.setIgnoringComments(true);
      DocumentBuilder builder = dbf.newDocumentBuilder();
      StringReader strReader = new StringReader(xmlConverted);
      Document doc = builder.parse(new InputSource(strReader));
      
      Node rootNode = doc.getFirstChild();
      // Otherwise the first properties element anywhere in the document is used; item(0) gives
      // null when none exists, which returns empty properties.
      if ((rootNode != null) && (!("properties".equals(rootNode.getLocalName()))))
        rootNode = doc.getElementsByTagName("properties").item(0);
      
      if (rootNode == null)
        return props;

      NodeList nl = rootNode.getChildNodes();
      int len = nl.getLength();

      // skip leading comment node
      int i = len > 0 && nl.item(0).getNodeName().equals("comment") ? 1 : 0;
      // Whitespace text nodes have no attribute map and elements without a key attribute are
      // skipped, so a comment element that is not first is ignored too.
      for (; i < len; ++i) {
        Node entry = nl.item(i);
        NamedNodeMap map = entry.getAttributes();
        if (map == null)
          continue;
        
        Node k = map.getNamedItem("key");
        if (k == null)
          continue;
        
        Node v = entry.getFirstChild();
        // An entry with no child maps to the empty string; a repeated key keeps the later value.
        String value = v == null ? "" : v.getNodeValue();
        props.setProperty(k.getNodeValue(), value);
      }
    }
    catch (Exception e) {
      com.ib.jolt.util.log.LogWriter.Warn(PropertiesUtils.class, e);
    }
    
    return props;
  }
  
  /**
   * A feature the factory rejects is logged and skipped, so this method does not throw for it.
   */
  @SuppressWarnings("javadoc")
  public static void protectAgainstXXE(DocumentBuilderFactory factory) {
    // Disable DTD processing and external entities. Some of these features are library-specific,
    // so each one is set on its own.
    setFeature(factory, "http://apache.org/xml/features/disallow-doctype-decl", true);
    setFeature(factory, "http://xml.org/sax/features/external-general-entities", false);
    setFeature(factory, "http://xml.org/sax/features/external-parameter-entities", false);
    setFeature(factory, XMLConstants.FEATURE_SECURE_PROCESSING, true);
    try {
      factory.setXIncludeAware(false);
      factory.setExpandEntityReferences(false);
    }
    catch (UnsupportedOperationException e) { 
      // the parser does not support these settings
    }
  }
  
  @SuppressWarnings("javadoc")
  public static void protectAgainstXXE(SAXParserFactory factory) {
    // See comments in overloaded method.
    setFeature(factory, "http://apache.org/xml/features/disallow-doctype-decl", true);
    setFeature(factory, "http://xml.org/sax/features/external-general-entities", false);
    setFeature(factory, "http://xml.org/sax/features/external-parameter-entities", false);
    setFeature(factory, XMLConstants.FEATURE_SECURE_PROCESSING, true);
    try { factory.setXIncludeAware(false); } 
    catch (UnsupportedOperationException e) { }
  }
  
  @SuppressWarnings("javadoc")
  public static void protectAgainstXXE(TransformerFactory factory) {
    // See comments in overloaded method
    setFeature(factory, XMLConstants.FEATURE_SECURE_PROCESSING, true);
  }
  
  private static void setFeature(TransformerFactory factory, String feature, boolean value) {
    try { factory.setFeature(feature, value); } 
    catch (TransformerConfigurationException pce) { com.ib.jolt.util.log.LogWriter.Warn(PropertiesUtils.class, pce); }
  }
  
  private static void setFeature(DocumentBuilderFactory factory, String feature, boolean value) {
    try { factory.setFeature(feature, value); } 
    catch (ParserConfigurationException pce) { com.ib.jolt.util.log.LogWriter.Warn(PropertiesUtils.class, pce); }
  }
  
  private static void setFeature(SAXParserFactory factory, String feature, boolean value) {
    try {  factory.setFeature(feature, value); } 
    catch (SAXNotRecognizedException e) { com.ib.jolt.util.log.LogWriter.Warn(PropertiesUtils.class, e); }
    catch (SAXNotSupportedException e) { com.ib.jolt.util.log.LogWriter.Warn(PropertiesUtils.class, e); }
    catch (ParserConfigurationException e) { com.ib.jolt.util.log.LogWriter.Warn(PropertiesUtils.class, e); }
  }
  
  /** An output stream that appends what is written (UTF-8) to a StringBuilder. */
  static class StringBuilderOutputStream extends OutputStream {
    private final StringBuilder target;
    /**
     * Bytes wait here until flush, so a UTF-8 character split across several write calls is
     * decoded whole.
     */
    private final java.io.ByteArrayOutputStream pending = new java.io.ByteArrayOutputStream();

    StringBuilderOutputStream(StringBuilder target) {
      this.target = target;
    }

    @Override
    public void write(int b) {
      pending.write(b);
    }

    @Override
    public void flush() {
      target.append(new String(pending.toByteArray(), StandardCharsets.UTF_8));
      // Clearing keeps a close after flush from appending the same text twice.
      pending.reset();
    }

    @Override
    public void close() {
      flush();
    }
  }

  /** An input stream of the UTF-8 bytes of what a reader gives. */
  static class ReaderInputStream extends InputStream {
    private final Reader reader;
    private final CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
    /**
     * At most 256 chars of up to 3 UTF-8 bytes each (a surrogate pair is 4 bytes for 2 chars) is
     * 768, so one pass fits the 1024-byte buffer.
     */
    private final CharBuffer chars = CharBuffer.allocate(256);
    private final ByteBuffer bytes = ByteBuffer.allocate(1024);
    private boolean eof;

    ReaderInputStream(Reader reader) {
      this.reader = reader;
      // Flipping the new buffers sets their limit to 0, so both start empty and the first read
      // fills them.
      chars.flip();
      bytes.flip();
    }

    @Override
    public int read() throws IOException {
      // A pass may yield no bytes, as when the reader returns 0 chars or only a high surrogate
      // awaiting its pair, so it repeats until bytes exist or input ends.
      while (!bytes.hasRemaining()) {
        if (eof) {
          return -1;
        }
        // compact keeps leftover unencoded chars at the front and readies the buffer for the
        // reader; flip hands it back to the encoder.
        chars.compact();
        int n = reader.read(chars);
        chars.flip();
        bytes.clear();
        if (n < 0) {
          eof = true;
        }
        // With eof as endOfInput, leftover chars count as malformed instead of waiting; malformed
        // or unmappable input is thrown as a CharacterCodingException.
        CoderResult result = encoder.encode(chars, bytes, eof);
        if (result.isError()) {
          result.throwException();
        }
        bytes.flip();
      }
      // Masking maps the signed byte into 0..255, keeping data apart from -1; byte -61 returns
      // 195.
      return bytes.get() & 0xFF;
    }
  }
}
