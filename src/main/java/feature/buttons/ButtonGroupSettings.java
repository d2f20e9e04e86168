package feature.buttons;

import java.awt.Color;
import java.awt.Dimension;

import mivalia.DontObfuscate;

import trader.configuration.data.button.ButtonsConfig;

/**
 * The saved settings of one button group of the buttons window: its name, its buttons, and the
 * grid they are laid out in (cell gap, button and header button sizes, border and accent colours).
 */
public class ButtonGroupSettings implements DontObfuscate {
    private String m_groupName;
    private ButtonsConfig m_buttons = new ButtonsConfig();
    private Dimension m_cellGap = new Dimension(4, 4);
    private Dimension m_buttonSize = new Dimension(90, 24);
    private Dimension m_headerButtonSize = new Dimension(90, 24);
    private Color m_borderColor = Color.GRAY;
    private Color m_accentColor = new Color(0x70, 0x92, 0xbe);

    public String getGroupName() {
        return m_groupName;
    }

    public ButtonsConfig getButtons() {
        return m_buttons;
    }

    public Dimension getCellGap() {
        return m_cellGap;
    }

    public void setCellGap(Dimension cellGap) {
        m_cellGap = cellGap;
    }

    public Dimension getButtonSize() {
        return m_buttonSize;
    }

    public void setButtonSize(Dimension buttonSize) {
        m_buttonSize = buttonSize;
    }

    public Dimension getHeaderButtonSize() {
        return m_headerButtonSize;
    }

    public void setHeaderButtonSize(Dimension headerButtonSize) {
        m_headerButtonSize = headerButtonSize;
    }

    public void setBorderColor(Color borderColor) {
        m_borderColor = borderColor;
    }

    public void setAccentColor(Color accentColor) {
        m_accentColor = accentColor;
    }
}
