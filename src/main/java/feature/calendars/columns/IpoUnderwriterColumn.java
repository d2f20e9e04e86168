/*
 * Shows the underwriter name of an IPO, left-aligned.
 */
package feature.calendars.columns;

import feature.calendars.content.data.IpoInfo;

import javax.swing.SwingConstants;

/**
 * IPO承销商
 */
public class IpoUnderwriterColumn extends AbstractIpoColumn {
    
    public IpoUnderwriterColumn(int width) {
        super(width, true, SwingConstants.LEFT);
    }

    @Override
    public String getIpoText(IpoInfo ipo) {
        // Null when either the IPO or its underwriter info is missing; otherwise whatever name the
        // underwriter info holds.
        String underwriterName = ipo != null ? ipo.getUnderwriterInfo() != null ?
                ipo.getUnderwriterInfo().getName() : null : null;
        return underwriterName;
    }
}
