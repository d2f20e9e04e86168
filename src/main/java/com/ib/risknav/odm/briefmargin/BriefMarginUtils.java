/*
 * Turns a brief margin server response into a BriefMarginReport. The text may begin with
 * caret-separated header lines before the XML prolog, carrying info= excluded contract ids and an
 * error= label, which are stripped into a BriefMarginReportBuilder. The XML body is then parsed
 * for the AccountSnapshot attributes, the Withdrawable amounts and the Margin elements under each
 * Segment, after which the builder builds the report. A rejected portfolio_request_response
 * surfaces as ServerErrorException and other malformed input as ParseException. The class also
 * wraps a BriefMarginCallbackIf in a BriefMarginObserver tied to the current session id.
 */
package com.ib.risknav.odm.briefmargin;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.LogWriter;
import com.ib.jolt.util.PropertiesUtils;
import com.ib.risknav.var.ServerErrorException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import bravania.OdmTransporterObserverITF;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import calvarel.Directory;

@DontObfuscate
public class BriefMarginUtils
{
  private static final String ERROR_PREFIX = "error=";
  private static final String INFO_PREFIX  = "info=";
  private static final String MARGINS_TAG  = "Margins";
  private static final String MARGIN_TAG   = "Margin";
  private static final String ACCOUNT_SNAPSHOT_TAG = "AccountSnapshot";
  private static final String SEGMENT_TAG = "Segment";
  private static final String WITHDRAWABLE_XPATH = "//Withdrawable";
  private static final String AMOUNT_ATTR  = "amount";
  private static final String CURRENCY_ATTR = "currency";
  
  /**
   * Null input yields null without parsing, and a ParseException is logged and also yields null,
   * while a ServerErrorException from a rejected request reaches the caller.
   */
  public static BriefMarginReport getMarginBriefReport(String responseText) throws ServerErrorException
  {
    try {
      if(responseText == null) {
        return null;
      }
      return parseBriefMargin(responseText);
    } catch (ParseException pe) {
      LogWriter.Error(BriefMarginUtils.class, pe);
    }
    return null;
  }

  public static OdmTransporterObserverITF createBriefMarginObserver(BriefMarginCallbackIf bmci)
  {
    // The session id is read once, when the observer is created, not when responses arrive.
    final int sessionId = Directory.getInstance().getSessionId();
    return new BriefMarginObserver(sessionId, bmci);
  }
  
  private static void onInvalidBriefMargin(BriefMarginCallbackIf bmci)
  {
    // The user-facing text comes from a localized language resource key, not from the response.
    final String errorMessage = Directory.getInstance().getIaAdapter().getLanguage().getString("Odm_Invalid_Margin_Result");
    bmci.onBriefMarginError(errorMessage);
  }
  
  /**
   * Each SAX, IO or parser-configuration failure is logged as a warning and turned into the same
   * ParseException, so callers see one failure type for malformed XML.
   */
  static BriefMarginReport parseBriefMargin(String rawData) throws ParseException, ServerErrorException
  {
    if(rawData == null) {
      throw new ParseException("Invalid input!", 0);
    }
    
    try {
      BriefMarginReportBuilder builder = new BriefMarginReportBuilder();
      
      String parsedData;
      // The header path is taken only when both the prolog and an info= marker appear; otherwise
      // the whole text goes to the XML parser unchanged, including text that has only an error=
      // header.
      if (containsXmlPrologAndInfo(rawData)) {
        parsedData = parseInfoAndXmlProlog(rawData, builder);
      } else {
        parsedData = rawData;
      }
      
      parseXmlBody(parsedData, builder);
      return builder.build();
    } catch (SAXException e) {  
      LogWriter.Warn(BriefMarginReport.class, e);
    }  catch (IOException e) { 
      LogWriter.Warn(BriefMarginReport.class, e);
    }  catch (ParserConfigurationException e) { 
      LogWriter.Warn(BriefMarginReport.class, e);
    }
    
    throw new ParseException("Invalid input!", 0);
  }

  private static boolean containsXmlPrologAndInfo(String rawData)
  {
    // The prolog marker may appear anywhere in the text, not only at its start.
    boolean containsXmlProlog = rawData.contains("<?" + "xml");
    boolean containsInfoPrefix = rawData.contains(INFO_PREFIX);

    return containsXmlProlog && containsInfoPrefix;
  }
 
