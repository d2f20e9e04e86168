/*
 * Opens a three-window test desktop in one call: a main window, an undecorated chart window and a
 * Quote Matrix window with favorite entries. Each window is a WindowConfiguration built from the
 * settings id of its content factory and placed in the default mosaic group. The chart and matrix
 * windows name the main window as their parent. All three are collected in one WindowsSettings and
 * opened through ContentManager.openWindows, and any exception is logged, not rethrown.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import jclient.ClientSession;
import jclient.MarketData;

import belvalio.ChartWindowContent;
import belvalio.WindowConfiguration;
import belvalio.WindowGroup;
import belvalio.WindowsSettings;
import belvalio.chart.ChartSettingsFactory;
import belvalio.chart.ChartWindowSetting;
import belvalio.chart.TwsChartSettings;
import belvalio.chart.TwsGraphSettings;

import jutils.AppUtils;

import feature.desktop.DesktopLayout;
import feature.desktop.DesktopNames;

import hmdscore.settings.ChartStyle;
import hmdscore.settings.GraphStyle;

import trader.common.ClientSettings;
import trader.common.factory.ContentManager;
import trader.common.factory.ContentRestorer;
import trader.common.tag.TagConstants;
import trader.qx.QuoteMatrixContent;
import trader.qx.QuoteMatrixRestorer;
import trader.qx.QuoteMatrixRow;
import trader.qx.QuoteMatrixType;

/**
 * 665: Without auto-fill the parameter is not parsed: the timeout is set to 1 if present,
 * otherwise 0.
 */
