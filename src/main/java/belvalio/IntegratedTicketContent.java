/*
 * Stores the saved layout of a restricted ticket window: its instrument, a folding flag, two split
 * locations, and the current and last widths of its left and right panels. clear() resets only the
 * instrument, and isEmpty() always returns false, so a cleared instance still counts as content.
 * Copying uses the integrated-ticket copy tag, and the window type is always the integrated ticket
 * window.
 */
package belvalio;

import java.io.Serializable;

import jbook.IRestrictedWindow;

import jfix.ConidExchangePair;

import trader.common.CopyTag;
import trader.tab.TabContext;
import trader.tab.TabbedFrame;

public class IntegratedTicketContent extends RestrictedWindowContent implements Serializable {
	private ConidExchangePair m_conidExchangePair;
	/**
	 * Defaults to true until a setter changes it. The numeric fields start at 0, which
	 * isSplitLocationDefault relies on.
	 */
	private boolean m_oepFoldingState = true;
	private double m_multiSplitLocation1;
	private double m_multiSplitLocation2;
	private int m_leftPanelWidth;
	private int m_rightPanelWidth;
	private int m_leftPanelLastWidth;
	private int m_rightPanelLastWidth;
	
	@Override
	public ConidExchangePair getConidExchangePair() {
		return m_conidExchangePair;
	}

	public boolean isOepFoldingState() {
		return m_oepFoldingState;
	}

	public double getMultiSplitLocation1() {
		return m_multiSplitLocation1;
	}

	public double getMultiSplitLocation2() {
		return m_multiSplitLocation2;
	}

	public int getLeftPanelWidth() {
		return m_leftPanelWidth;
	}

	public int getRightPanelWidth() {
		return m_rightPanelWidth;
	}

	public int getLeftPanelLastWidth() {
		return m_leftPanelLastWidth;
	}

	public int getRightPanelLastWidth() {
		return m_rightPanelLastWidth;
	}
	
	@Override
	public boolean isRestricted() {
		return true;
	}

	public void setConidExchangePair(ConidExchangePair conidExchangePair) {
		m_conidExchangePair = conidExchangePair;
	}

	public void setOepFoldingState(boolean oepFoldingState) {
		m_oepFoldingState = oepFoldingState;
	}

	public void setMultiSplitLocation1(double multiSplitLocation1) {
		m_multiSplitLocation1 = multiSplitLocation1;
	}

	public void setMultiSplitLocation2(double multiSplitLocation2) {
		m_multiSplitLocation2 = multiSplitLocation2;
	}

	public void setLeftPanelWidth(int leftPanelWidth) {
		m_leftPanelWidth = leftPanelWidth;
	}

	public void setRightPanelWidth(int rightPanelWidth) {
		m_rightPanelWidth = rightPanelWidth;
	}

	public void setLeftPanelLastWidth(int leftPanelLastWidth) {
		m_leftPanelLastWidth = leftPanelLastWidth;
	}

	public void setRightPanelLastWidth(int rightPanelLastWidth) {
		m_rightPanelLastWidth = rightPanelLastWidth;
	}
	
	@Override
	public void onTabEvent(int id, TabbedFrame account) {}

	@Override
	public void onTabChange(TabContext context) {}

	/**
	 * Only the instrument is dropped. Split locations and panel widths survive, and isEmpty()
	 * still returns false afterwards.
	 */
	@Override
	public void clear() {
		m_conidExchangePair = null;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
	
	@Override
	public String toString() {
		return "IntegratedTicketContent: m_conidExchangePair [" //$NON-NLS-1$
				+ m_conidExchangePair + "] " + super.toString(); //$NON-NLS-1$
	}
	
	/**
	 * Both locations at 0, the field default, count as never set. A single nonzero value makes the
	 * result false; for example, (0, 0.4) returns false.
	 */
	public boolean isSplitLocationDefault() {
		return m_multiSplitLocation1 == 0
				&& m_multiSplitLocation2 == 0;
	}

	@Override
	protected CopyTag getCopyTag() {
		return getContext().getCopyTags().getIntegratedTicketTag();
	}

	@Override
	protected IRestrictedWindow.Type getWindowType() {
		return IRestrictedWindow.Type.INTEGRATED_TICKET_WINDOW;
	}
}
