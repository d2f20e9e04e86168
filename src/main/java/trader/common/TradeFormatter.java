/*
 * Static helpers read a FrozenSnapshot and return display text or derived numbers. NaN and
 * Double.MAX_VALUE count as no value throughout, and the text methods return an empty string for
 * them, so cells stay blank. Prices go through the contract's ContractPriceFormatRule, or through
 * the DEFAULT rule when the record is empty or has none. Percentages and volumes use String.format
 * and NumberFormat instead.
 */
package trader.common;

import java.text.NumberFormat;

import jclient.MarketData;
import jclient.Record.PriceUsage;
import jclient.VolumeFormatType;
import jclient.record.ChangeMode;
import jclient.record.FormatContext;
import jclient.record.FrozenSnapshot;
import jmarketrules.ContractPriceFormatRule;

/** Formats the prices, changes and volume of a quote by the price rule of its contract. */
public final class TradeFormatter
{
    private TradeFormatter()
    {
    }

    private static ContractPriceFormatRule rule(MarketData record)
    {
        ContractPriceFormatRule rule = MarketData.isEmpty(record) ? null : record.getPriceFormatRule();
        return rule == null ? ContractPriceFormatRule.DEFAULT : rule;
    }

    private static boolean valid(double price)
    {
        return !Double.isNaN(price) && price != Double.MAX_VALUE;
    }

    public static String format(MarketData record, double price)
    {
        return valid(price) ? rule(record).format(price) : "";
    }

    /** The price that stands for the quote in a use: the last price, else the midpoint, else the close. */
    public static double priceFor(FrozenSnapshot data, PriceUsage usage)
    {
        double bid = data.getBid();
        double ask = data.getAsk();
        // The midpoint needs both sides valid and positive: bid 10.00 and ask 10.20 give 10.10,
        // while a zero bid leaves it NaN.
        double mid = valid(bid) && valid(ask) && bid > 0 && ask > 0 ? (bid + ask) / 2 : Double.NaN;
        // Order prices take the midpoint even when a last trade exists; every other use checks the
        // last price first.
        if (usage == PriceUsage.PRICE_ORDER && valid(mid)) {
            return mid;
        }
        // A last price of zero counts as no trade.
        if (valid(data.getLast()) && data.getLast() != 0) {
            return data.getLast();
        }
        // The close is returned as it is, so it may itself be NaN.
        return valid(mid) ? mid : data.getClose();
    }

    public static boolean isAtBid(MarketData record, FrozenSnapshot data)
    {
        // A NaN bid makes the comparison false, so the last price is not reported at the bid.
        return valid(data.getLast()) && data.getLast() <= data.getBid();
    }

    public static boolean isAtAsk(MarketData record, FrozenSnapshot data)
    {
        return valid(data.getLast()) && data.getLast() >= data.getAsk();
    }

    /** The change of the last price against the previous close, as a fraction of it. */
    public static double relativeChange(FrozenSnapshot data, MarketData record)
    {
        double close = data.getPreviousClose();
        // Without a valid, non-zero previous close or a valid last price there is no change; close
        // 50 and last 52 give 0.04.
        if (!valid(close) || close == 0 || !valid(data.getLast())) {
            return Double.NaN;
        }
        return (data.getLast() - close) / close;
    }

    private static double change(FrozenSnapshot data)
    {
        double close = data.getPreviousClose();
        return valid(close) && valid(data.getLast()) ? data.getLast() - close : Double.NaN;
    }

    public static String formatVolume(MarketData record, FrozenSnapshot data, VolumeFormatType volumeType, FormatContext context)
    {
        long volume = data.getVolume();
        if (volume <= 0) {
            return "";
        }
        if (volumeType == VolumeFormatType.NOTIONAL && valid(data.getLast())) {
            // Notional volume is shares times the last price, rounded: 1,200 shares at 10.50 give
            // 12600, grouped by the locale, for example 12,600 in English.
            return NumberFormat.getNumberInstance(context.getLocale()).format(Math.round(volume * data.getLast()));
        }
        return NumberFormat.getIntegerInstance(context.getLocale()).format(volume);
    }

    /** The volume in thousands (K) or millions (M). */
    public static String formatVolumeShort(MarketData record, FrozenSnapshot data, VolumeFormatType volumeType, FormatContext context)
    {
        long volume = data.getVolume();
        if (volume <= 0) {
            return "";
        }
        // 2,340,000 gives 2.3M and 15,600 gives 15.6K; below 1,000 the plain number shows, for
        // example 999.
        if (volume >= 1_000_000) {
            return String.format(context.getLocale(), "%.1fM", volume / 1e6);
        }
        return volume >= 1_000 ? String.format(context.getLocale(), "%.1fK", volume / 1e3) : String.valueOf(volume);
    }

    public static String formatVolumeText(MarketData record, FrozenSnapshot data)
    {
        return formatVolume(record, data, VolumeFormatType.SHARES, FormatContext.DEFAULT);
    }

    public static String formatLast(MarketData record, FrozenSnapshot data)
    {
        return format(record, data.getLast());
    }

    public static String formatHigh(MarketData record, FrozenSnapshot data)
    {
        return format(record, data.getHigh());
    }

    public static String formatLow(MarketData record, FrozenSnapshot data)
    {
        return format(record, data.getLow());
    }

    public static String formatChangeText(MarketData record, FrozenSnapshot data)
    {
        return formatChange(record, ChangeMode.ABSOLUTE, data);
    }

    public static String formatChangeTextShort(MarketData record, FrozenSnapshot data)
    {
        return formatChange(record, ChangeMode.PERCENT, data);
    }

    public static String formatChange(MarketData record, ChangeMode mode, FrozenSnapshot data)
    {
        // Every mode other than PERCENT is formatted as an absolute amount.
        return mode == ChangeMode.PERCENT ? formatChangeRate(record, mode, data) : formatChangeAmount(record, mode, data);
    }

    public static String formatChangeRate(MarketData record, ChangeMode mode, FrozenSnapshot data)
    {
        double rate = relativeChange(data, record);
        // A fraction of 0.04 becomes +4.00%; this format uses the default locale, not a
        // FormatContext.
        return valid(rate) ? String.format("%+.2f%%", rate * 100) : "";
    }

    public static String formatChangeAmount(MarketData record, ChangeMode mode, FrozenSnapshot data)
    {
        double change = change(data);
        if (!valid(change)) {
            return "";
        }
        // The rule formats the magnitude and the sign is added here, so -0.5 shows as a minus sign
        // before the formatted 0.5, and zero gets no sign.
        String text = rule(record).format(Math.abs(change));
        return (change < 0 ? "-" : change > 0 ? "+" : "") + text;
    }
}
