/*
 * Keeps the current base font and the sizes derived from it, and pushes font changes to registered
 * font types and listeners. A new font, from onFontChanged or from new initial parameters, goes
 * through updateBaseFont, which recomputes the point size, HTML size and tooltip head.
 * refreshFonts then updates each registered FontType at once and queues each listener's
 * notification on the Swing event thread. Only the listener set is guarded by a lock.
 */
package com.ib.jolt.gui.fonts;

import com.ib.jolt.util.WeakSet;
import com.ib.jolt.util.log.LogWriter;

import java.awt.Font;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * {@link FontMgrIf} implementation.
 */
class RiskFontManager implements FontMgrIf {
	private FontMgrIf.InitParams initParams; // Initial font parameters.
	private final FontTools fontTools;

	private Font baseFont;
	private int fontSize;
	private int htmlFontSize;
	private String toolTipHead;

	/**
	 * A set, so registering the same type twice keeps one entry, and each entry is updated on
	 * every refresh.
	 */
	private Set<FontType> fontTypes = new HashSet<>();      // All font types known that needs font updating.
	private final WeakSet<FontChangeListenerIf> fontChangeListeners = new WeakSet<>();

	RiskFontManager(FontMgrIf.InitParams initParams) {
		this.initParams = initParams;
		fontTools = new FontTools(this);
		// baseFont starts null, so any non-null font from the parameters counts as a change and
		// fills the derived fields.
		updateBaseFont(this.initParams.getFont());
		LogWriter.Info(this, "RiskFontManager Initialized.", this.initParams.toString(), "htmlFontSize:", htmlFontSize);
	}

	@Override
	public int getMinFontSize() {
		return initParams.getMinFontSize();
	}

	@Override
	public int getMaxFontSize() {
		return initParams.getMaxFontSize();
	}

	@Override
	public Font getBaseFont() {
		return baseFont;
	}

	@Override
	public int getFontSize() {
		return fontSize;
	}

	@Override
	public int getBaseGap() {
		return initParams.getDefaultGap();
	}

	@Override
	public int getHtmlFontSize() {
		return htmlFontSize;
	}

	@Override
	public String getToolTipHead() {
		return toolTipHead;
	}

	@Override
	public FontTools getFontTools() {
		return fontTools;
	}

	/**
	 * Create and return new font factory.
	 */
	@Override
	public FontTypeFactory createFontFactory() { return new FontTypeFactory(this);	}

	/**
	 * Update initial parameters.
	 * The base font is taken from the new parameters and all font types and listeners are refreshed.
	 */
	@Override
	public void updateInitialParams(FontMgrIf.InitParams inisParams) {
		Objects.requireNonNull(inisParams, "initial params can't be null!");
		LogWriter.Info("Update default params", inisParams);
		initParams =  inisParams;

		updateBaseFont(initParams.getFont());
		// Runs even when updateBaseFont reports no change, so font types and listeners are
		// refreshed against the new parameters.
		refreshFonts();
	}

	public FontMgrIf.InitParams getInitParams() {
		return initParams;
	}

	@Override
	public int getValidFontSize(int fontSize) {
		return initParams.getValidFontSize(fontSize);
	}

	@Override
	public double getFontRatio(int fontSize) {
		return initParams.getFontRatio(fontSize);
	}

	/**
	 * Add font type to the manager.
	 */
	public void addFontType(FontType fontType) {
		fontTypes.add(fontType);
		// Called even if the type was already registered, so it takes on the current fonts at
		// once.
		fontType.update(this);
		LogWriter.Debug(this, "Font type registered", fontType);
	}

	private boolean updateBaseFont(Font font) {
		// A null or equal font is ignored and returns false, which lets onFontChanged skip the
		// refresh.
		boolean fontChanged = font != null && !font.equals(this.baseFont);
		if(fontChanged)
		{
			baseFont = font;
			fontSize = baseFont.getSize();
			htmlFontSize = calulateHtmlFontSize(fontSize);
			// Only an opening prefix of html, the styled head and the body start tag, with no
			// closing tags.
			toolTipHead = HtmlTools.TAG_HTML_START + HtmlTools.getHeadWithFontSize(htmlFontSize) + HtmlTools.TAG_BODY_START;
		}
		return fontChanged;
	}

	private void refreshFonts() {
		fontTypes.forEach(this::updateFontType);
		FontChangeListenerIf[] fclis;
		// A snapshot is taken under the lock, so listeners added or removed during notification do
		// not disturb the loop.
		synchronized (fontChangeListeners) { fclis = fontChangeListeners.toArray2(new FontChangeListenerIf[0]); }
		for(FontChangeListenerIf lis : fclis)
		{
			if(lis != null)
				SwingUtilities.invokeLater(() -> notifyListener(lis));
		}
	}

	@Override
	public void onFontChanged(Font font){
		if(updateBaseFont(font))
			refreshFonts();
	}

	@Override
	public Font deriveFont(Font font, int dimension, int style){
		// The gap and maximum are applied before scaling, the minimum only after; with dimension 0
		// the factor is 1, so a 10pt font with gap 2 and maximum 11 yields 11.
		float deriveSize = font.getSize() + initParams.getDefaultGap();
		if(deriveSize > initParams.getMaxFontSize())
			deriveSize = initParams.getMaxFontSize();

		deriveSize *= (1.0 + (double) dimension / FontTools.REFERENCE_FONT_SIZE);

		if(deriveSize < initParams.getMinFontSize())
			deriveSize = initParams.getMinFontSize();

		return font.deriveFont(style, deriveSize);
	}

	@Override
	public void addFontChangeListener(FontChangeListenerIf fcli) {
		synchronized (fontChangeListeners) { fontChangeListeners.add(fcli); }
		LogWriter.Debug(this, "Listener Added", fcli);
	}

	@Override
	public void removeFontChangeListener(FontChangeListenerIf fcli) {
		synchronized (fontChangeListeners) { fontChangeListeners.remove(fcli); }
		LogWriter.Debug(this, "Listener Removed", fcli);
	}

	@Override
	public String toString() {
		return this.getClass().getName() + ": " + fontTypes;
	}

	private void notifyListener(FontChangeListenerIf fcli) {
		fcli.onFontChanged(this);
	}

	private void updateFontType(FontType fontType) {
		fontType.update(this);
	}

}   // RiskFontManager
