/*
 * Shows an IPO's filing date together with its filing note.
 */
package feature.calendars.columns;

import feature.calendars.content.data.IpoInfo;

import javax.swing.SwingConstants;

import jutils.AppUtils;

/**
 * IPO提交日期
 */
public class IpoFilingDateColumn extends AbstractIpoColumn {
    
    public IpoFilingDateColumn(int width) {
        super(width, true, SwingConstants.LEFT);
    }
    @Override
    public String getIpoText(IpoInfo ipo) {
        // Null when the IPO, its filing date or the date itself is missing; otherwise the
        // formatted date, followed by the note in parentheses only when the note has text, e.g. a
        // note "amended" adds " (amended)".
        final String filingDateText = ipo != null ? ipo.getFilingDate() != null ?
        		ipo.getFilingDate().getDate() != null ?
                formatDate(ipo.getFilingDate().getDate()) + (!AppUtils.hasText(ipo.getFilingNote()) ? "" : " (" + ipo.getFilingNote() + ")") :
                	null :null:null;
         return filingDateText;
    }
}
