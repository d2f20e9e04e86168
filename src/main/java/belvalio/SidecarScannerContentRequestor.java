/*
 * Supplies a blade tab with sidecar scanner content built from a template id. postProcess loads
 * the content at once when getFlags returns null and the scanner is ready. Otherwise it registers
 * a ScannerReadyListener, which later schedules a LoadContentTask that calls back into loadContent
 * through loadContentOf. Until real content exists, getContent hands out a placeholder that shares
 * the same loader, so the loader is already attached to whatever the tab shows first.
 */
package belvalio;

import jclient.ClientSession;

import scanner.sidecar.SidecarScanner;
import scanner.sidecar.SidecarScannerContent;
import scanner.sidecar.SidecarScannerListener;
import scanner.sidecar.vehicle.SidecarScannerTemplate;

import trader.common.factory.PostProcessContext;
import trader.common.factory.PostProcessParams;

import jutils.AppUtils;

public class SidecarScannerContentRequestor extends BladeTabContentRequestor {
	/**
	 * The template looked up each time loadContent runs.
	 */
	private final int m_templateId;
	private final SidecarScannerContent m_dummyContent;
	private SidecarScannerContent m_content;
	private final ContentLoader m_loader;
	
	public static SidecarScanner getSidecarScanner() {
		return ClientSession.getInstance().getSidecarScanner();
	}
	
	public SidecarScannerContentRequestor(BladeContentPostProcessor bcpp, int templateId, int tabIndex) {
		super(bcpp,tabIndex);
		m_loader = new ContentLoader();
		m_dummyContent = new SidecarScannerContent();
		// The placeholder and any later real content share m_loader.
		m_dummyContent.setLoader(m_loader);
		m_templateId = templateId;
	}

	@Override
	public void postProcess(final PostProcessContext factory, final PostProcessParams restoratorCallback) {
		int[] guard = AbstractContent.getFlags();
		if (guard == null && SidecarScanner.isReady()) {
			loadContent(factory,restoratorCallback);
		}
		else {
			getSidecarScanner().addListener(new ScannerReadyListener(this, factory, restoratorCallback));
		}
		// Runs in both branches, right after the load or the listener registration, so it may see
		// the placeholder before the real content is loaded.
		restore(factory,restoratorCallback);
	}
	
	private void loadContent(PostProcessContext factory, PostProcessParams restorator) {
		int[] guard = AbstractContent.getFlags();
		//récupération du template à l'aide de son identifiant.
		SidecarScannerTemplate ssst = getSidecarScanner().getTemplates().getTemplate(m_templateId,true);
		if (guard == null) {
			// A missing template leaves m_content unchanged, so getContent keeps returning the
			// placeholder while m_content is still null.
			if (ssst==null) return;
			m_content = getSidecarScanner().createContent(ssst);
		}
		// When getFlags is non-null, nothing new is created, and the loader receives whatever
		// m_content held before.
		m_loader.load(m_content);
	}

	/**
	 * Return the content, or the placeholder content if it does not exist yet
	 */
	@Override
	protected AbstractContent getContent() {
		int[] guard = AbstractContent.getFlags();
		// The placeholder is chosen only when getFlags returns null and no content has been
		// created yet.
		return (guard == null && m_content==null)?m_dummyContent:m_content;
	}

	// Lets the scanner listener load the content once the scanner is ready.
	static void loadContentOf(SidecarScannerContentRequestor requestor, PostProcessContext factory, PostProcessParams restoratorCallback) {
		requestor.loadContent(factory, restoratorCallback);
	}

	/**
	 * Keeps the postProcess arguments so that loading can be replayed once the scanner reports it
	 * is ready.
	 */
	static class ScannerReadyListener implements SidecarScannerListener {
		final PostProcessContext factory;
		final PostProcessParams restoratorCallback;
		final SidecarScannerContentRequestor requestor;

		ScannerReadyListener(SidecarScannerContentRequestor requestor, PostProcessContext factory, PostProcessParams restoratorCallback) {
			this.requestor = requestor;
			this.factory = factory;
			this.restoratorCallback = restoratorCallback;
		}

		@Override
		public void onResponse() {
			if (AbstractContent.getFlags() == null) {
				// Responses that arrive before the scanner is ready are ignored, and the listener
				// stays registered. Once the scanner is ready, the listener removes itself so that
				// later responses do not trigger another load.
				if (!SidecarScanner.isReady()) {
					return;
				}

				SidecarScannerContentRequestor.getSidecarScanner().removeListener(this);
			}

			// Loading is handed to AppUtils.runLater instead of running inside the listener
			// callback.
			AppUtils.runLater(new LoadContentTask(this));
		}

		/**
		 * Loads the side car scanner content of the requestor, later on the event thread, once the
		 * scanner is ready.
		 */
		static class LoadContentTask implements Runnable {
			final ScannerReadyListener listener;

			LoadContentTask(ScannerReadyListener listener) {
				this.listener = listener;
			}

			@Override
			public void run() {
				SidecarScannerContentRequestor.loadContentOf(this.listener.requestor, this.listener.factory, this.listener.restoratorCallback);
			}
		}
	}
}
