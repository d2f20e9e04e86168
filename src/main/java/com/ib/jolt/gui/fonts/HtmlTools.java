package com.ib.jolt.gui.fonts;

import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Strings;

import java.awt.Component;
import java.util.Collection;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
* HTML Tools
*/
@DontObfuscate
public class HtmlTools {
	public static final String TAG_HTML_START = "<html>";
	public static final String TAG_HTML_END = "</html>";
	public static final String TAG_HEAD_START = "<head>";
	public static final String TAG_BODY_START = "<body>";

	public static final String HEAD_STYLE = TAG_HEAD_START + "<style> body {font-size: %spx;} </style>" + "</head>";
	public static final String CLOSE_WITH_BODY = "</body>" + TAG_HTML_END;

	public static final Pattern PATTERN_BODY = Pattern.compile(TAG_BODY_START, Pattern.CASE_INSENSITIVE);
	public static final Pattern PATTERN_HTML = Pattern.compile(TAG_HTML_START, Pattern.CASE_INSENSITIVE);
	public static final Pattern PATTERN_WIDTH = Pattern.compile("(width=['\"]?)\\d+", Pattern.CASE_INSENSITIVE);
	public static final Pattern PATTERN_SIZE = Pattern.compile("(font-size:[ \t]*)\\d+", Pattern.CASE_INSENSITIVE);

	/**
	 * Group 1 is greedy and "</body>" is optional, so a trailing "</body>" stays inside the
	 * captured content.
	 */
	private static final Pattern HTML_CONTENT_PATTERN = Pattern.compile("<html[^>]*>(?:<body[^>]*>)?(.*)(?:</body>)?</html>", Pattern.CASE_INSENSITIVE);

	public static final double RATIO_WIDTH_MIN = 1;
	public static final double RATIO_WIDTH_DEFAULT = 2;
	public static final double RATIO_WIDTH_MAX = 3;


	/**
	* Calculates html font size based on base font size.
	*/
	public static int getHtmlFontSize(int baseFontSize) {
		// Integer arithmetic truncated toward zero; for example, base size 13 gives 3 + 6.5 = 9.5,
		// which becomes 9.
		return (int) (3 + 0.5 * baseFontSize);
	}

	/**
	* Checks if String is HTML (starts with "<html>" ignore case!)
	*/
	public static boolean isHTML(String text) {
		return Strings.startsWithIgnoreCase(text, TAG_HTML_START, true);
	}

	public static String htmlize(String text) {
		if(text == null)
			return null;
		return isHTML(text) ? text : TAG_HTML_START + text + TAG_HTML_END;
	}

	public static String removeHtmlTags(String htmlText) {
		if(htmlText == null)
			return null;
    	// The reluctant match drops each tag separately, so "<b>x</b>" becomes "x". Text between a
    	// stray '<' and the next '>' is dropped too.
    	return htmlText.replaceAll("<.*?>", "");
	}

    public static String unHtmlize(String htmlText) {
		if(htmlText == null)
			return null;
		// Tags are stripped before entities are decoded, so an encoded "&lt;b&gt;" comes back as
		// literal "<b>" text and is not removed.
		htmlText = removeHtmlTags(htmlText)
				.replace("&lt;", "<");
    	return htmlText.replace("&gt;", ">");
	}

	public static String getHeadWithFontSize(int fontSize) {
		return String.format(HEAD_STYLE, Integer.toString(fontSize));
	}

	public static String getHtmlWithFontSize(int fontSize, String text) {
		return text == null ? null : TAG_HTML_START + getHeadWithFontSize(fontSize) + TAG_BODY_START + text + CLOSE_WITH_BODY;
	}

	public static String replaceHtmlWidth(String htmlText, int width) {
		// Only the first width attribute is rewritten. The captured prefix, including any opening
		// quote, is kept, so width='300' with 450 becomes width='450'.
		return htmlText == null ? null : PATTERN_WIDTH.matcher(htmlText).replaceFirst("$1" + width);
	}

	public static String replaceHtmlFontSize(String htmlText, int fontSize) {
		// Only the first "font-size:" value is changed, with its spacing kept; any unit after the
		// digits is left as it was.
		return htmlText == null ? null : PATTERN_SIZE.matcher(htmlText).replaceFirst("$1" + fontSize);
	}

	/**
	 * Calculates html width by multiplying base width with growth and ratio.
	 *
	 * @param growth     multiplying growth in process of font size changes
	 * @param baseWidth  base width
	 * @param ratio      width ratio inside growth. Acceptable values from 1(smallest growth) to 3(biggest growth).
	 *                   The best is 2.
	 *
	 * @return extended html text width
	 */
	public static int calulateHtmlWidth(double growth, int baseWidth, double ratio) {
		// The ratio is clamped to [1, 3], so ratio 1 leaves the width unchanged. For example, base
		// 200, growth 0.5 and ratio 2 gives 200 + (int)(200 * 0.5 * 1) = 300.
		return baseWidth + (int) (baseWidth * growth * (Math.min(Math.max(ratio, RATIO_WIDTH_MIN), RATIO_WIDTH_MAX) - 1));
	}

	/**
	* updates html text width by multiplying base width with growth and ratio.
	*
	* @param text      html text, where found width would be replaced
	* @param growth    multiplying growth in process of font size changes
	* @param baseWidth base width
	* @param ratio width ratio inside growth. Acceptable values from 1(smallest growth) to 3(biggest growth).
	* @param extra     not used
	*/
	public static String updateHtmlWidth(String text, double growth, int baseWidth, double ratio, int extra) {
		text = text == null ? null : HtmlTools.replaceHtmlWidth(text, calulateHtmlWidth(growth, baseWidth, ratio));
		return text;
	}

