package feature.calendars.columns;

import feature.calendars.content.data.IpoInfo;
import feature.calendars.ui.CalendarEntry;
import feature.calendars.ui.CalendarTableModel;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import jcolumn.MultiTextLabel;

import jutils.AppUtils;

import trader.common.CommonFlags;

/**
 * IPO 描述
 */
public class IpoDescriptionColumn extends AbstractIpoColumn {

    public IpoDescriptionColumn(int width) {
        super(width, true, SwingConstants.LEFT);
    }
    @Override
    public String getTooltipText(CalendarTableModel table, CalendarEntry entry, MouseEvent event) {
        return tooltipRenderer.getTooltip(event);
    }
    @Override
    public TableCellRenderer getCellRenderer(CalendarTableModel<CalendarEntry> table) {
        return tooltipRenderer;
    }
    @Override
    public void renderCell(CalendarTableModel table, CalendarEntry item, Component cellRenderer, boolean isSelected, boolean hasFocus) {
        super.renderCell(table, item, cellRenderer, isSelected, hasFocus);
        // The cell first gets the inherited rendering; the extra description is added only for
        // MultiTextLabel renderers with event details and non-empty text.
        if (item.getEventDetails() == null){
            return;
        }
        if (!(cellRenderer instanceof MultiTextLabel)){
            return;
        }
        MultiTextLabel comboBox = (MultiTextLabel)cellRenderer;
        String description = getIpoText(item.getEventDetails().getIpoInfo());
		if (!AppUtils.hasText(description)){
           return;
		}
		// When shortening changed nothing, no extra text is added; otherwise the short form is
		// shown with the full description, up to 80 characters, as its tooltip.
		String displayText = shortenName(description);
		//Add in the firm description to display so longer names can be seen.
		if (!description.equals(displayText))
		{
		    comboBox.addText( displayText + " ", CommonFlags.DESCRIPTION_STYLE.getValue(), "<html>" + AppUtils.truncate(description, 80, false) + "</html>");
		}
    }
    @Override
    public String getIpoText(IpoInfo ipo) {
       return ipo != null ? ipo.getDescription() : null;
    }

    /**
	 * Shortens a firm description to the first two words in a name. If the name
	 * has a comma then everything after that will be eliminated, for example,
	 * "Carnival Corp, New" would turn into "Carnival Corp".
	 * @return A shorter description of the name.
	 */
	private String shortenName(String s) {
	    // For example, "Carnival Corp, New" is cut at the comma to "Carnival Corp"; "Alpha Beta
	    // Gamma Inc" becomes "Alpha Beta".
	    String ret = s;
	    //Need to handle descriptions like Carnival Corp,New
	    int index = s.indexOf(",");
        if(index!=-1){
            ret = s.substring(0, index);
        }
	    // Splitting on single spaces means repeated spaces produce empty parts that still count as
	    // words.
	    String[] parts = ret.split(" ");
		if (parts.length > 2){
			ret = parts[0] + " " + parts[1];
		}
		return ret;
	}
}
