/*
 * Fund-level column showing the asset class from any FundData, with left alignment instead of the
 * base class's right alignment.
 */
package jcolumn.altavista;

import feature.altavista.FundData;

import javax.swing.SwingConstants;

import jclient.ClientSession;

import jcolumn.Layout;

import trader.common.tag.TagConstants;

/** AltaVista ETF asset class */
public class AltavistaAssetClass extends AltavistaETFColumn {

    public AltavistaAssetClass() {
        super(6030, 4001, TagConstants.ASSET_CLASS_HEADER, TagConstants.ASSET_CLASS_TITLE, TagConstants.ASSET_CLASS_TOOLTIP);
    }

    @Override
    public void initFromLayout(ClientSession session, Layout layout, int propExplicitlySet) {
        super.initFromLayout(session, layout, propExplicitlySet);
        // Runs after super.initFromLayout, which sets RIGHT, so LEFT wins; swapping these two
        // lines would leave the column right-aligned.
        setAlignment(SwingConstants.LEFT);
    }

    @Override
    protected MetricValue extractMetric(FundData data) {
        return data.assetClass();
    }

}
