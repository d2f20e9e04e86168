package zentalix;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A concrete handler for SAX parsing of the TPS. The architecture of the TPS
 * dialog has an uncanny resemblance of SAX. As such -- this is a reasonable
 * choice for parsing.
 */
class TpsSaxHandler extends DefaultHandler {
  final TheoreticalPriceSetXML xml;

  // ==========================================================================
  /**
   * Simple constructor which works with a {@link TheoreticalPriceSetXML} object
   * to handle updating the information as is relevant.
   * 
   * @param ps_
   *        <code>TheoreticalPriceSetXML</code>
   */
  TpsSaxHandler(TheoreticalPriceSetXML ps_) {
    xml = ps_;
  }

  // ==========================================================================
  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
      throws SAXException {
    // Only TPS and PP are special; every other element name, including the root, is treated as a
    // price scan code, so element order in the document drives the state of the target.
    if ("TPS".equals(qName))
      TheoreticalPriceSetXML.dispatchTPS(xml, attributes);
    else if ("PP".equals(qName))
      TheoreticalPriceSetXML.dispatchPP(xml, attributes);
    else
      TheoreticalPriceSetXML.dispatchPS(xml, qName);
  }

  // ===========================================================================
}
