/*
 * Swing panel for a performance summary: a top row holds the header panel, a warning icon and a
 * name bar, and the center area holds the detail panel. Callers push a PerformanceState through
 * update or setPerformanceData. The panel keeps the last title, expansion flag and state, so
 * setExpanded can redraw from them. Each update refreshes detail visibility, the warning tooltip
 * and the name bar text. The header panel's data type decides what sits in the center and whether
 * warnings may show.
 */
package feature.pb.ui;

import feature.font.AppliesFontType;
import feature.font.FontType;
import feature.pb.data.PerformanceDataType;
import feature.pb.data.PerformanceState;
import feature.pb.data.WarningFormatter;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import jclient.ClientSession;

import veldaren.IconLabel;
import veldaren.RowLayout;
import veldaren.plaf.ThemeColors;
import veldaren.sidecar.SidecarFonts;

import jutils.AppUtils;

import scanner.filter.ui.WarningIconLabel;

import trader.cm.TradingContext;
import trader.common.CommonFlags;

public class PerformanceDataPanel extends JPanel implements AppliesFontType {

    private String title;

    /**
     * Starts as EMPTY so setExpanded and setDataType have a state to pass on before any data
     * arrives.
     */
    private PerformanceState performanceState = PerformanceState.EMPTY;

    private boolean expanded;

    private final HeaderPanel headerPanel;

    private final DetailPanel detailPanel;

    private IconLabel warningLabel;

    private final NameBar tabbedHeader;

    /**
     * Tracked so setDataType can remove the old center before adding a new one; it is null while
     * the center is empty.
     */
    private JComponent currentCenter;


    private static TradingContext getTradingContext() {
        final ClientSession session = ClientSession.getInstance();
        return session.getTradingContext();
    }

    public PerformanceDataPanel() {
        headerPanel = new HeaderPanel(this, null);

        detailPanel = new DetailPanel();
        // Stays hidden until update receives a state for which PerformanceState.hasDetails is
        // true.
        detailPanel.setVisible(false);
        detailPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 0));

        NameBar tabbedHeader = new NameBarView(this, getTradingContext().getDisplayName());
        tabbedHeader.setBarBackground(ThemeColors.getColor("MosaicUIColors.background"));
        this.tabbedHeader = tabbedHeader;
        warningLabel = new WarningIconLabel(AppUtils.WARNING_ICON, CommonFlags.WARNING_LABEL);
        warningLabel.setVisible(false);

        setOpaque(false);
        setLayout(new BorderLayout());

        JPanel panelNorth = new JPanel();
        panelNorth.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 0));
        panelNorth.setOpaque(false);
        panelNorth.setLayout(new RowLayout(5));
        panelNorth.add(headerPanel);
        panelNorth.add(warningLabel);
        panelNorth.add(tabbedHeader);
        setHeaderState(false, false);

        add(panelNorth, BorderLayout.NORTH);
        currentCenter = detailPanel;
        add(currentCenter, BorderLayout.CENTER);

        tabbedHeader.setDetailsShown(false);
    }

    public void setHeaderVisible(boolean b) {
        headerPanel.setHeaderVisible(b);
    }

    /**
     * Reruns update with the stored title and state, so both the detail panel and the name bar
     * reflect the new flag.
     */
    protected void setExpanded(boolean b) {
        this.expanded = b;
        update(title, expanded, performanceState);
    }

    public void setDetailTitle(final String s) {
        detailPanel.setTitle(s);
        this.title = s;
    }

    public void update(String title, boolean expanded, PerformanceState performanceState) {
        this.title = title;
        this.performanceState = performanceState;
        // Visibility follows hasDetails, but the detail panel's content is refreshed on every
        // call.
        detailPanel.setVisible(PerformanceState.hasDetails(performanceState));
        detailPanel.setPerformanceState(performanceState);
        updateTooltip(performanceState);
        String subtitle = this.performanceState.getTitle();
        // When the state has no title, the name bar falls back to the trading context's display
        // name, the same text it was built with.
        if (AppUtils.isEmpty(subtitle)) {
            subtitle = getTradingContext().getDisplayName();
        }
        tabbedHeader.setText(subtitle);
        detailPanel.update(title, expanded, performanceState);
        tabbedHeader.setDetailsShown(expanded);
    }

    // Shows the warning icon, with the warnings as its tooltip, when there are any to show
    private void updateTooltip(PerformanceState state) {
        Map warnings = state.getWarnings();

        // The checks run in order: the data type may suppress warnings outright, and otherwise a
        // warning needs both a non-empty map and a warning date.
        if (headerPanel.getDataType().hidesWarnings()) {
            warningLabel.setVisible(false);
            return;
        }

        if (warnings.isEmpty() || state.getWarningDate() == null) {
            warningLabel.setVisible(false);
            return;
        }

        String html = WarningFormatter.format(state.getWarningDate(), warnings);
        // The formatted text gets <br> breaks with a width argument of 110 and is converted to
        // HTML for a multi-line tooltip.
        html = AppUtils.toHtml(AppUtils.wrap(html, " ", "<br>", 110, "<br>"));
        warningLabel.setToolTipText(html);
        warningLabel.setVisible(true);
    }

    /**
     * Unlike setExpanded, this only passes the flag to the detail panel and name bar and does not
     * rerun update.
     */
    public void setSummaryExpanded(boolean b) {
        this.expanded = b;
        detailPanel.setExpanded(expanded);
        tabbedHeader.setExpanded(expanded);
    }

    public void setPerformanceData(PerformanceState performanceData) {
        this.performanceState = performanceData;
        update(title, expanded, this.performanceState);
    }

    @Override
    public void applyFont(FontType fontType) {
        // The panel and detail panel use fontType.smallerFont(), and the name bar uses
        // smallerFont(3).
        SidecarFonts.apply(fontType, warningLabel);
        setFont(fontType.smallerFont());
        detailPanel.updateFont(fontType.smallerFont());
        headerPanel.applyFont(fontType);
        tabbedHeader.updateFont(fontType.smallerFont(3));
    }

    public void setHeaderState(boolean expandable, boolean expanded) {
        headerPanel.setState(expandable, expanded);
    }

    protected void updateDataType(PerformanceDataType chartType) {
        setDataType(chartType);
    }

    public void setDataType(PerformanceDataType performanceDataType) {
        headerPanel.setDataType(performanceDataType);
        // Clears whatever occupies the center first; only DETAILS puts the detail panel back, so
        // any other type leaves the center empty.
        if (currentCenter != null) {
            remove(currentCenter);
            currentCenter = null;
        }

        if (AppUtils.areEqual(PerformanceDataType.DETAILS, performanceDataType)) {
            currentCenter = detailPanel;
            add(currentCenter, BorderLayout.CENTER);
        } else if (AppUtils.areEqual(PerformanceDataType.CHART, performanceDataType)) {
        }
        // Reruns because the new data type can change whether warnings are hidden; validate and
        // repaint then lay out the changed center.
        updateTooltip(performanceState);
        validate();
        repaint();
    }
}
