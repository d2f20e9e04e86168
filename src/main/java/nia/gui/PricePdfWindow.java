/*
 * Tool window that hosts the price PDF tool. The constructor checks the feature, installs a
 * PricePdfControl as the environment's PDF controller if none is set, and loads the tool class
 * from the classpath or else from pricepdf.jar in the jar directory. It then shows the tool's
 * content pane. destroyWindow saves settings and window state before disposing.
 */
package nia.gui;

import com.ib.jolt.util.GuiIf;
import com.ib.jolt.util.JarLoader;
import com.ib.jolt.util.JoltEnvironment;

import jclient.ClientSession;
import jclient.ToolFrame;

import jfix.FixSession;

import pelbetec.HotkeyException;

import belvalio.Settings;

import jutils.AppUtils;

import trader.common.CommonFlags;
import trader.common.HelpLauncher;
import trader.common.factory.HibernatableFrame;

public class PricePdfWindow extends ToolFrame implements HibernatableFrame {
	public static final String APP_NAME = "PricePdf";
	public static final String WINDOW_TITLE = "Price PDF Tool";

	// constructor

	public PricePdfWindow() throws HotkeyException{
		super(ClientSession.getInstance(), APP_NAME, CommonFlags.PRICE_PDF, HelpLauncher.DEFAULT);
		AppUtils[] flags = GuiFlags.getFlags();
		Object tool = ClientSession.getInstance().getFixSession();
		// With no GUI flags, a disabled FIX session stops construction with a feature-disabled
		// error.
		if (flags == null && !((FixSession) tool).isEnabled()) {
			throw HotkeyException.featureDisabled();
		}
		// the tool reaches the session's model service through the environment's controller
		if (JoltEnvironment.getInstance().getPdfController() == null) {
			JoltEnvironment.getInstance().setPdfController(new nia.pdf.PricePdfControl());
		}
		GuiIf gui;
		try {
			if (flags == null) {
				tool = Class.forName("com.ib.pdf.PricePdfTool").newInstance();
			}
			gui = (GuiIf) tool;
		} catch(Throwable e) {
			// fall back to loading the tool from its jar
			try {
				// Construction ends with a load-failed error only if loading from the jar fails as
				// well.
				gui = (GuiIf) JarLoader.getInstance().
						loadClassFromJar( Settings.getJarDir(),
								"pricepdf.jar", "com.ib.pdf.PricePdfTool").newInstance();
			} catch(Throwable e2) {
				e2.printStackTrace();
				throw HotkeyException.loadFailed();
			}
		}
		// set content to the window
		setContentPane( gui.getContentPane() );
		setTitle(WINDOW_TITLE);

		initWindowType(CommonFlags.PRICE_PDF);
		pack();
		// add window listener
		addWindowListener( new PricePdfWindowListener(this) );

		applySettings();
	}

	@Override
	public void goPink(boolean flag) {
	}

	@Override
	public void destroyWindow(boolean save) {
		AppUtils[] flags = GuiFlags.getFlags();
		beforeDestroy();
		if (flags == null) {
			// With no flags, the window is saved as shown only when save is set and the window is
			// currently visible.
			prepareToHibernate(save ? isVisible() : false);
		} else {
			prepareToHibernate(save);
		}
		dispose();
	}

	@Override
	public void checkObservers() {
	}

	@Override
	public void prepareToHibernate(boolean show) {
		// Settings are scraped first, then the window state is hibernated with the given
		// visibility.
		scrapeSettings();
		getWindowState().hibernate(show);
	}
}
