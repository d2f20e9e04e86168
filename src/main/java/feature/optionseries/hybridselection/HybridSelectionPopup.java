/*
 * Builds and runs the drop-down window for a hybrid selection field: the constructor assembles a
 * left column of option buttons, a right column with the model's list and an optional tri-state
 * "Select All" box, and a bottom action row. It then caps the window's height, packs it, and
 * positions it below the field or at a given point, moved back onto the screen. While it is open,
 * it listens to every mouse event in the application and disposes itself on a press outside both
 * itself and the owning field. On dispose it clears the popup reference in both the model and the
 * field, so the next toggle builds a new window.
 */
package feature.optionseries.hybridselection;

import feature.configure.panels.generic.FontApplier;
import feature.font.FontSizer;
import feature.font.FontType;
import feature.selector.LabeledTristateCheckBox;
import feature.selector.TristateCheckBox$State;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import jclient.PanelUtils;

import veldaren.plaf.ActionButtonPanel;

import jutils.AppUtils;
import jutils.ColorPalette;

import trader.action.TraderAction;
import trader.common.ComponentUtils;
import trader.common.tag.TagConstants;
import trader.workspace.predefined.ScreenFitter;

/**
 * Drop-down window hosting the option-chain selection: a column of option
 * buttons, the selection list with an optional "Select All" check box,
 * and an {@link ActionButtonPanel} at the bottom. It closes on a mouse
 * press outside itself and the owning field.
 */
public class HybridSelectionPopup extends JWindow implements AWTEventListener {

    /**
     * Unscaled height cap in pixels; the constructor scales it by the field's font type before
     * comparing it with the preferred height.
     */
    private static final int MAX_HEIGHT = 400;
    private final HybridSelectionModel<?> owner;
    private JComponent optionsPane;
    private JComponent detailPanel;
    private LabeledTristateCheckBox selectAllBox;
    private TraderAction action = new ClosePopupAction(this, TagConstants.POPUP_ACTION.getText());
    /**
     * Passed to the "Select All" check box when that box is created.
     */
    private final MouseAdapter mouseHandler = new SelectAllMouseHandler(this);

    protected HybridSelectionModel<?> getModel() {
        return owner;
    }

    private FontType getFontType() {
        return owner.getField()
            .getFontType();
    }

    public HybridSelectionPopup(HybridSelectionModel<?> x, Point point) {
        // The field's window becomes the owner, so the popup is tied to the window that contains
        // the field.
        super(SwingUtilities.windowForComponent(x.getField()));
        owner = x;
        AppUtils[] flags = HybridOption.guards();
        ActionButtonPanel actionPanel = new ActionButtonPanel(action, null);
        JPanel bottomRow = new JPanel(new BorderLayout());
        bottomRow.setBackground(ColorPalette.popupBackground);
        bottomRow.add(actionPanel, "Center");
        bottomRow.setBorder(BorderFactory.createMatteBorder(2, 5, 5, 5, ColorPalette.popupBackground));
        if (flags == null) {
            if (owner.supportsSelectAll()) {
                // The box must exist before buildDetailPanel runs, because that method adds the
                // "Select All" footer only when selectAllBox is non-null.
                selectAllBox = new LabeledTristateCheckBox(TagConstants.SELECT_ALL.getText(), null, TristateCheckBox$State.NOT_SELECTED, mouseHandler);
                owner.initSelectAll();
            }
            optionsPane = buildOptionsPane();
            detailPanel = buildDetailPanel();
        }
        // This runs after both panes are built, because it paints their backgrounds.
        updateSelectionColors();
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.setBorder(LineBorder.createBlackLineBorder());
        mainPanel.add(optionsPane, "West");
        mainPanel.add(detailPanel, "East");
        mainPanel.add(bottomRow, "South");
        setLayout(new BorderLayout());
        add(mainPanel);
        // Fonts are applied before getPreferredSize is read, so the height check measures the
        // final text size.
        FontApplier.apply(getFontType().font(), getContentPane());
        int maxHeight = FontSizer.scale(MAX_HEIGHT, getFontType());
        Dimension size = getPreferredSize();
        if (flags == null) {
            // A window taller than the scaled cap keeps its width and takes the cap as its height,
            // so the scroll panes inside shrink to fit.
            if (size.height > maxHeight) {
                setPreferredSize(new Dimension(size.width, maxHeight));
            }
            pack();
        }
        Point anchor = point;
        int dy = 0;
        if (flags == null) {
            // With no explicit point, the anchor is the field's top-left corner converted to
            // screen coordinates. It is then moved down by the field's height, so the popup opens
            // directly under the field. dy records that height so adjustLocation can flip the
            // popup above the field.
            if (anchor == null) {
                anchor = owner.getField()
                    .getLocation();
                SwingUtilities.convertPointToScreen(anchor, owner.getField()
                    .getParent());
                dy = owner.getField()
                    .getSize().height;
                anchor.y += dy;
            }
            adjustLocation(anchor, dy);
            setLocation(anchor);
            // 16L is AWTEvent.MOUSE_EVENT_MASK, so eventDispatched receives only mouse events from
            // every component. dispose removes this listener.
            Toolkit.getDefaultToolkit()
                .addAWTEventListener(this, 16L);
        }
        if (flags != null) {
            AppUtils.trace("ZlNrnb");
            return;
        }
    }

