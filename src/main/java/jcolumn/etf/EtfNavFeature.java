/*
 * Message type that marks the ETF NAV feature for financial-data mode; it is enabled but hidden,
 * and EtfNavReadyListener refreshes it.
 */
package jcolumn.etf;

import feature.messages.MessageType;

import jclient.ApplicationMode;

import trader.common.tag.TagConstants;

public class EtfNavFeature
		extends MessageType
{
	/**
	 * The api value is passed through unchanged to MessageType.
	 */
	public EtfNavFeature(int api)
	{
		super(api, 2, TagConstants.ETF_NAV_FEATURE, ApplicationMode.FINANCIAL_DATA);
		setEnabled(true);
		setVisible(false);
	}
}
