package trader.common;

import java.awt.Component;
import java.awt.Font;

import javax.swing.UIManager;

public class UiBase
{
    protected UiBase()
    {
    }

    public static boolean isUsable(Component component)
    {
        return component != null && component.getFont() != null;
    }

    public static boolean usesScaledFont(Component component)
    {
        if (!isUsable(component)) {
            return false;
        }
        Font base = UIManager.getFont("Label.font");
        return base != null && component.getFont().getSize() != base.getSize();
    }
}
