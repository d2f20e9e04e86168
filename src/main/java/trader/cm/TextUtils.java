/*
 * Treats null text, empty text and whitespace-only text alike as blank.
 */
package trader.cm;

/** Text checks of the account and group names. */
public final class TextUtils
{
    private TextUtils()
    {
    }

    public static boolean isBlank(String text)
    {
        return text == null || text.trim().isEmpty();
    }
}
