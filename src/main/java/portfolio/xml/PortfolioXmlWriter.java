/*
 * Writes a portfolio account as an XML document rooted at CustAcct. writeFile opens a buffered
 * file and hands it to writeDocument, which does the work in a fixed order: declaration, the
 * CustAcct open tag, one Portfolio of all included positions merged by conid, optional Guarantees,
 * a Dimensions section with one bucket per dimension, and the closing CustAcct tag. The tag
 * helpers indent by nesting level, and callers that open a tag for attributes must end it
 * themselves. Excluded-size lookups for every position and currency go through the one
 * ExcludedPositionsIf taken from the account.
 */
package portfolio.xml;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.Lists;
import com.ib.jolt.util.Strings;
import com.ib.risknav.odm.briefmargin.MarginModes;

import feature.combo.position.ComboPositionAggregation;
import feature.combo.position.ComboPositionSource;

import app.jalvatra.RiskPortfolioCurrency;

import jalrotor.PortfolioType;
import jalrotor.def.AccountSpec;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import jclient.ClientSession;

import jutils.AppUtils;
import jutils.DecimalFormatter;

import calvarel.ia.CustomerAccountIf;
import calvarel.ia.ExcludedPositionsIf;

import jalvatra.api.RiskPortfolioDescriptors;

import twslaunch.jutils.ArrayChecks;

public class PortfolioXmlWriter {

  private static final String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
  private static final String NEWLINE = "\r\n";

  private static final int INDENT_STEP = 2;
  private static final int MAX_INDENT = 7;
  /**
   * Built once as MAX_INDENT * INDENT_STEP = 14 spaces; writeIndent appends a prefix of it, so
   * level 3 gives 6 spaces.
   */
  private static final String INDENT_SPACES = Strings.getFilledString(' ', MAX_INDENT * INDENT_STEP);

  public static void writeFile(String file, PortfolioAccount pacc, Map<Currency, Double> currencies, Map<RiskPortfolioCurrency.SpecialCashType, RiskPortfolioDescriptors.CurrencyValueMap> guarantees) throws IOException {
    // try-with-resources closes the file even when writeDocument throws.
    try (BufferedWriter bw = new BufferedWriter(new FileWriter(file))) {
      writeDocument(bw, pacc, currencies, guarantees);
    }
  }

  /**
   * Both out and pacc must be non-null. Only a CustomerPortfolioAccount supplies an account and
   * exclusions; any other account gets a CustAcct tag with no attributes and the NULL exclusions
   * object.
   */
  public static void writeDocument(Appendable out, PortfolioAccount pacc, Map<Currency, Double> currencies, Map<RiskPortfolioCurrency.SpecialCashType, RiskPortfolioDescriptors.CurrencyValueMap> guarantees) throws IOException {
    Objects.requireNonNull(out);
    Objects.requireNonNull(pacc);

    CustomerAccountIf ca = null;
    ExcludedPositionsIf expos = ExcludedPositionsIf.NULL;
    if (pacc instanceof CustomerPortfolioAccount) {
      var cpa = (CustomerPortfolioAccount) pacc;
      ca = cpa.getCustomerAccount();
      expos = cpa.getExcludedPositions();
    }

    out.append(XML_DECLARATION);
    out.append(NEWLINE);
    // With baseCur passed as null, base_currency comes only from the account itself.
    writeCustomerAccount(out, ca, null, EnumSet.of(OndemandRiskServiceMgr.PortfolioDumpingFlag.NEW_LINES, OndemandRiskServiceMgr.PortfolioDumpingFlag.IB_ENTITY));

    // Positions are keyed first by dimension ("" when absent) and then by conid. The filter drops
    // nulls, positions with a model code, and non-real positions of real accounts.
    TreeMap<String, TreeMap<Integer, PositionInfo>> dictionary = groupPositions(pacc.getPositions().stream().filter(pi -> isPositionIncluded(pacc, pi)));
    {
      // Flattens every dimension and regroups by conid, so a contract held in several dimensions
      // appears once, merged, in the top-level Portfolio in ascending conid order.
      TreeMap<Integer, PositionInfo> tree = dictionary.values().stream()
          .flatMap(m -> m.values().stream())
          .collect(Collectors.groupingBy(
              pi -> pi.getConid(), TreeMap::new,
              CollectorFactory.mergedPositionCollector()
          ));

      writePortfolio(out, 1, tree.values(), currencies, expos);

      // A null or empty guarantees map skips the whole section, including the dividend and
      // interest text.
      if (guarantees != null && !guarantees.isEmpty()) {
        writeGuarantees(out, 1, guarantees, expos);
      }
    }

    // positions without a dimension get no bucket
    dictionary.remove("");

    // For IB portfolios whose config enables client positions, the buckets are rebuilt from the
    // session's combo positions. That rebuilt map skips the inclusion filter and the removal of
    // the "" key.
    if (pacc.getPortfolioType() == PortfolioType.IB) {
      AccountConfig conf = ServiceLocator.getInstance().getAccountConfigs().getConfig(pacc);
      if (conf != null && conf.useClientPositions()) {
        dictionary = new TreeMap<>();
        ClientSession sess = ClientSession.getInstance();
        AccountSpec aspec = sess.getAccount().getAccountSpec();
        var pdata = sess.getPortfolioService().getPortfolioData();
        var positions = Lists.notNull(pdata.getComboPositions(aspec));
        dictionary = groupPositions(positions.stream().flatMap(PortfolioXmlWriter::streamComboPositions));
      }
    }

    // The Dimensions element is written only when at least one bucket remains.
    if (!dictionary.isEmpty()) {
      writeOpenTag(out, 1, "Dimensions");
      writeDimension(out, 2, dictionary, expos);
      writeCloseTag(out, 1, "Dimensions");
    }

    // The matching open tag was ended inside writeCustomerAccount, so the root closes at level 0.
    writeCloseTag(out, 0, "CustAcct");
  }

