/*
 * Builds the Swing layout of a collapsible panel and reacts to its expansion state. The
 * constructor stacks an icon header row above a body panel that wraps the content panel, taking
 * icons, colours and icon placement from ExpandablePanelConfig. The overridden hooks keep the body
 * and icon in step with ExpansionState: animateBody grows the body's preferred height through
 * computeBodyHeight, setFadeProgress fades the icon, and onExpanded and onCollapsed swap the icon
 * and hide the body.
 */
package veldaren;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import feature.font.FontSizer;
import twslaunch.jutils.ViewUtils;

/**
 * Base class for an expandable panel.
 * <p>
 * Contains common data and UI capabilities
 *
 */
abstract public class ExpandablePanelBase extends ExpandablePanel {
    private final JLabel iconLabel;
    private final JPanel iconSpacerPanel;
    private final JPanel contentPanel;
    private final JPanel bodyPanel;
    /**
     * Icons for the expanded and collapsed states; onExpanded picks between them from
     * getState().isExpanded().
     */
    private final Icon expandedIcon;
    private final Icon collapsedIcon;

    //----------------------------------------------------------------------------
    // Getters
    //----------------------------------------------------------------------------

    public JPanel getIconSpacerPanel() {
        return iconSpacerPanel;
    }

    public JPanel getContentPanel() {
        return contentPanel;
    }

    public JPanel getBodyPanel() {
        return bodyPanel;
    }

    public JLabel getIconLabel() {
        return iconLabel;
    }

    public ExpandablePanelConfig getConfig() {
        // Casts the superclass's panelConfig field; the constructor passes an
        // ExpandablePanelConfig to super.
        return (ExpandablePanelConfig) panelConfig;
    }

    //----------------------------------------------------------------------------
    // Constructor
    //----------------------------------------------------------------------------

