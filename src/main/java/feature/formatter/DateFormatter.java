/*
 * Rewrites each standalone run of eight digits that parses strictly as yyyyMMdd into a date
 * formatted by the style's setting, after the adjust function has changed it. Other text, and
 * digits that are not a date, pass through unchanged. The setting is looked up again on every
 * call, so a change to the style shows at the next toString.
 */
package feature.formatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ib.jolt.util.Function;

/**
 * A contract symbol whose expiry date (written yyyyMMdd) is shown in the date format of a style;
 * the function may change the style's format first, for instance to its short form.
 */
public class DateFormatter {

    /**
     * Word boundaries keep the match to exactly eight digits, so a nine-digit number is left
     * alone.
     */
    private static final Pattern DATE = Pattern.compile("\\b(\\d{8})\\b");

    private final DateFormatStyle m_style;
    private final String m_text;
    private final Function<DateFormatSetting, DateFormatSetting> m_adjust;

    public DateFormatter(DateFormatStyle style, String text, Function<DateFormatSetting, DateFormatSetting> adjust) {
        m_style = style;
        m_text = text;
        m_adjust = adjust;
    }

    public DateFormatSetting setting() {
        return m_adjust.apply(m_style.lookup());
    }

    public boolean hasOption(DateFormatOption option) {
        return setting().hasOption(option);
    }

    @Override
    public String toString() {
        if (m_text == null) {
            return "";
        }
        Matcher matcher = DATE.matcher(m_text);
        StringBuffer result = new StringBuffer();
        DateFormatSetting setting = setting();
        while (matcher.find()) {
            String replacement = matcher.group(1);
            try {
                SimpleDateFormat parser = new SimpleDateFormat("yyyyMMdd");
                // Strict parsing rejects fields out of range: 12345678 would have month 56, so it
                // throws and the digits stay.
                parser.setLenient(false);
                Date date = parser.parse(replacement);
                replacement = setting.format(date);
            } catch (ParseException e) {
                // not a date: the digits stay
            }
            // quoteReplacement stops a dollar sign or backslash in the formatted text from being
            // read as a group reference.
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