class SimulationMgrClosure79 extends PrivateHotkeyAction
  {
	/**
	 * 800: Only fixed income contracts take venue quotes in auto mode.
	 */
	private final String FAVORITES_LAYOUT_NAME = "Favorites Watchlist";
	final SimulationManager outer;
	
	SimulationMgrClosure79(SimulationManager outer, String label)
	  {
		super(label);
		this.outer = outer;
	  }

	@Override
	public void execute(ClientSession client, Component component) 
	  {		
	   try
		 {
		   ContentManager cm = client.getContentManager();
		 
		   ClientSettings mainPart = cm.getMainWindowFactory().getDescriptor().getSettings();
		   // The main window's settings id is also passed to setParentId for the two child windows
		   // below.
		   WindowConfiguration mainWin = new WindowConfiguration(DesktopNames.MAIN_WINDOW, mainPart.getId());
		   DesktopLayout.configure(mainWin, true);
		   mainWin.setTitle("Fake Title");
		   mainWin.setX(0);
		   mainWin.setY(0);
		   mainWin.setWidth(800);
		   mainWin.setHeight(600);
		   mainWin.setVisible(true);
		   mainWin.setGroup(WindowGroup.DEFAULT_MOSAIC_GROUP);
		   
		   // chart part
		   ClientSettings chartPart = cm.getChartFactory().getDescriptor().getSettings();
		   WindowConfiguration chartWin = new WindowConfiguration("Simple Content Window", chartPart.getId());
		   chartWin.setX(0);
		   chartWin.setY(0);
		   chartWin.setWidth(394);
		   chartWin.setHeight(500);
		   chartWin.setVisible(true);
		   chartWin.setParentId(mainPart.getId());
		   
		   // prepare chart settings
		   TwsChartSettings ts = ChartSettingsFactory.createDefault(ClientSession.getInstance().getPreferences().getChartPreferences().getDefaults());
		   ts.setShowToolbar(true);
		   ts.setChartStyle(ChartStyle.STANDARD);
		   ts.setShowLegend(true);

		   chartWin.setUndecorated(true);
		   chartWin.setGroup(WindowGroup.DEFAULT_MOSAIC_GROUP);

		   ChartWindowContent contentChart = new ChartWindowContent();   
		   contentChart.setSingle(true);

		   ChartWindowSetting cws = new ChartWindowSetting();
		   cws.addSubChart(ts);
		   
		   List<TwsGraphSettings> gs = new ArrayList();
		   // The single graph is the main graph and carries MarketData.NONE, so no contract is set
		   // on it.
		   TwsGraphSettings graph = new TwsGraphSettings(true);
		   graph.setMain(true);
		   graph.setMarketData(MarketData.NONE);
		   graph.setGraphStyle(GraphStyle.LINE);
		   graph.setVisible(true);
		   gs.add(graph);

		   ts.setGraphs(gs);
		   contentChart.setChartWindowSetting(cws);			
		   
		   chartWin.addContent(contentChart);
		   
		   // market matrix content
		   ClientSettings matrixPart = cm.getQuoteMatrixFactory().getDescriptor().getSettings();    
		   WindowConfiguration matrixContent = new WindowConfiguration("Quote Matrix Window", matrixPart.getId());
		   matrixContent.setVisible(true);
		   matrixContent.setParentId(mainPart.getId());
		   // The chart spans x 0 to 393 and the matrix starts at 395 with the same width, so the
		   // two sit side by side. Their combined extent is 394 + 1 + 394 = 789, which fits inside
		   // the main window's 800 width.
		   matrixContent.setX(395);
		   matrixContent.setY(0);
		   matrixContent.setWidth(394);
		   matrixContent.setHeight(500);
		   matrixContent.setGroup(WindowGroup.DEFAULT_MOSAIC_GROUP);
		   matrixContent.addPostProcessor(new FavoritesWindowPostProcessor(this));
		   
		   QuoteMatrixRow[] entries = createFavoriteEntries();           
		   // The favorites tag name is passed as the quote matrix name, together with the default
		   // matrix type, no existing content and the layout name field.
		   ContentRestorer cr = createQuoteMatrixContent(matrixContent, QuoteMatrixRestorer.DEFAULT_TYPE, null, entries, TagConstants.FAVORITES.getName(), FAVORITES_LAYOUT_NAME);       
		   matrixContent.addContent(cr);
		   
		   WindowsSettings ws = new WindowsSettings();
		   ws.putWindow(mainWin);
		   ws.putWindow(chartWin);
		   ws.putWindow(matrixContent);
		   
		   // All three windows are handed over in this single call, after each one is fully
		   // configured.
		   cm.openWindows(ws);
		 }
	   catch (Exception e)
	     {
		   AppUtils.logError(e);
	     }
	  }
	
    /**
     * Returns three rows. In manual mode it returns during the first loop pass, so only entries[0]
     * exists and entries[1] and entries[2] stay null. Otherwise all three are created, and only
     * entries[0] gets columns: FDSIB with 1, a separator, FDSLL with 4 and 1, another separator,
     * and FDSLR with 4.
     */
    private    QuoteMatrixRow[] createFavoriteEntries()
    {
        boolean manual = isManual();
        QuoteMatrixRow[] entries = new QuoteMatrixRow[3];
        for(int i = 0; i < entries.length; ++i)
          {
            entries[i] = new QuoteMatrixRow();
            if (manual) return entries;
          }
        entries[0].addColumn("FDSIB", 1);
        entries[0].addSeparator(1);
        entries[0].addColumn("FDSLL", 4, 1);
        entries[0].addSeparator(1);
        entries[0].addColumn("FDSLR", 4);
        return entries;            
    }    
    
    /**
     * The restorer takes its arguments in a different order from this method: window, name,
     * layout, type, content and entries.
     */
    private ContentRestorer createQuoteMatrixContent(WindowConfiguration window, QuoteMatrixType qt, 
    		   QuoteMatrixContent fav, QuoteMatrixRow[] entries, String qm, String layout)
    {
       return new QuoteMatrixRestorer(window, qm, layout, qt, fav, entries);  
    }
	
    /**
     * Gives static access to getSession() for code that holds no instance of this action.
     */
    static ClientSession getClient() {return getSession();}
	
  }