  /**
   * Writes "<CustAcct", any non-null attributes and ">", leaving the element open for the caller.
   * flags must be non-null. An IOException is swallowed, so writeDocument continues with later
   * writes. baseCur is used only when an account is present but has no base currency.
   */
  public static void writeCustomerAccount(Appendable out, CustomerAccountIf cai, String baseCur, Set<OndemandRiskServiceMgr.PortfolioDumpingFlag> flags) {
    try {
      writeOpenTagForAttr(out, 0, "CustAcct");
      if (cai != null) {
        writeStringAttribute(out, "acct_number", cai.getAccountId());

        String currency = cai.getBaseCurrency() != null ? cai.getBaseCurrency().toString() : null;
        if (currency == null) {
          currency = baseCur;
        }
        writeStringAttribute(out, "base_currency", currency);

        writeStringAttribute(out, "trading_type", cai.getTradingType());

        {
          int marginMode = cai.getMarginMode();
          // margin_mode is omitted when the mode is the default one.
          if (!MarginModes.MarginMode.isDefault(marginMode)) {
            writeNumberAttribute(out, "margin_mode", marginMode);
          }
        }

        if (flags.contains(OndemandRiskServiceMgr.PortfolioDumpingFlag.IB_ENTITY)) {
          writeNumberAttribute(out, "ibc", cai.getIbEntity());
        }
      }
      out.append(">");

      if (flags.contains(OndemandRiskServiceMgr.PortfolioDumpingFlag.NEW_LINES)) {
        out.append(NEWLINE);
      }
    } catch (IOException ioe) {
      // write errors are ignored here
    }
  }

  /**
   * Clamps the level to 0..MAX_INDENT, so deeper nesting stays at 14 spaces instead of reading
   * past INDENT_SPACES.
   */
  private static void writeIndent(Appendable out, int level) throws IOException {
    int tabs = level;
    if (tabs > MAX_INDENT) {
      tabs = MAX_INDENT;
    }
    if (tabs < 0) {
      tabs = 0;
    }
    out.append(INDENT_SPACES, 0, tabs * INDENT_STEP);
  }

  private static void writeOpenTag(Appendable out, int level, String tag) throws IOException {
    writeTag(out, level, tag, PortfolioWriter.TagAction.OPEN);
  }

  private static void writeOpenTagForAttr(Appendable out, int level, String tag) throws IOException {
    writeTag(out, level, tag, PortfolioWriter.TagAction.OPEN_FOR_ATTR);
  }

  private static void writeCloseTag(Appendable out, int level, String tag) throws IOException {
    writeTag(out, level, tag, PortfolioWriter.TagAction.CLOSE);
  }

  private static void writeTagEnd(Appendable out) throws IOException {
    out.append('>').append(NEWLINE);
  }