  private static String parseInfoAndXmlProlog(String rawData, BriefMarginReportBuilder builder) throws ParseException
  {
    String parsedData = rawData;
    
    // header lines before the XML prolog carry the excluded contract ids and the error label
    while(!parsedData.startsWith("<?" + "xml")) {
      // Each pass consumes one line; remaining text that has no newline and does not start with
      // the prolog cannot reach the XML and fails below.
      int row = parsedData.indexOf("\n");
      if(row > -1) {
        String header = parsedData.substring(0, row);
        // substring(row) keeps the newline, and trim drops it along with whitespace before the
        // next line, so the loop test sees that line's first character.
        parsedData = parsedData.substring(row).trim();

        // Within a line, fields are separated by a caret, for example info=[101,
        // 202]^error=Timeout.
        for(String s : header.split("\\^")) {
          if(s.startsWith(INFO_PREFIX)) {

            int indexOfOpenBracket = s.indexOf('[');
            int indexOfCloseBracket = s.lastIndexOf(']');

            if (indexOfOpenBracket > -1 && indexOfCloseBracket > -1) {
              // The text between the first [ and the last ] is kept, so info=[101, 202] becomes
              // 101, 202, which splits into two ids that are trimmed before conversion.
              s = s.substring(indexOfOpenBracket + 1, indexOfCloseBracket);

              String[] contractIds = s.split(",");

              if (contractIds.length > 0) {
                Set<ContractID> excludedConids = new HashSet<>();
                for (String contractId : contractIds) {
                  excludedConids.add(ContractID.valueOf(contractId.trim()));
                }
                builder.setContractIds(excludedConids);
              }
            }
          } else if(s.startsWith(ERROR_PREFIX)) {
            // With error=Timeout the index after the first = is 6, giving Timeout; a bare error=
            // has nothing after it and becomes N/A.
            int indexAfterEquals = s.indexOf("=") + 1;
            if (indexAfterEquals < s.length()) {
              builder.setReportName(s.substring(indexAfterEquals));
            } else {
              builder.setReportName("N/A");
            }
          }
        }
      } else {
        LogWriter.Warn(BriefMarginReport.class, "Unknown format!", parsedData);
        throw new ParseException("Invalid input!", 0);
      }
    }

    return parsedData;
  }
  