    /**
     * Right-hand column: section title, the list, optional "Select All"
     * footer, and the surrounding margin.
     */
    private JPanel buildDetailPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        AppUtils[] flags = HybridOption.guards();
        JLabel header = new HeaderLabel(TagConstants.LIST_HEADER.getText());
        header.setForeground(Color.black);
        panel.add(header, "North");
        JPanel outer = panel;
        if (flags == null) {
            // 20 and 31 are the JScrollPane constants for a vertical scrollbar as needed and no
            // horizontal scrollbar.
            panel.add(new JScrollPane(owner.getList(), 20, 31), "Center");
            if (selectAllBox != null) {
                JPanel selectAllPanel = new JPanel(new BorderLayout());
                selectAllPanel.add(Box.createVerticalStrut(3), "North");
                selectAllPanel.add(Box.createHorizontalStrut(4), "West");
                selectAllPanel.add(Box.createVerticalStrut(3), "South");
                selectAllPanel.add(selectAllBox, "Center");
                panel.add(selectAllPanel, "South");
            }
            // The outer panel adds a 7-pixel top margin and 10-pixel side margins around the
            // header, list and footer.
            outer = new JPanel(new BorderLayout());
        }
        outer.add(panel, "Center");
        outer.add(Box.createVerticalStrut(7), "North");
        outer.add(Box.createHorizontalStrut(10), "East");
        outer.add(Box.createHorizontalStrut(10), "West");
        return outer;
    }

    /**
     * Toggle which side of the popup paints in the themed "selected" colour
     * based on the model's {@code HybridSelectionModel$SelectMode}.
     */
    void updateSelectionColors() {
        AppUtils[] flags = HybridOption.guards();
        HybridSelectionModel$SelectMode mode = owner.getSelectMode();
        HybridSelectionModel$SelectMode expected = HybridSelectionModel$SelectMode.MULTI_SELECT;
        if (flags == null) {
            // MULTI_SELECT paints the option column as selected and the list column as plain;
            // SINGLE_SELECT does the reverse. Any other mode leaves both panes as they are.
            if (mode == expected) {
                PanelUtils.applyBackground(optionsPane, ColorPalette.selectedBackground);
                PanelUtils.applyBackground(detailPanel, ColorPalette.popupBackground);
                return;
            }
            mode = owner.getSelectMode();
            expected = HybridSelectionModel$SelectMode.SINGLE_SELECT;
        }
        if (mode != expected) {
            return;
        }
        PanelUtils.applyBackground(optionsPane, ColorPalette.popupBackground);
        PanelUtils.applyBackground(detailPanel, ColorPalette.selectedBackground);
    }

    /** Re-syncs the tri-state "Select All" check box against the model. */
    public void syncSelectAll() {
        AppUtils[] flags = HybridOption.guards();
        // Only a popup whose model supports "Select All" has a box to update.
        if (flags != null || selectAllBox != null) {
            selectAllBox.updateState(owner.getSelectAllState());
        }
    }

    /**
     * Build the left-hand column of option buttons, ended by a gap from
     * {@link ComponentUtils#createWideHorizontalGap()}.
     */
    private JComponent buildOptionsPane() {
        JPanel column = new JPanel();
        // Option buttons stack vertically.
        column.setLayout(new BoxLayout(column, BoxLayout.Y_AXIS));
        column.setAlignmentY(Component.TOP_ALIGNMENT);
        ButtonGroup selectionGroup = owner.getButtonGroup();
        AppUtils[] flags = HybridOption.guards();
        Iterator iterator = owner.getOptions()
            .iterator();
        Component component;
        // Each option adds its button to the column, and all buttons share the model's
        // ButtonGroup. When the iterator runs out, a wide gap becomes the last component, which is
        // then left-aligned and appended.
        while (true) {
            if (iterator.hasNext()) {
                component = column.add(((HybridOption) iterator.next()).createButton(selectionGroup));
                if (flags != null) {
                    break;
                }
                continue;
            }
            component = ComponentUtils.createWideHorizontalGap();
            break;
        }
        JComponent last = (JComponent) component;
        last.setAlignmentX(Component.LEFT_ALIGNMENT);
        column.add(last);
        JPanel columnHolder = new JPanel();
        columnHolder.setLayout(new BoxLayout(columnHolder, BoxLayout.X_AXIS));
        columnHolder.add(ComponentUtils.createHorizontalGap());
        columnHolder.add(column);
        columnHolder.add(ComponentUtils.createWideHorizontalGap());
        // The one-pixel right border draws the divider between the option column and the list
        // column.
        columnHolder.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, ColorPalette.dividerColor));
        return new JScrollPane(columnHolder, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    }

    /**
     * Shift {@code point} left and/or above the anchor so the popup fits
     * inside the screen bounds.
     */
    private void adjustLocation(Point point, int anchorHeight) {
        Rectangle box = new Rectangle(point, getPreferredSize());
        Rectangle screen = ScreenFitter.getInstance()
            .forArea(box)
            .getScreenBounds();
        AppUtils[] flags = HybridOption.guards();
        Rectangle rectangle = screen.getBounds();
        Dimension dimension = getPreferredSize();
        // Horizontal fit: with a screen from x=0 and width 1920, a 300-wide popup anchored at
        // x=1800 ends at 2100, so x becomes 1920-300=1620.
        int end = point.x + dimension.width;
        int limit = rectangle.x + rectangle.width;
        if (flags == null) {
            if (end > limit) {
                point.x = rectangle.x + rectangle.width - dimension.width;
            }
            end = point.y + dimension.height;
            limit = rectangle.y + rectangle.height;
        }
        // Vertical fit: if the bottom edge passes the screen, the popup moves above the anchor. A
        // field from y=980 to y=1000, a 200-high popup and a 1080-high screen give 1200>1080, so
        // y=1000-20-200=780, and the popup ends at the field's top edge. With an explicit point,
        // anchorHeight is 0, so the popup ends exactly at that point.
        if (end <= limit) {
            return;
        }
        point.y = point.y - anchorHeight - dimension.height;
    }

    @Override
    public void dispose() {
        // Model, window and field are released in this order; the field's onDialogClose nulls its
        // popup reference, which makes isPopupShowing false and lets togglePopup build a new
        // popup.
        owner.onDialogClose();
        super.dispose();
        owner.getField()
            .onDialogClose();
        // Without this, the disposed window would keep receiving global mouse events.
        Toolkit.getDefaultToolkit()
            .removeAWTEventListener(this);
    }

    /** AWT hook: dismiss on any mouse-press outside this popup or the owner field. */
    @Override
    public void eventDispatched(AWTEvent event) {
        AppUtils[] flags = HybridOption.guards();
        if (flags != null || (event instanceof MouseEvent)) {
            MouseEvent mouseEvent = (MouseEvent) event;
            if (flags != null || mouseEvent.getID() == MouseEvent.MOUSE_PRESSED) {
                Component component = mouseEvent.getComponent();
                // A press on the field itself is ignored here, because the field's click handler
                // calls togglePopup, which closes the popup; dismissing here first would leave
                // popup null, and that click would reopen it.
                if (flags != null || component != owner.getField()) {
                    if (component != this) {
                        // Presses on this window or on any component inside it keep the popup
                        // open.
                        if (SwingUtilities.getWindowAncestor(component) != this) {
                            dispose();
                        }
                    }
                }
            }
        }
    }

    /**
     * Static access to the owning model for code that holds only the popup.
     */
    static HybridSelectionModel modelOf(HybridSelectionPopup ip) {
        return ip.owner;
    }

}
