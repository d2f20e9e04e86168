/*
 * Keeps a fixed 4 by 6 grid of JButton cells, plus the list of grid buttons placed in them, and
 * draws each cell from that list. A current cell starts at 0,0. Clicking a cell makes it current
 * and asks the owner panel to refreshAll. All other operations are static methods that take the
 * panel. setLayout places a button, while showLayout and removeLayout keep the list in step with
 * each button's own stored cell. Each change ends in refresh, which redraws all 24 cells.
 */
package feature.buttons.configure;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import feature.buttons.ButtonDefaults;

import trader.configuration.data.button.ConfigurableButtonForGridLayout;

/**
 * The grid of cells that the group's buttons are laid out in. A click on a cell makes it the
 * current cell; a button laid out goes into the current cell, and the next free cell becomes
 * current.
 */
class CellGridPanel extends JPanel {
    static final int ROWS = 4;
    static final int COLUMNS = 6;

    /**
     * Buttons currently shown. buttonAt returns the first button whose stored cell matches, so
     * lookups rely on each cell holding at most one button.
     */
    private final List<ConfigurableButtonForGridLayout> m_buttons = new ArrayList<>();
    /**
     * Cell components indexed by row and then column. They are created once and reused by every
     * refresh.
     */
    private final JButton[][] m_cells = new JButton[ROWS][COLUMNS];
    private Dimension m_buttonSize = new Dimension(90, 24);
    private Color m_borderColor = Color.GRAY;
    private Color m_accentColor = new Color(0x70, 0x92, 0xbe);
    /**
     * The current cell. The click handlers, reset and the wrap in setLayout keep it within 0 to
     * ROWS-1 and 0 to COLUMNS-1.
     */
    private int m_row;
    private int m_column;

