/*
 * List of chart settings with bounds-checked index access, identity-based removal and a two-step
 * pass over charts whose trendline share mode is shared. collectShareSets gathers, per share key,
 * which charts carry annotations or markers and which keys occur more than once. applyShareFilter
 * takes sets of that kind and, per chart, either copies the trendline share mode onto annotations
 * and markers or clears them.
 */
package belvalio.chart;

import java.io.Serializable;
import java.util.Set;
import java.util.logging.Level;

import belvalio.chart.share.ShareKey;
import belvalio.chart.share.TrendlineShareMode;

import jtable.basic.BasicList;

import jutils.AppUtils;
import jutils.ChartLogWriter.DebugArea;
import jutils.DebugLogger;

import mivalia.DontObfuscate;
import mivalia.ListOfXmlables;

public class ListOfTwsChartSetting extends BasicList<TwsChartSettings> implements ListOfXmlables<TwsChartSettings>, DontObfuscate, Serializable {
    private static final long serialVersionUID = 1;

    @Override
    public Class<TwsChartSettings> getElementClass() {
        return TwsChartSettings.class;
    }

    @Override
    public String getElementName() {
        return null;
    }

    /**
     * Returns null for negative or out-of-range indices instead of throwing.
     */
    public TwsChartSettings getChart(int i) {
        boolean b;
        if (i < 0) {
            b = false;
        } else {
            b = true;
        }
        if (b && i < size()) {
            return get(i);
        }
        return null;
    }

    @Override
    public boolean remove(Object o) {
        // Removal by object is logged as unexpected when debug is enabled, then done by identity
        // rather than equals.
        boolean z = AppUtils.isDebugEnabled();
        if (z) {
            AppUtils.warn("Unexpected chart removal");
        }
        if (o instanceof TwsChartSettings) {
            return removeIdentical((TwsChartSettings) o);
        }
        return false;
    }

    public boolean removeIdentical(TwsChartSettings chart) {
        int index = -1;
        int size = size();
        for (int i = 0; i < size; i++) {
            // Reference comparison: an equal but distinct settings object is not removed, and only
            // the first identical occurrence is.
            if (get(i) == chart) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return false;
        }
        remove(index);
        return true;
    }

    public void collectShareSets(Set<ShareKey> conContractsWithAnnotations, Set<ShareKey> conContractsWithGraphStyleShared, Set<ShareKey> duplicateConContractsWithAnnotations, Set<ShareKey> duplicateConContractsWithGraphStyleShared) {
        for (TwsChartSettings settings : this) {
            boolean isEmpty;
            // Only charts with a shared trendline share mode contribute to any set.
            if (settings.getTrendlineShareMode().shared()) {
                ShareKey shareKey = settings.getShareKey();
                // A key becomes a duplicate when a second chart with only local annotations has
                // the same key, or at once when the chart already has shared annotations. For
                // example, two shared charts with key K and local annotations only: the first adds
                // K to the main set, and the second finds it there and adds K to the duplicates.
                if (!settings.getAnnotations().isEmpty()) {
                    isEmpty = settings.getSharedAnnotations().isEmpty();
                    if (isEmpty) {
                        if (conContractsWithAnnotations.contains(shareKey)) {
                            duplicateConContractsWithAnnotations.add(shareKey);
                        }
                        conContractsWithAnnotations.add(shareKey);
                    } else {
                        duplicateConContractsWithAnnotations.add(shareKey);
                        conContractsWithAnnotations.add(shareKey);
                    }
                }
                // Markers follow the same rule and feed the graph-style sets.
                if (!settings.getMarkers().isEmpty()) {
                    isEmpty = settings.getSharedMarkers().isEmpty();
                    if (isEmpty) {
                        if (conContractsWithGraphStyleShared.contains(shareKey)) {
                            duplicateConContractsWithGraphStyleShared.add(shareKey);
                        }
                        conContractsWithGraphStyleShared.add(shareKey);
                    } else {
                        duplicateConContractsWithGraphStyleShared.add(shareKey);
                        conContractsWithGraphStyleShared.add(shareKey);
                    }
                }
            }
        }
        DebugLogger.log(DebugArea.PLOTTING, Level.FINER, this, "Contracts with annotations", conContractsWithAnnotations, duplicateConContractsWithAnnotations);
        DebugLogger.log(DebugArea.PLOTTING, Level.FINER, this, "Contracts with markers", conContractsWithGraphStyleShared, duplicateConContractsWithGraphStyleShared);
    }

    public void applyShareFilter(Set<ShareKey> conContractsWithAnnotations, Set<ShareKey> conContractsWithGraphStyleShared, boolean deleteDuplicates) {
        for (TwsChartSettings settings : this) {
            TrendlineShareMode originalMode = settings.getTrendlineShareMode();
            ShareKey ci = settings.getShareKey();
            // A chart whose key is absent from the set, or any chart when deleteDuplicates is
            // true, takes the trendline share mode for its annotations. Otherwise its annotations
            // are cleared and their mode is left unchanged. For example, K in the set with
            // deleteDuplicates false clears the annotations of every chart keyed K.
            boolean contains = conContractsWithAnnotations.contains(ci);
            if (!contains || deleteDuplicates) {
                settings.setAnnotationShareMode(originalMode);
            } else {
                settings.getAnnotations().clear();
            }
            // The same decision is made for markers, using the graph-style set.
            contains = conContractsWithGraphStyleShared.contains(ci);
            if (!contains || deleteDuplicates) {
                settings.setMarkerShareMode(originalMode);
            } else {
                settings.getMarkers().clear();
            }
        }
    }
}
