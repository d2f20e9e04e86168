package zentalix;

import static calvarel.ia.PriceScanIf.PriceScanType.PS_TYPE_FI_0;
import static calvarel.ia.PriceScanIf.PriceScanType.PS_TYPE_FI_0_VDN;
import static calvarel.ia.PriceScanIf.PriceScanType.PS_TYPE_FI_0_VUP;
import static calvarel.ia.PriceScanIf.PriceScanType.PS_TYPE_PS;
import static calvarel.ia.PriceScanIf.PriceScanType.PS_TYPE_PVD;
import static calvarel.ia.PriceScanIf.PriceScanType.PS_TYPE_PVU;
import static calvarel.ia.PriceScanIf.PriceScanType.PS_TYPE_UNKNOWN;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.LogWriter;
import com.ib.jolt.util.PropertiesUtils;

import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import calvarel.Directory;
import calvarel.ia.PriceScan;
import calvarel.ia.PriceScanIf;
import calvarel.ia.PriceScanIf.PriceScanType;
import calvarel.ia.TheoreticalPriceSet;
import zentalix.DynPsConstants.PscanEncodeFormat;

/**
 * <p>
 * The worker which completes the transportation of theoretical price sets
 * received from dynamic ps.
 * </p>
 * <p>
 * Notes: <li>SAX is used to parse the document and obtain the information from
 * the TPSs objects.
 * </p>
 */
@DontObfuscate
public class TheoreticalPriceSetXML extends TheoreticalPriceSet {
  // DateFormats for date/time conversions
  private final DateFormat timeStampFormat =
      Directory.getInstance().getIaAdapter().getFormatTools().getDateFormat("yyyyMMdd:HHmmss");
  private final DateFormat dateFormat =
      Directory.getInstance().getIaAdapter().getFormatTools().getDateFormat("yyyyMMdd");

  /**
   * Defaults to the general format, so a TPS element without psfmt keeps the general layout of PS
   * elements followed by PP points.
   */
  private PscanEncodeFormat encodeFormat = PscanEncodeFormat.ENCODE_FMT_GENERAL;

  // ==========================================================================
  public TheoreticalPriceSetXML(String xmlRep_) throws ParseException {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    // The factory is hardened before any parser is built, so every parse in this constructor
    // inherits the protection.
    PropertiesUtils.protectAgainstXXE(factory);
    try {
      SAXParser saxParser = factory.newSAXParser();
      StringReader in = new StringReader(xmlRep_);
      // Parsing is synchronous; all call backs have run by the time the constructor returns.
      saxParser.parse(
          new InputSource(in),
          new TpsSaxHandler(this));
    } catch (ParserConfigurationException e) {
      // Every parse failure is logged with the raw document and rethrown as a ParseException at
      // offset 0, so callers see one failure type.
      LogWriter.Error(this, "Invalid XML Model", xmlRep_, e);
      throw new ParseException("Invalid TPS", 0);
    } catch (SAXException e) {
      LogWriter.Error(this, "Invalid XML Model", xmlRep_, e);
      throw new ParseException("Invalid TPS", 0);
    } catch (IOException e) {
      LogWriter.Error(this, "Invalid XML Model", xmlRep_, e);
      throw new ParseException("Invalid TPS", 0);
    }
  }

  // ==========================================================================
  // This call back is invoked as an element of the TPS has arrived.
  private void onTPSarrived(final Attributes atts_) throws SAXException {
    // A missing cid or ucid makes parseInt throw NumberFormatException, which is not wrapped here
    // and escapes the parser unchanged.
    final String conid = atts_.getValue("cid");
    final String ucid = atts_.getValue("ucid");
    final String timestamp = atts_.getValue("timestamp");

    // Two required contract IDs.
    this.conid(new ContractID(Integer.parseInt(conid)));
    this.underlyingConid(new ContractID(Integer.parseInt(ucid)));

      // psfmt must be read before any PP element, because onPParrived and onPSarrived branch on
      // the encode format set here.
      final String psfmt = atts_.getValue("psfmt");

      try {
        // Use the encode format if one is given.
        if (psfmt != null)
          encodeFormat = PscanEncodeFormat.getEncodeFormat(Integer.parseInt(psfmt));

        // Timestamps with a time part use the yyyyMMdd:HHmmss format.
        if (timestamp.indexOf(':') > -1) {
          // A colon marks the long form, e.g. "20240102:153000"; a plain "20240102" falls through
          // to the date-only format at midnight.
          final Date d = timeStampFormat.parse(timestamp);
          setTimeStamp(d.getTime());
          return;
        }

        // A null timestamp fails earlier on indexOf with a NullPointerException, not a
        // ParseException.
        final Date d = dateFormat.parse(timestamp);
        setTimeStamp(d.getTime());
      } catch (ParseException e) {
        throw new SAXException(e);
      }
  }