    CellGridPanel(ButtonGroupConfigPanel owner) {
        // Gaps start at 4 pixels. getCellGap and setCellGap read and change them on this same
        // GridLayout.
        super(new GridLayout(ROWS, COLUMNS, 4, 4));
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                // Loop variables are copied to finals so that each cell's listener keeps its own
                // position.
                final int r = row;
                final int c = column;
                JButton cell = new JButton();
                cell.setFocusable(false);
                cell.addActionListener(e -> {
                    m_row = r;
                    m_column = c;
                    // The click only moves the current cell. Redrawing is left to the owner's
                    // refreshAll.
                    owner.refreshAll();
                });
                m_cells[row][column] = cell;
                add(cell);
            }
        }
        // Draws the empty grid once, so sizes and borders are set before any button is placed.
        refresh(this);
    }

    private ConfigurableButtonForGridLayout buttonAt(int row, int column) {
        for (ConfigurableButtonForGridLayout button : m_buttons) {
            if (button.getRow() == row && button.getColumn() == column) {
                return button;
            }
        }
        return null;
    }

    static Dimension getCellGap(CellGridPanel panel) {
        // The cast relies on the constructor always installing a GridLayout. The gaps are returned
        // in a new Dimension.
        GridLayout layout = (GridLayout) panel.getLayout();
        return new Dimension(layout.getHgap(), layout.getVgap());
    }

    static void setCellGap(CellGridPanel panel, Dimension gap) {
        GridLayout layout = (GridLayout) panel.getLayout();
        layout.setHgap(gap.width);
        layout.setVgap(gap.height);
        // Redraws and revalidates so that the new gaps take effect.
        refresh(panel);
    }

    static Dimension getButtonSize(CellGridPanel panel) {
        return panel.m_buttonSize;
    }

    static void setButtonSize(CellGridPanel panel, Dimension size) {
        // The Dimension is stored, not copied, and becomes each cell's preferred size on refresh.
        panel.m_buttonSize = size;
        refresh(panel);
    }

    static Color getBorderColor(CellGridPanel panel) {
        return panel.m_borderColor;
    }

    static Color getAccentColor(CellGridPanel panel) {
        return panel.m_accentColor;
    }

    /** Whether a button stands in the current cell. */
    static boolean isCellOccupied(CellGridPanel panel) {
        return panel.buttonAt(panel.m_row, panel.m_column) != null;
    }

    static boolean hasPlaceholder(CellGridPanel panel) {
        // True when any shown button is marked as a placeholder, wherever it stands.
        for (ConfigurableButtonForGridLayout button : panel.m_buttons) {
            if (button.isPlaceholder()) {
                return true;
            }
        }
        return false;
    }

    /** Puts the button in the current cell, in place of the one there; the next free cell becomes current. */
    static void setLayout(CellGridPanel panel, ConfigurableButtonForGridLayout button) {
        ConfigurableButtonForGridLayout old = panel.buttonAt(panel.m_row, panel.m_column);
        // Placing a button in the cell it already holds keeps it there. Any other occupant is
        // taken out and loses its cell.
        if (old != null && old != button) {
            removeLayout(panel, old);
        }
        // Identity check against the shared placeholder action. Another action never clears a flag
        // that is already set.
        if (button.getAction() == ButtonDefaults.PLACEHOLDER_ACTION) {
            button.setPlaceholder(true);
        }
        button.setCell(panel.m_row, panel.m_column);
        // showLayout re-adds the button to the list so it is drawn in its new cell, even if it
        // stood somewhere else before.
        showLayout(panel, button);
        // Walks row by row, wrapping to 0,0 after the last cell, until an empty cell is current.
        // For example, a button placed at 0,5 moves the current cell to 1,0 if that cell is free.
        // The walk is bounded to 24 steps, so on a full grid it stops where it started.
        for (int i = 0; i < ROWS * COLUMNS && isCellOccupied(panel); i++) {
            panel.m_column = (panel.m_column + 1) % COLUMNS;
            if (panel.m_column == 0) {
                panel.m_row = (panel.m_row + 1) % ROWS;
            }
        }
    }

    /** Shows the button in its cell, with its current caption; a button without a cell is not shown. */
    static void showLayout(CellGridPanel panel, ConfigurableButtonForGridLayout button) {
        // Removing before adding keeps one entry per button, and a moved button goes to the end of
        // the list.
        panel.m_buttons.remove(button);
        if (button.hasCell()) {
            panel.m_buttons.add(button);
        }
        refresh(panel);
    }

    /** Takes the button out of the grid; it loses its cell. */
    static void removeLayout(CellGridPanel panel, ConfigurableButtonForGridLayout button) {
        // Clearing the button's cell keeps its stored position in step with the list it just left.
        panel.m_buttons.remove(button);
        button.clearCell();
        refresh(panel);
    }

    /** Empties the current cell. */
    static void clear(CellGridPanel panel) {
        // An empty current cell leaves everything unchanged and triggers no redraw.
        ConfigurableButtonForGridLayout button = panel.buttonAt(panel.m_row, panel.m_column);
        if (button != null) {
            removeLayout(panel, button);
        }
    }

    /** Empties every cell and makes the first one current. */
    static void reset(CellGridPanel panel) {
        // Every shown button's cell is cleared before the list is dropped, so no button keeps a
        // stale position.
        for (ConfigurableButtonForGridLayout button : panel.m_buttons) {
            button.clearCell();
        }
        panel.m_buttons.clear();
        panel.m_row = 0;
        panel.m_column = 0;
        refresh(panel);
    }

    /** Shows each cell's button caption and colour, the current cell in the accent colour. */
    static void refresh(CellGridPanel panel) {
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                JButton cell = panel.m_cells[row][column];
                ConfigurableButtonForGridLayout button = panel.buttonAt(row, column);
                boolean current = row == panel.m_row && column == panel.m_column;
                cell.setText(button != null ? button.getCaption() : "");
                // A cell without a button or a presentation gets a null background, so Swing falls
                // back to the inherited one.
                cell.setBackground(button != null && button.getPresentation() != null ? button.getPresentation().getBackground() : null);
                cell.setPreferredSize(panel.m_buttonSize);
                // The current cell gets a 2 pixel accent border, and every other cell gets a 1
                // pixel border in the border colour.
                cell.setBorder(BorderFactory.createLineBorder(current ? panel.m_accentColor : panel.m_borderColor, current ? 2 : 1));
            }
        }
        // revalidate applies changed gaps and sizes, and repaint shows the new text and colours.
        panel.revalidate();
        panel.repaint();
    }
}