	/**
	* Wraps plain text with html and body tags.
	*
	* @param textHTM text or html text.
	* @param htmlFontSize html font size.
	*/
	public static String wrapWithHtmlFontSize(String textHTM, int htmlFontSize) {
		// Null and empty input both give "" rather than null.
		if(textHTM == null || textHTM.isEmpty())
			return "";

		String wrappedHTML = textHTM;
		if(!HtmlTools.isHTML(textHTM))
			wrappedHTML = HtmlTools.getHtmlWithFontSize(htmlFontSize, textHTM);
		else
		{
			// An existing font-size wins. When one is found and rewritten, the text is returned
			// with no head inserted.
			wrappedHTML = PATTERN_SIZE.matcher(textHTM).replaceFirst("$1" + htmlFontSize);
			// An unchanged string also covers a font-size that already had the requested value.
			// That text falls through, and if it has no head tag, a second style head is added.
			if(!wrappedHTML.equals(textHTM))
				return wrappedHTML;
			
			if(!Strings.containsIgnoreCase(wrappedHTML, TAG_HEAD_START))
			{
				String replacement = getHeadWithFontSize(htmlFontSize) + TAG_BODY_START;
				// The head goes just before the existing body tag, or else directly after the
				// opening html tag. The case-insensitive match replaces either tag with its
				// lower-case form.
				if(Strings.containsIgnoreCase(textHTM, TAG_BODY_START))
					wrappedHTML = PATTERN_BODY.matcher(wrappedHTML).replaceFirst(replacement);
				else
					wrappedHTML = PATTERN_HTML.matcher(wrappedHTML).replaceFirst(TAG_HTML_START + replacement);
			}
		}
		return wrappedHTML;
	}


	/**
	* Wraps string tooltip and corrects its font size with base font size
	*/
	public static void updateToolTipText(int htmlFontSize, JComponent... components) {
		// Null entries are skipped. Components with no tooltip are left as they are.
		for(JComponent component : components)
		{
			if(component == null)
				continue;
			String toolTipTextHTML = component.getToolTipText();
			if(toolTipTextHTML != null)
			{
				toolTipTextHTML = HtmlTools.wrapWithHtmlFontSize(toolTipTextHTML, htmlFontSize);
				component.setToolTipText(toolTipTextHTML);
			}
		}
	}

	/**
	 * Concatenates html elements together wrapping it with html body tags and head tag with specified font size
	 * @param texts  elements that concatenates
	 * @param htmlFontSize font size
	 * @param delimiter elements delimiter
	 */
	public static String concatHtmlElements(Collection<? extends CharSequence> texts, int htmlFontSize, String delimiter) {
		if(texts == null)
			return null;

		// Each element is reduced to its html content so the joined result has only one outer html
		// wrapper. Null, empty and blank elements are dropped.
		String concatenation = texts.stream()
				.filter(html -> html != null)
				.map(html -> HTML_CONTENT_PATTERN.matcher(html).replaceAll("$1"))
				.filter(html -> !html.isEmpty() && !html.trim().isEmpty())
				.collect(Collectors.joining(delimiter));

		// When every element was dropped, null is returned rather than an empty string.
		if(!concatenation.isEmpty())
			return HtmlTools.wrapWithHtmlFontSize(concatenation, htmlFontSize);

		return null;
	}

	public static int showHtmlMsg(int msgType, Component parent, String title, String message, int htmlFontSize,
								  String textYes, String textNo, boolean isDefault) {
		int userSelection = JOptionPane.YES_OPTION;

		// A null yes label falls back to "Yes". A null no label picks the single-button dialog.
		textYes = wrapWithHtmlFontSize(Objects.toString(textYes, "Yes"), htmlFontSize);
		textNo = textNo == null ? null : wrapWithHtmlFontSize(textNo, htmlFontSize);

		// A null or empty message becomes "".
		message = HtmlTools.wrapWithHtmlFontSize(message, htmlFontSize);

		if(textNo != null)
		{
			// Returns the raw option index. Closing the dialog gives -1 here and is not mapped to
			// cancel.
			return JOptionPane.showOptionDialog(
					parent, message, Objects.toString(title),
					JOptionPane.YES_NO_OPTION,
					msgType,
					null,
					new Object[]{textYes, textNo} // this is the array
					, isDefault ? textYes : textNo // default button title
			);
		}
		else
		{
			userSelection = JOptionPane.showOptionDialog(
					parent, message, Objects.toString(title),
					JOptionPane.OK_OPTION,
					msgType,
					null,
					new Object[]{textYes}, // this is the array
					textYes // default button title
			);
		}

		// a closed single-button dialog counts as cancelled
		return userSelection == -1 ? JOptionPane.CANCEL_OPTION : userSelection;
	}

	public static int showConfirmMessage(Component parent, String title, String message, int htmlFontSize,
										 String textYes, String textNo, boolean isDefault) {
		return HtmlTools.showHtmlMsg(JOptionPane.QUESTION_MESSAGE, parent, title, message, htmlFontSize, textYes, textNo, isDefault);
	}

	public static int showInfoMessage(Component parent, String title, String message, int htmlFontSize, String textYes) {
		return HtmlTools.showHtmlMsg(JOptionPane.INFORMATION_MESSAGE, parent, title, message, htmlFontSize, textYes, null, true);
	}

	public static int showWarningMessage(Component parent, String title, String message, int htmlFontSize, String textYes) {
		return HtmlTools.showHtmlMsg(JOptionPane.WARNING_MESSAGE, parent, title, message, htmlFontSize, textYes, null, true);
	}

} // HtmlTools