    public ExpandablePanelBase(ExpansionState model, ExpandablePanelConfig config, Font font) {
        super(model, config, font);
        // Page-axis BoxLayout stacks the two children added at the end of the constructor: the
        // header first, then the body.
        this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

        this.expandedIcon = config.expandedIcon();
        this.collapsedIcon = config.collapsedIcon();

        this.iconSpacerPanel = new JPanel();
        this.iconSpacerPanel.setOpaque(false);

        this.contentPanel = new JPanel();
        this.contentPanel.setOpaque(false);
        this.bodyPanel = new JPanel();
        this.bodyPanel.setBorder(BorderFactory.createEmptyBorder());
        this.bodyPanel.setLayout(new BorderLayout());
        this.bodyPanel.setOpaque(false);
        // The body starts visible only if the model is already expanded, so a collapsed panel
        // shows just its header row.
        this.bodyPanel.setVisible(model.isExpanded());
        this.bodyPanel.setBorder(BorderFactory.createEmptyBorder());
        this.bodyPanel.add(contentPanel, BorderLayout.CENTER);

        this.iconLabel = new JLabel((model.isExpanded() == true) ? this.expandedIcon : this.collapsedIcon);
        this.iconLabel.setOpaque(false);
        // The icon keeps the configured open label colour only when showExpnadCollapseIcon and
        // showExpnadCollapseIconAlways are both true. Every other combination makes it fully
        // transparent (alpha 0.0), and setFadeProgress can reveal it later.
        this.iconLabel.setForeground(config.showExpnadCollapseIcon() ? (config.showExpnadCollapseIconAlways() ? getConfig().openLabelFg() : ViewUtils.withAlpha(getConfig().openLabelFg(), 0.0)) : ViewUtils.withAlpha(getConfig().openLabelFg(), 0.0));

        JPanel iconPanel = new JPanel();
        iconPanel.setOpaque(false);
        iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.LINE_AXIS));
        iconPanel.add(iconSpacerPanel);
        iconPanel.add(iconLabel);
        // Icon insets scale with the font: LEFT adds a 6-unit left gap and RIGHT a 15-unit right
        // gap. Any other appearance, or a disabled border, adds none.
        if (config.showExpandCollapseBorder()) {
            if (config.expnadCollapseIconAppearance() == ISpringExpandablePanelConfig.ExpandCollapseAppearance.LEFT) {
                this.iconLabel.setBorder(BorderFactory.createEmptyBorder(0, FontSizer.scale(6, font), 0, 0));
            }
            else if (config.expnadCollapseIconAppearance() == ISpringExpandablePanelConfig.ExpandCollapseAppearance.RIGHT) {
                this.iconLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, FontSizer.scale(15, font)));
            }
        }
        // With NONE, the spacer panel is added directly. A Swing component has one parent, so this
        // moves the spacer out of iconPanel, and the icon label is not shown.
        this.add((config.expnadCollapseIconAppearance() == ISpringExpandablePanelConfig.ExpandCollapseAppearance.NONE) ? iconSpacerPanel : iconPanel);
        this.add(bodyPanel);

    }

    //----------------------------------------------------------------------------
    // Overrides
    //----------------------------------------------------------------------------

    @Override
    protected void onExpanded() {
        super.onExpanded();
        // The icon follows the current state rather than assuming expanded, which lets onCollapsed
        // reuse this method to show the collapsed icon.
        iconLabel.setIcon(getState().isExpanded() ? this.expandedIcon : this.collapsedIcon);
    }

    @Override
    protected void setFadeProgress(double progress) {
        Color openLabelFg = getConfig().openLabelFg();
        // Fading applies only when the icon is enabled but not pinned visible. Alpha falls as 1 -
        // progress, so progress 0.25 gives 0.75; a highlighted, expanded panel keeps the full
        // colour instead.
        if ((!getConfig().showExpnadCollapseIconAlways()) && (getConfig().showExpnadCollapseIcon())) {
            Color openLabelFgFinal = (!getState().isHighlighted()) ? ViewUtils.withAlpha(openLabelFg, 1.0 - progress) : (getState().isExpanded() ? openLabelFg : ViewUtils.withAlpha(openLabelFg, 1.0 - progress));
            iconLabel.setForeground(openLabelFgFinal);
        }
        super.setFadeProgress(progress);
    }

    @Override
    protected void animateBody(double progress) {
        // The body must be visible during the animation, even while collapsing. Its preferred
        // height alone sets how much of it shows, and revalidate lays out the parent again with
        // that height.
        bodyPanel.setVisible(true);
        bodyPanel.setPreferredSize(new Dimension(bodyPanel.getPreferredSize().width, computeBodyHeight(progress)));
        bodyPanel.revalidate();
    }

    @Override
    public void onCollapsed() {
        super.onCollapsed();
        // The body is hidden after the superclass's collapse handling. onExpanded then sets the
        // icon to the collapsed one, and this path also runs super.onExpanded.
        this.getBodyPanel().setVisible(false);
        onExpanded();
    }

    //----------------------------------------------------------------------------
    // Internals
    //----------------------------------------------------------------------------

    /**
     * Compute the amount of space to allocate to the body section as the animation progresses.
     */
    private int computeBodyHeight(double progress) {
        // The start is the content's current laid-out height and the end is its preferred height.
        // Example: current 40, preferred 100 and progress 0.5 give 70 while resizing, or 50 when
        // growing from zero.
        int startHeight = contentPanel.getSize().height;
        int endHeight = contentPanel.getPreferredSize().height;

        if ((getState().isResizing())) {
            return (interpolate(startHeight, endHeight, progress));
        }
        else {
            return (interpolate(0, endHeight, progress));
        }
    }

    /**
     * Interpolate between min and max given, where progress is between 0.0 and 1.0.
     */
    private static int interpolate(int min, int max, double progress) {
        // The cast truncates toward zero, so interpolate(0, 15, 0.5) returns 7.
        return ((int) (min + (max - min) * progress));
    }

    //----------------------------------------------------------------------------

    @Override
    public PanelConfig getModel() {
        // Returns the same config object as getConfig.
        return getConfig();
    }

}
