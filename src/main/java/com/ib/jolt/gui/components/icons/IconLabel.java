package com.ib.jolt.gui.components.icons;

import com.ib.jolt.gui.JoltGuiTools;
import com.ib.jolt.gui.fonts.FontTypeIf;
import com.ib.jolt.util.DontObfuscate;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * JLabel с възможност за добавяне на икона. Може да се настрои размера на иконата относно размера на шрифта.
 *
 * @param <ICON> типа на иконата, която очакваме
 * @see IconButton
 */
@DontObfuscate
public abstract class IconLabel<ICON extends Icon> extends JLabel implements FontTypeAwareIconIf<ICON, IconLabel<ICON>> {

    /**
     * Created once in the constructor by the subclass factory and final, so a label never swaps
     * its host.
     */
    private final IconHost<ICON, IconLabel<ICON>> iconHost;

    /**
     * IconLabel
     * 
     * @param fontType {@linkplain FontTypeIf}
     * @param iconProvider {@linkplain IconProviderIf}
     * @param toolTipText tooltip
     */
    public IconLabel(FontTypeIf fontType, IconProviderIf<ICON> iconProvider, String toolTipText) {
        // createIconHost runs inside this constructor, before subclass field initialisers;
        // implementations should use only their arguments and this.
        this.iconHost = createIconHost(iconProvider, fontType);
        // The tooltip is set after the host exists, so overridden hooks reached from here can
        // already use getIconHost.
        setToolTipText(toolTipText);
    }

    /**
     * @param iconProvider {@linkplain IconProviderIf}
     * @param fontType {@linkplain FontTypeIf}
     * @return новият {@linkplain IconHost}
     */
    abstract IconHost<ICON, IconLabel<ICON>> createIconHost(IconProviderIf<ICON> iconProvider, FontTypeIf fontType);

    @Override
    public void setIconDefaut(ICON icon) {
        // Goes straight to JLabel.setIcon; the host uses this to apply an icon it has already
        // sized.
        super.setIcon(icon);
    }

    @Override
    public void setIconDisabled(ICON icon) {
        super.setDisabledIcon(icon);
    }

    @Override
    public IconLabel<ICON> getIconComponenet() {
        // Returns this label typed as the component, so shared interface code can reach it without
        // casts.
        return IconLabel.this;
    }

    @Override
    public IconHost<ICON, IconLabel<ICON>> getIconHost() {
        return iconHost;
    }

    @Override
    public void setText(String text) {
        super.setText(text);
        // Icon size follows the text, so every text change triggers a resize. JLabel's own
        // constructor also calls setText, before iconHost is assigned.
        updateIconSize();
    }

    /**
     * Обвиване на този компонент в JPanel, който е подравнен по центъра.
     * 
     * @param alignementSize размер, подаван на {@link JoltGuiTools#wrapOnCenter}
     * @return {@link JPanel}, която съдържа този компонент
     * @see JoltGuiTools#wrapOnCenter
     */
    public JPanel wrapWithPanel(int alignementSize) {
        return JoltGuiTools.wrapOnCenter(this, alignementSize);
    }

    /**
     * Обвиване на този компонент в JPanel, който е подравнен по центъра.
     * 
     * @param alignementSize размер, подаван на {@link JoltGuiTools#wrapOnCenter}
     * @param visible видимостта, която ще бъде зададена на обвиващия панел
     * @return {@link JPanel}, която съдържа този компонент
     * @see JoltGuiTools#wrapOnCenter
     */
    public JPanel wrapWithPanel(int alignementSize, boolean visible) {
        JPanel res = JoltGuiTools.wrapOnCenter(this, alignementSize);
        // Visibility is applied to the wrapping panel, not to this label.
        res.setVisible(visible);
        return res;
    }

    @Override
    public String toString() {
        return FontTypeAwareIconIf.toString(this);
    }

}
