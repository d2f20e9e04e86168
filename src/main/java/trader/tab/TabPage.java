package trader.tab;

import javax.swing.JPanel;

import java.awt.BorderLayout;

public abstract class TabPage extends JPanel implements TabComponent, TabItem
{
    public static final String PORTFOLIO = "Portfolio";

    protected TabPage()
    {
        super(new BorderLayout());
    }

    @Override
    public abstract String getTitle();
}