  /**
   * OPEN writes "<tag>" plus a newline and CLOSE writes "</tag>" plus a newline. OPEN_FOR_ATTR
   * writes only "<tag", so attributes can follow before the caller appends ">".
   */
  private static void writeTag(Appendable out, int level, String tag, PortfolioWriter.TagAction action) throws IOException {
    writeIndent(out, level);
    String lb = action == PortfolioWriter.TagAction.CLOSE ? "</" : "<";
    out.append(lb).append(tag);
    // attributes follow; the caller ends the tag
    if (action == PortfolioWriter.TagAction.OPEN_FOR_ATTR) return;
    writeTagEnd(out);
  }

  //
  // Attributes
  //

  private static void writeNumberAttribute(Appendable out, String attr, Number val) throws IOException {
    // Unlike string attributes, a null number is not dropped: String.valueOf(Object) turns it into
    // the text "null".
    writeStringAttribute(out, attr, String.valueOf(val));
  }

  /**
   * A null value drops the whole attribute. Values are XML-escaped before they are written.
   */
  private static void writeStringAttribute(Appendable out, String attr, String val) throws IOException {
    if (val != null) {
      out.append(" ").append(attr).append("=\"").append(mivalia.Util.encodeXmlString(val)).append("\"");
    }
  }

  //
  // Other
  //

  private static void writeExcludedSize(Appendable out, Double excActSize) throws IOException {
    if (excActSize == null) {
      return;
    }
    // Values that AppUtils.isValid rejects are left out, just like nulls.
    if (!AppUtils.isValid(excActSize)) {
      return;
    }
    writeNumberAttribute(out, "excludedSize", excActSize);
  }

  private static void writeCurrencies(Appendable out, int level, Map<Currency, Double> currencies, ExcludedPositionsIf exactSizes) throws IOException {
    // Sorting the currencies keeps the output order stable whatever order the map iterates in.
    TreeSet<Currency> curs = new TreeSet<>(currencies.keySet());
    for (Currency cur : curs) {
      Double money = currencies.get(cur);

      // the BASE entry and NaN or overflowing amounts are skipped
      if ("BASE".equals(cur.toString()) || Double.isNaN(money) || money >= Double.MAX_VALUE) {
        continue;
      }

      writeOpenTagForAttr(out, level, "Money");
      writeStringAttribute(out, "currency", cur.toString());
      // the excluded size is only reported for a zero amount
      if (exactSizes.containsKey(cur) && money.intValue() == 0 && Math.abs(money) < 1e-12) {
        Double excActSize = exactSizes.get(cur);
        writeExcludedSize(out, excActSize);
      }
      // The amount sits directly after '>', and the close tag is written at level 0, so each Money
      // element stays on one line.
      out.append(">").append(String.valueOf(money));
      writeCloseTag(out, 0, "Money");
    }
  }

  private static void writePosition(Appendable out, int level, PositionInfo pi, ExcludedPositionsIf exactSizes) throws IOException {
    writeOpenTagForAttr(out, level, "Position");
    {
      writeNumberAttribute(out, "conid", pi.getConid());

      // Model code
      if (ArrayChecks.isNotEmpty(pi.getModelCode())) {
        writeStringAttribute(out, "model", pi.getModelCode());
      }

      // Prefers the unaggregated pricing's average price and falls back to the position's own
      // average price. If neither is valid, avgPrice is omitted.
      double avgPrice = pi.getPricing(ComboPositionAggregation.NONE).getAveragePrice();
      if (!AppUtils.isValid(avgPrice)) {
        avgPrice = pi.getAvgPrice();
      }
      if (AppUtils.isValid(avgPrice)) {
        writeNumberAttribute(out, "avgPrice", avgPrice);
      }

      // Excluded sizes for positions are keyed by dimension together with contract id.
      Double excActSize = exactSizes.get(pi.getDimension(), new ContractID(pi.getConid()));
      if (excActSize != null) {
        writeExcludedSize(out, excActSize);
      }

      // Position label
      String label = pi.getLabel();
      if (label != null) {
        writeStringAttribute(out, "label", label);
      }
    }
    // The position size is the element text. It is closed without indentation, as with Money.
    out.append(">").append(String.valueOf(pi.getPositionSize()));
    writeCloseTag(out, 0, "Position");
  }

  private static void writePortfolio(Appendable out, int level, Collection<PositionInfo> positions, Map<Currency, Double> currencies, ExcludedPositionsIf exactSizes) throws IOException {
    writeOpenTag(out, level, "Portfolio");

    for (PositionInfo pi : positions) {
      writePosition(out, level + 1, pi, exactSizes);
    }

    // A null or empty currency map writes a Portfolio that holds only positions.
    if (currencies != null) {
      if (!currencies.isEmpty()) {
        writeCurrencies(out, level + 1, currencies, exactSizes);
      }
    }

    writeCloseTag(out, level, "Portfolio");
  }