  private static void parseXmlBody(String rawData, BriefMarginReportBuilder builder) throws ParserConfigurationException, SAXException, IOException, ServerErrorException, ParseException
  {
    // The text is encoded as UTF-8 bytes, so the parser's input does not depend on the platform
    // charset.
    InputStream is = new ByteArrayInputStream(rawData.getBytes("UTF-8"));
    
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // The factory is configured by protectAgainstXXE before any document builder is created from
    // it.
    PropertiesUtils.protectAgainstXXE(factory);
    
    DocumentBuilder db = factory.newDocumentBuilder();
    Document doc = db.parse(is);

    NodeList accountSnapshotElements = doc.getElementsByTagName(ACCOUNT_SNAPSHOT_TAG);
    // Exactly one AccountSnapshot is required; zero or several fall through to the error branch.
    if(accountSnapshotElements.getLength() == 1){
      Node node = accountSnapshotElements.item(0);
      NamedNodeMap nodeAttributes = node.getAttributes();
      Node timeNode = nodeAttributes.getNamedItem("time");
      
      final String unformattedTime = timeNode.getNodeValue();
      try {
        // The ISO-8601 instant is shown as wall-clock time in the JVM's default zone, for example
        // 14:05:30; an unparsable value is logged and stored as N/A instead of failing the parse.
        final Instant time = Instant.parse(unformattedTime);
        final ZoneId systemZoneId = ZoneId.systemDefault();
        final LocalTime localTime = LocalTime.from(time.atZone(systemZoneId)); 
        builder.setAccountId(localTime.toString());
      } catch (DateTimeParseException pe) {
        LogWriter.Warn(BriefMarginReport.class,"Invalid timestamp value", unformattedTime, pe);
        builder.setAccountId("N/A");
      }
      
      String currencyCode = nodeAttributes.getNamedItem(CURRENCY_ATTR).getNodeValue();
      Currency currency = new Currency(currencyCode);
      builder.setCurrency(currency);
      String toUsdExchangeRateAsString = nodeAttributes.getNamedItem("to_usd_exchange_rate").getNodeValue();
      // A malformed rate throws NumberFormatException, which is not among the exceptions caught in
      // parseBriefMargin.
      double toUsdExchangeRate = Double.parseDouble(toUsdExchangeRateAsString);
      builder.setToUsdExchangeRate(toUsdExchangeRate);
      try {
        // A failing XPath is only logged, so the report is still built without the withdrawable
        // amounts being set.
        handleTagAviableCashNodes(doc, builder);
      } catch (XPathExpressionException e) {
        LogWriter.Warn(BriefMarginReport.class, e);
      }
      
      // resetTotal runs before any addMargin call for this document.
      builder.resetTotal();
      
      NodeList segmentElements = doc.getElementsByTagName(SEGMENT_TAG);
      final int segmentElementCount = segmentElements.getLength();
      // Only direct children are examined, going from each Segment to its Margins children and
      // then to their Margin children; each Margin element becomes one MarginBean added to the
      // builder.
      for(int i = 0; i < segmentElementCount; i++){
        Node segmentNode = segmentElements.item(i);
        NodeList marginTags = segmentNode.getChildNodes();
        int childCount = marginTags.getLength();
        for (int j = 0; j < childCount; j++) {
          Node marginNode = marginTags.item(j);
          if(MARGINS_TAG.equals(marginNode.getNodeName())) {
            NodeList marginTagsList = marginNode.getChildNodes();
            int sz = marginTagsList.getLength();
            for (int k = 0; k < sz; k++) {
              Node marginTag = marginTagsList.item(k);
              if (MARGIN_TAG.equals(marginTag.getNodeName())) {
                final MarginBean margin = new MarginBean(marginTag);
                builder.addMargin(margin);
              } 
            }
          }
        }
      }
    } else {
      // no account snapshot: report a rejected portfolio request, otherwise fail
      NodeList rspElements = doc.getElementsByTagName("portfolio_request_response");
      if(rspElements != null && rspElements.getLength() == 1) {
        Node node = rspElements.item(0);
        NamedNodeMap nodeAttributes = node.getAttributes();
        Node error = nodeAttributes.getNamedItem("error");
        // A rejection is reported only when exactly one response element carries an error
        // attribute, whose text becomes the ServerErrorException message.
        if(error != null) {
          String errorValue = error.getNodeValue();
          LogWriter.Warn(BriefMarginReport.class,"Rejected response!", errorValue);
          throw new ServerErrorException(errorValue);
        }
      }

      // Otherwise the first child's node value is logged before the generic failure; for an
      // element node that value is null.
      Node node = doc.getFirstChild();
      if(node != null) {
        LogWriter.Warn(BriefMarginReport.class, "Invalid response", node.getNodeValue());
      }
      throw new ParseException("Missing Account Info ", 0);
    }
  }

  /**
   * Sums the amount attribute of every Withdrawable element anywhere in the document per currency,
   * so two USD entries of 100 and 50 give USD 150.0; the resulting map is passed to the builder
   * through setExchangeRates.
   */
  private static void handleTagAviableCashNodes(Document doc, BriefMarginReportBuilder builder) throws XPathExpressionException {
    final XPathFactory xpathFactory = XPathFactory.newInstance();
    final XPath xpath = xpathFactory.newXPath();
    final XPathExpression expr = xpath.compile(BriefMarginUtils.WITHDRAWABLE_XPATH);
    final NodeList nodes = (NodeList) expr.evaluate(doc, XPathConstants.NODESET);

    // A Withdrawable element missing its currency or amount attribute makes getNamedItem return
    // null and stops the stream with a NullPointerException.
    final Map<Currency, Double> booksByCurrency = IntStream.range(0, nodes.getLength())
            .mapToObj(n -> nodes.item(n))
            .map(n -> n.getAttributes())
            .collect(Collectors.groupingBy(
                        nm -> new Currency(nm.getNamedItem(BriefMarginUtils.CURRENCY_ATTR).getNodeValue()),
                        Collectors.summingDouble(nm -> Double.valueOf(nm.getNamedItem(BriefMarginUtils.AMOUNT_ATTR).getNodeValue()))
            ));

    builder.setExchangeRates(booksByCurrency);
  }
  
}