  // ==========================================================================
  // This call back is invoked with each new PricePoint item.
  private void onPParrived(final Attributes atts_) throws SAXException {
    try {

      // General format: a single price point for the PS price scan.
      if (PscanEncodeFormat.ENCODE_FMT_GENERAL.equals(encodeFormat)) {
        // In the general format a point is an underlying price and an implied value; missing
        // attributes make parseDouble throw.
        final String underlyingPrice = atts_.getValue("up");
        final String impliedVol = atts_.getValue("ip");

        Double up = Double.parseDouble(underlyingPrice);
        Double ip = Double.parseDouble(impliedVol);

        // Add the point to the PS price scan, if one exists.
        PriceScan ps = this.psMap_.get(PriceScanType.PS_TYPE_PS);
        // Points arriving before any PS element are dropped silently, since the PS scan is only
        // created by onPSarrived.
        if (ps != null) {
          ps.addPricePoint(up, ip);
        }
        return;
      }

      // In other formats one PP carries the underlying price plus one attribute per scan type,
      // e.g. up="100" FI_0="2.5".
      final String up = atts_.getValue("up");
      final Double underPrice = Double.parseDouble(up);

      // Loop through all the returned values.
      for (int i = 0; i < atts_.getLength(); ++i) {
        // The underlying price is not a price scan value.
        final String qname = atts_.getQName(i);
        // Attribute order is not relied on; up is read by name first and skipped in the loop.
        if ("up".equals(qname))
          continue;

        // If this isn't a recognized type, it is ignored.
        final PriceScanType psType = PriceScanType.getPriceScanType(qname);
        if (PS_TYPE_UNKNOWN.equals(psType))
          continue;

        // OK ... get or create the PS type as required.
        PriceScan ps = this.psMap_.get(psType);
        // Scans are created lazily on the first point of each type, then reused for later PP
        // elements.
        if (ps == null) {
          ps = new PriceScan(psType);
          this.psMap_.put(psType, ps);

          // FI_0 is also registered as PS.
          boolean isPscanPS = PS_TYPE_FI_0.equals(psType);
          // The alias shares the same PriceScan object, so points added under FI_0 are visible
          // under PS.
          if (isPscanPS)
            this.psMap_.put(PS_TYPE_PS, ps);

          // FI_0_VUP is also registered as PVU.
          isPscanPS = PS_TYPE_FI_0_VUP.equals(psType);
          if (isPscanPS)
            this.psMap_.put(PS_TYPE_PVU, ps);

          // FI_0_VDN is also registered as PVD.
          isPscanPS = PS_TYPE_FI_0_VDN.equals(psType);
          if (isPscanPS)
            this.psMap_.put(PS_TYPE_PVD, ps);
        }

        final Double price = Double.parseDouble(atts_.getValue(i));
        ps.addPricePoint(underPrice, price);
      }
    } catch (Exception e) {
      // Any failure, including number format errors, is wrapped so the SAX parse aborts and the
      // constructor reports an invalid TPS.
      throw new SAXException(e);
    }
  }

  // ==========================================================================
  // This call back is invoked for every element other than TPS and PP; the
  // element name is the price scan code.
  private void onPSarrived(final String psCode_) {
    // Only process this IF the encoding is a general format.
    if (PscanEncodeFormat.ENCODE_FMT_GENERAL.equals(this.encodeFormat)) {
      final PriceScanType psType = PriceScanType.getPriceScanType(psCode_);

      // Unknown codes, including unrelated wrapper elements, are ignored rather than rejected.
      if (PS_TYPE_UNKNOWN == psType)
        return;

			// A repeated element of the same code replaces the earlier scan, discarding its
			// points.
			final PriceScan ps = new PriceScan(psType);
			psMap_.put(psType, ps);

			// FI_0 is also registered as PS.
			boolean isPscanPS = PS_TYPE_FI_0.equals(psType);
			if (isPscanPS)
				this.psMap_.put(PS_TYPE_PS, ps);

			// FI_0_VUP is also registered as PVU.
			isPscanPS = PS_TYPE_FI_0_VUP.equals(psType);
			if (isPscanPS)
				this.psMap_.put(PS_TYPE_PVU, ps);

			// FI_0_VDN is also registered as PVD.
			isPscanPS = PS_TYPE_FI_0_VDN.equals(psType);
			if (isPscanPS)
				this.psMap_.put(PS_TYPE_PVD, ps);
    }
  }

  // ==========================================================================
  // Entry points used by TpsSaxHandler to reach the private call backs.
  static void dispatchTPS(TheoreticalPriceSetXML xml, Attributes attributes) throws SAXException {
    // These static entry points let the handler reach the private call backs without widening
    // their visibility.
    xml.onTPSarrived(attributes);
  }

  static void dispatchPP(TheoreticalPriceSetXML xml, Attributes attributes) throws SAXException {
    xml.onPParrived(attributes);
  }

  static void dispatchPS(TheoreticalPriceSetXML xml, String psCode) {
    xml.onPSarrived(psCode);
  }
}
