/*
 * Renders a contract description as text that may carry HTML font markup. A DateFormatter built
 * from the symbol, the style and a date transform produces the base text, and
 * Expiry.formatDescription works on it next. genOddIssSt then appends an optional suffix and a red
 * expired mark. The transform is fixed at construction from the contract info. The suffix and the
 * mark depend on the global DescriptionOverride read on every toString call, so one object can
 * render differently over time. Equality and hashing look only at the symbol, except that equality
 * changes while an override is set.
 */
package feature.description;

import com.ib.jolt.util.Function;
import com.ib.jolt.util.Functions;
import com.ib.jolt.util.Objects;

import feature.formatter.DateFormatOption;
import feature.formatter.DateFormatSetting;
import feature.formatter.DateFormatType;

import jclient.DescriptionFormat;

import jutils.AppUtils;

import optionmodel.Expiry;

import trader.common.tag.TagConstants;

import feature.formatter.DateFormatter;
import feature.formatter.DateFormatStyle;

/**
 * The handler for formatted contract descriptions.<br>
 */
public final class FormattedContractDescription {

    /**
     * Returns the style's setting unchanged; it is chosen whenever contract info is absent or does
     * not report short format.
     */
    private static final Function<DateFormatSetting, DateFormatSetting> IDENTITY_FUNCTION
            = Functions.identity();
    /**
     * Shared by all instances, so ShortDateFormatter must not hold per-description state.
     */
    private static final Function<DateFormatSetting, DateFormatSetting> SHORT_FORMAT_FUNCTION
            = new ShortDateFormatter();

    /**
     * The contract symbol.
     */
    private final String symbol;
    /**
     * The date formatter.
     */
    private final DateFormatter formatter;
    /**
     * The contract information with short_format setting.
     */
    private final DescriptionFormat contractInfo;
    /**
     * The expired display mode.
     */
    private final DateValue.ExpirationDisplayMode expirationMode;
    /**
     * The suffix string.
     */
    private final String suffix;

    /**
     * Constructor with symbol and default contract description format pattern.
     *
     * @param a_symbol  The contract symbol
     */
    public FormattedContractDescription(String a_symbol) {
        // Uses the contract-description date style, then takes the defaults of the two-argument
        // constructor.
        this(a_symbol, DateFormatType.CONTRACT_DESCRIPTION);
    }

    /**
     * Constructor with symbol and custom format style.
     *
     * @param a_symbol  The contract symbol
     * @param a_style   The date format style
     */
    public FormattedContractDescription(String a_symbol, DateFormatStyle a_style) {
        // Defaults to no expiration mark, no suffix and no contract info, which also selects the
        // identity date transform.
        this(a_symbol, a_style, DateValue.ExpirationDisplayMode.NONE, null, null);
    }

    /**
     * Constructor with symbol, default contract description format pattern and
     * custom expiration display mode, suffix string and contract information.
     *
     * @param a_symbol          The contract symbol
     * @param a_expirationMode  The expiration display mode
     * @param a_suffix          The suffix string
     * @param a_contractInfo    The contract information
     */
    public FormattedContractDescription(String a_symbol, DateValue.ExpirationDisplayMode a_expirationMode,
            String a_suffix, DescriptionFormat a_contractInfo) {
        // Fixes the style to the contract-description one while keeping the caller's mode, suffix
        // and contract info.
        this(a_symbol, DateFormatType.CONTRACT_DESCRIPTION, a_expirationMode, a_suffix, a_contractInfo);
    }

    /**
     * Constructor with symbol, custom format style, expiration display mode,
     * suffix string and contract information.
     *
     * @param a_symbol          The contract symbol
     * @param a_style           The date format style
     * @param a_expirationMode  The expiration display mode
     * @param a_suffix          The suffix string
     * @param a_contractInfo    The contract information
     */
    public FormattedContractDescription(String a_symbol, DateFormatStyle a_style,
            DateValue.ExpirationDisplayMode a_expirationMode, String a_suffix, DescriptionFormat a_contractInfo) {
        // All fields are final and nothing is checked here, so every part except the
        // override-driven ones is settled once construction ends.
        this.symbol = a_symbol;
        this.expirationMode = a_expirationMode;
        this.suffix = a_suffix;
        // Kept even when it does not select the short transform; it is read only here.
        this.contractInfo = a_contractInfo;
        // The short-format transform is chosen only when contract information is present and
        // reports short format; a null contract info always falls back to the identity function.
        this.formatter = new DateFormatter(a_style, this.symbol, contractInfo != null && contractInfo.isShortFormat()
                ? SHORT_FORMAT_FUNCTION : IDENTITY_FUNCTION);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {

        // the formatted content
        String formatted = formatter.toString();

        // the possibly expirated box
        formatted = Expiry.formatDescription(formatted);

        // The expiry box is applied before the suffix and expired mark, so those parts always come
        // after it in the output.
        return genOddIssSt(formatted);
    }

    /**
     * Adds the suffix and expired parts to the formatted output.
     *
     * @param formatted  The formatted contract description
     * @return string with expired parts attached
     */
    private String genOddIssSt(String formatted) {
        // Builds on text that has already been through the expiry step, so everything added here
        // follows it. Example: base text X, suffix Y, INCLUDE_HOUR_MINUTE set, no override and
        // mode SHOW_EXPIRED_BACKEND give "X Y" followed by the red font element with the
        // upper-cased expired tag.
        StringBuilder result = new StringBuilder(formatted);
        // when an override is set, the suffix and the backend expiration mark are skipped
        String override = DescriptionOverride.getOverride();
        // The suffix is appended only when no override is set and the style includes the hour and
        // minute option; a null or empty suffix adds nothing.
        if (override == null && formatter.hasOption(DateFormatOption.INCLUDE_HOUR_MINUTE)) {
            if (AppUtils.isNotEmpty(this.suffix)) {
                // A single space separates the suffix from the text before it.
                result.append(" ").append(this.suffix);
            }
        }

        // SHOW_EXPIRED_TWS adds the red expired mark even when an override is set, while
        // SHOW_EXPIRED_BACKEND adds it only when no override is set.
        if (this.expirationMode == DateValue.ExpirationDisplayMode.SHOW_EXPIRED_TWS
                || (override == null
                        && this.expirationMode == DateValue.ExpirationDisplayMode.SHOW_EXPIRED_BACKEND)) {
            // add expired in red

            result.append(" <font color='red'>")
                    .append(TagConstants.EXPIRED.getText().toUpperCase())
                    .append("</font>");
        }

        return result.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object object) {
        // While an override is set, every FormattedContractDescription equals every other one regardless
        // of symbol, yet hashCode still varies by symbol, so equal objects can hash differently in
        // that state.
        if (DescriptionOverride.getOverride() != null) return object instanceof FormattedContractDescription;
        // This identity shortcut is reached only when no override is set; with an override, even
        // the same object goes through the instanceof test above.
        if (object == this) return true;
        if (!(object instanceof FormattedContractDescription)) return false;
        FormattedContractDescription that = (FormattedContractDescription) object;
        // Outside the override case, equality rests on the symbol alone, so descriptions with
        // different styles, suffixes or expiration modes compare equal.
        return AppUtils.areEqual(this.symbol, that.symbol);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Hashes the symbol only, matching the symbol-only equality used when no override is set.
        return Objects.hashCode(symbol);
    }
}
