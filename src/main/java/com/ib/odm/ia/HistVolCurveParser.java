/*
 * Turns an XML document of historical implied-volatility fit curves into a Response keyed by curve
 * identity. parse2 builds a DOM with XXE protection and copies the root's cid, d and e attributes
 * into the Response. For each ivfn child it calls readCurve, which pairs a Key from the element's
 * attributes (parseKey) with a curve from its comma-separated text (parseFitCurve) and stores the
 * pair in response.curves. Timestamps go through a date formatter that is looked up once and
 * cached in a static field.
 */
package com.ib.odm.ia;

import com.ib.jolt.ref.IVFitCurve;
import com.ib.jolt.ref.IVFitCurve.FitType;
import com.ib.jolt.ref.IvCurveFit;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.DomUtils;
import com.ib.jolt.util.PropertiesUtils;
import com.ib.jolt.util.log.LogWriter;
import com.ib.odm.ia.HistVolCurve.Key;
import com.ib.odm.ia.HistVolCurve.Response;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import calvarel.Directory;

/*package*/ class HistVolCurveParser {
    private HistVolCurveParser() {
    }

    /**
     * Never throws: any failure while decoding or parsing the XML is caught and returned as an
     * error Response carrying the exception text, so callers check the Response rather than
     * catching.
     */
    public static Response parse2(String id, String xml) {
        Response response;
        try {
            InputStream inputStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));

            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();

            PropertiesUtils.protectAgainstXXE(f);
            DocumentBuilder b = f.newDocumentBuilder();
            Document doc = b.parse(inputStream);
            Node root = doc.getDocumentElement();
            String nodeName = root.getNodeName();
            // A wrong root name is only logged; its attributes and children are still read as if
            // it were HistCurves.
            if (!rootTag.equals(nodeName)) {
                LogWriter.Warn(Response.class, "unknown root node", nodeName);
            }
            NamedNodeMap attributes = root.getAttributes();
            String cid = DomUtils.getAttributeIfPresent(attributes, cidAttr);
            String d = DomUtils.getAttributeIfPresent(attributes, dateAttr);
            String e = DomUtils.getAttributeIfPresent(attributes, expiryAttr);
            // The Response exists before the children are walked, so each accepted curve is added
            // to it in document order and a later duplicate Key replaces an earlier one in the
            // map.
            response = new Response(id, cid, d, e);

            NodeList nodes = root.getChildNodes();
            for (int i = 0, len = nodes.getLength(); i < len; ++i) {
                Node n = nodes.item(i);
                nodeName = n.getNodeName();
                // Whitespace text nodes between elements are neither ivfn nor elements, so they
                // are skipped silently; only foreign elements produce a warning.
                if (ivfnTag.equals(nodeName)) {
                    readCurve(n, response);
                } else if (Node.ELEMENT_NODE == n.getNodeType()) {
                    LogWriter.Warn(Response.class, "unknown node", nodeName);
                }
            }
        } catch (Exception ex) {
            response = new Response(id, ex.toString());
        }

        return response;
    }

    // <ivfn d="..." cid="..." m="..." ccy="..." exch="..." pid="..." e="...">
    //   fitType, fit values..., [expiry]
    // </ivfn>
    private static void readCurve(Node node, Response response) {
        Key key = parseKey(node);
        IVFitCurve curve = parseFitCurve(node.getTextContent());
        LogWriter.Trace(Response.class, response.getRequestId(), key, curve);
        // The pair is traced even when one half is null, but only complete pairs reach the map, so
        // a bad curve drops out without failing the others.
        if (key != null && curve != null) {
            response.curves.put(key, curve);
        }
    }

    private static IVFitCurve parseFitCurve(String csv) {
        // String.split drops trailing empty strings, so text like ",,," yields no tokens and hits
        // the missing fit type branch, while empty text yields one empty token and fails parseInt
        // instead.
        Iterator<String> tokens = Arrays.asList(csv.split(comma)).iterator();
        String fitString = tokens.hasNext() ? tokens.next() : null;
        if (fitString == null) {
            LogWriter.Error(Response.class, "Missing fit type", csv);
            return null;
        }
        // Integer.parseInt throws NumberFormatException on a non-numeric fit type; that curve is
        // then logged and skipped rather than failing the whole response.
        FitType fitType;
        try {
            fitType = FitType.decode(Integer.parseInt(fitString.trim()));
        } catch (NumberFormatException nfe) {
            LogWriter.Error(Response.class, "Invalid fit type", fitString);
            return null;
        }
        if (fitType == FitType.Unknown) {
            LogWriter.Error(Response.class, "Unknown fit type", fitString);
            return null;
        }
        IvCurveFit fit = null;
        try {
            // The fit type consumes its own values from the shared iterator; whatever token
            // remains afterwards is read as the optional expiry.
            fit = fitType.parse(tokens);
            if (fit == null) {
                LogWriter.Warn(Response.class, "value of minK and/or maxK is 'None'", fitType, csv);
                return null;
            }
        } catch (NumberFormatException | NoSuchElementException e) {
            // fit stays null and is reported as invalid below
        }
        if (fit == null) {
            LogWriter.Error(Response.class, "Invalid fit", fitType, csv);
            return null;
        }
        // Expiry is optional: when it is absent or cannot be parsed it stays null and the curve is
        // still returned.
        Expiry expiry = null;
        if (tokens.hasNext()) {
            String timestamp = tokens.next();
            // Removing every non-digit run turns separators such as dashes, spaces and colons into
            // a bare digit string that the yyyyMMddHHmmss pattern can read.
            timestamp = nonDigitPattern.matcher(timestamp).replaceAll("");
            try {
                expiry = new Expiry(parseTimestamp(timestamp));
            } catch (ParseException pe) {
                LogWriter.Error(Response.class, "Invalid timestamp", pe.getMessage());
            } catch (NullPointerException npe) {
                LogWriter.Warn(Response.class, "No date formatter");
            }
        }
        return new IVFitCurve(fitType, null, null, fit, expiry);
    }

    private static final Pattern nonDigitPattern = Pattern.compile("[^0-9]+");

    /**
     * Returns null when either d or e is missing, which makes readCurve skip the curve. Both
     * values are reduced to digits so that keys built from differently punctuated dates compare
     * equal, while ccy, exch, pid and m may stay null.
     */
    private static Key parseKey(Node node) {
        NamedNodeMap attributes = node.getAttributes();

        String id = DomUtils.getAttributeIfPresent(attributes, cidAttr);
        String date = DomUtils.getAttributeIfPresent(attributes, dateAttr);
        String expiry = DomUtils.getAttributeIfPresent(attributes, expiryAttr);
        String ccy = DomUtils.getAttributeIfPresent(attributes, ccyAttr);
        String exch = DomUtils.getAttributeIfPresent(attributes, exchAttr);
        String M = DomUtils.getAttributeIfPresent(attributes, mAttr);
        String pid = DomUtils.getAttributeIfPresent(attributes, pidAttr);
        ContractID cid = ContractID.valueOf(id);
        if (date != null && expiry != null) {
            date = nonDigitPattern.matcher(date).replaceAll("");
            expiry = nonDigitPattern.matcher(expiry).replaceAll("");
        } else {
            LogWriter.Error(Response.class, "Missing date", date, expiry);
            return null;
        }

        return new Key(cid, date, expiry, ccy, exch, pid, M);
    }

    /**
     * Shared by every call and filled lazily by parseTimestamp on first use.
     */
    private static DateFormat dateFormat;

    /**
     * Reads a 14-digit timestamp such as "20200131235959" and returns epoch milliseconds for the
     * Expiry constructor.
     */
    private static long parseTimestamp(String timestamp) throws ParseException {
        if (dateFormat == null) {
            dateFormat = Directory.getInstance().getIaAdapter().getFormatTools().getDateFormat("yyyyMMddHHmmss");
        }
        return dateFormat.parse(timestamp).getTime();
    }

    private static final String comma = ",";

    /**
     * The expected root element name and the child tag that holds each curve; everything below
     * names the attributes read from the root and from each ivfn element.
     */
    private static final String rootTag = "HistCurves";
    private static final String ivfnTag = "ivfn";
    private static final String cidAttr = "cid";
    private static final String dateAttr = "d";
    private static final String expiryAttr = "e";
    private static final String ccyAttr = "ccy";
    private static final String exchAttr = "exch";
    private static final String pidAttr = "pid";
    private static final String mAttr = "m";
}
