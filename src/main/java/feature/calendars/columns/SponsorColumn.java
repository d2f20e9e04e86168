/*
 * Shows one sponsor name for a calendar entry, left-aligned, and repeats it as the tooltip.
 */
package feature.calendars.columns;

import feature.calendars.ui.CalendarEntry;
import feature.calendars.ui.CalendarTableModel;

import java.awt.event.MouseEvent;

import javax.swing.SwingConstants;

public class SponsorColumn extends AbstractCalendarColumn<CalendarEntry> {

    public SponsorColumn(int width) {
        super(width, true, SwingConstants.LEFT);
    }
    @Override
    public String getTooltipText(CalendarTableModel table, CalendarEntry entry, MouseEvent event) {
        return getCellText(entry);
    }

    @Override
    public String getCellText(CalendarEntry entry){
       String ret;
       // Each side is null when the entry has no sponsor or co-sponsor object. The result is the
       // sponsor's name when there is no co-sponsor name or both names match, and the co-sponsor's
       // name otherwise; e.g. sponsor "A" with co-sponsor "B" gives "B".
       String sponsorName = entry.getSponsor() != null ? entry.getSponsor().getName(): null ;
       String cosponsorName = entry.getCoSponsor() != null ? entry.getCoSponsor().getName() : null ;
       if(cosponsorName==null){
           ret = sponsorName;
       } else if (cosponsorName.equals(sponsorName)){
           ret = sponsorName;
       } else {
           ret = cosponsorName ;
       }
       return ret;
    }
    

}