  private static void writeGuarantees(Appendable out, int level, Map<RiskPortfolioCurrency.SpecialCashType, RiskPortfolioDescriptors.CurrencyValueMap> guarantees, ExcludedPositionsIf exactSizes) throws IOException {
    // Only the Guarantee entry becomes Money elements. Dividend and Interest entries go to
    // ValueFormatter instead.
    RiskPortfolioDescriptors.CurrencyValueMap gurs = guarantees.get(RiskPortfolioCurrency.SpecialCashType.Guarantee);
    if (gurs != null) {
      if (!gurs.isEmpty()) {
        writeOpenTag(out, level, "Guarantees");
        writeCurrencies(out, level + 1, gurs, exactSizes);
        writeCloseTag(out, level, "Guarantees");
      }
    }

    // The dividend and interest text is built in a StringBuilder, then appended in one call with
    // no indentation added.
    StringBuilder sb = new StringBuilder();
    ValueFormatter.appendDividendsAndInterest(true, sb,
        guarantees.get(RiskPortfolioCurrency.SpecialCashType.Dividend),
        guarantees.get(RiskPortfolioCurrency.SpecialCashType.Interest),
        new DecimalFormatter("0.##")
    );
    out.append(sb.toString());
  }

  /**
   * Writes one Dimension with code CP, then a Bucket per key in sorted order, each holding a
   * Portfolio ordered by conid. Example: level 2 puts the Dimension tag at 4 spaces and each
   * Position at level 6, which is 12 spaces.
   */
  private static void writeDimension(Appendable out, int level,
          TreeMap<String, TreeMap<Integer, PositionInfo>> dictionary, ExcludedPositionsIf exactSizes)
          throws IOException {
    {
      writeOpenTagForAttr(out, level, "Dimension");
      {
        writeStringAttribute(out, "code", "CP");
      }
      writeTagEnd(out);
    }
    writeOpenTag(out, level + 1, "Buckets");
    for (Map.Entry<String, TreeMap<Integer, PositionInfo>> ent : dictionary.entrySet()) {
      String key = ent.getKey();
      writeOpenTagForAttr(out, level + 2, "Bucket");
      {
        writeStringAttribute(out, "description", key);
      }
      // Ends the Bucket open tag by hand, the same as writeTagEnd.
      out.append(">").append(NEWLINE);

      {
        writeOpenTag(out, level + 3, "Portfolio");

        for (PositionInfo pi : ent.getValue().values()) {
          writePosition(out, level + 4, pi, exactSizes);
        }

        writeCloseTag(out, level + 3, "Portfolio");
      }
      writeCloseTag(out, level + 2, "Bucket");
    }
    writeCloseTag(out, level + 1, "Buckets");
    writeCloseTag(out, level, "Dimension");
  }

  private static String dimensionKey(PositionInfo pi) {
    // A null dimension maps to "", because a naturally ordered TreeMap throws on null keys.
    return pi.getDimension() != null ? pi.getDimension() : "";
  }

  private static Integer conidOf(PositionInfo pi) {
    return pi.getConid();
  }

  /**
   * Groups positions into sorted dimension keys and then sorted conids. Entries that share both
   * keys are combined by CollectorFactory.positionCollector.
   */
  private static TreeMap<String, TreeMap<Integer, PositionInfo>> groupPositions(
          Stream<PositionInfo> stream) {
    Collector<PositionInfo, ?, TreeMap<Integer, PositionInfo>> collector =
        Collectors.groupingBy(PortfolioXmlWriter::conidOf, TreeMap::new, CollectorFactory.positionCollector());

    return stream.collect(Collectors.groupingBy(
            PortfolioXmlWriter::dimensionKey, TreeMap::new, collector));
  }

  private static boolean isPositionIncluded(PortfolioAccount pacc, PositionInfo pi) {
    // A position counts only if it is non-null and has no model code, and, when the account is
    // real, it must itself be real.
    return pi != null &&
           (!pacc.isReal() || pi.isRealPosition()) &&
           pi.getModelCode() == null;
  }

  private static Stream<PositionInfo> streamComboPositions(ComboPositionSource cps) {
    // Both optional arguments are passed as null.
    return ComboStreams.toPositions(cps, null, null);
  }

}
