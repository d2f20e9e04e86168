/*
 * Identifies a chart graph by name, graph source and calculation input, for use as a sorted or
 * hashed key. The source object is transient: only its ids are serialized, in a full and a capped
 * form, and readResolve rebuilds the source from them after deserialization. Equality, hashing and
 * ordering are all built from the name, the source's key and the input, never from the ids.
 */
package belvalio.chart;

import hmdscore.settings.GraphSource;
import hmdscore.settings.GraphSources;

import mivalia.IReadResolvable;

public class GraphKey implements Comparable<GraphKey>, IReadResolvable {
    /**
     * Shared instance built without init, so it has an empty name, no source, input 0 and both ids
     * 0 rather than the unset marker.
     */
    public static final GraphKey NULL = new GraphKey();
    /**
     * Marks a missing source in both stored ids. readResolve leaves a key unchanged when both ids
     * hold it.
     */
    private static final int UNSET_SOURCE_ID = -1;
    private int m_calculationInput;
    private String m_name = "";
    private int m_sourceId;
    private int m_sourceIdUpgraded;
    /**
     * Not serialized. It is restored in readResolve from m_sourceIdUpgraded or, failing that,
     * m_sourceId.
     */
    private transient GraphSource settings;

    public String getName() {
        return this.m_name;
    }

    public GraphSource getSettings() {
        return this.settings;
    }

    /**
     * A missing source compares as the empty string, so two sourceless keys with equal name and
     * input are equal.
     */
    private String getSettingsKey() {
        return this.settings == null ? "" : this.settings.getKey();
    }

    public void setCalculationInput(int calculationInput) {
        this.m_calculationInput = calculationInput;
    }

    public GraphKey() {
    }

    public GraphKey(TwsGraphSettings source) {
        this(source.getName(), source.getSource(), source.getCalculationInput());
    }

    public GraphKey(String name, GraphSource calculation, int calculationInput) {
        init(name, calculation, calculationInput);
    }

    private void init(String name, GraphSource calculation, int calculationInput) {
        int i;
        this.m_name = name;
        this.settings = calculation;
        if (calculation == null) {
            i = UNSET_SOURCE_ID;
        } else {
            i = calculation.getId();
        }
        // The full id is kept here so readResolve can restore sources whose id exceeds the capped
        // range. For example, id 30 stores 30 here and the fallback id in m_sourceId, while id 5
        // stores 5 in both.
        this.m_sourceIdUpgraded = i;
        // m_sourceId keeps ids up to 26; higher ids are stored as the fallback source
        if (calculation == null) {
            i = UNSET_SOURCE_ID;
        } else if (calculation.getId() > 26) {
            i = GraphSources.FALLBACK.getId();
        } else {
            i = calculation.getId();
        }
        this.m_sourceId = i;
        this.m_calculationInput = calculationInput;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        boolean z = o instanceof GraphKey;
        if (z) {
            GraphKey other = (GraphKey) o;
            z = this.m_name.equals(other.getName());
            if (z) {
                z = getSettingsKey().equals(other.getSettingsKey());
                if (z) {
                    return this.m_calculationInput == other.m_calculationInput;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public String toString() {
        return String.valueOf(this.m_name) + "-" + getSettingsKey();
    }

    public String getDisplayName() {
        if (this.settings == null) {
            return this.m_name;
        }
        // Takes whatever the source's display name adds after the first m_name.length()
        // characters. If the name already ends with that suffix, the bare name is returned so the
        // suffix is not doubled. For example, name "SMA 20" with display "SMA 20 20" gives suffix
        // " 20", which matches, so the result is "SMA 20". A display name shorter than the name
        // makes substring throw.
        String displayAndColumnId = this.settings.getDisplayName(this.m_name);
        String snappedId = displayAndColumnId.substring(this.m_name.length());
        return this.m_name.endsWith(snappedId) ? this.m_name : displayAndColumnId;
    }

    @Override
    public int hashCode() {
        // Built from the same name, settings key and input that equals compares, so equal keys
        // hash alike.
        return toString().hashCode() + 31 * this.m_calculationInput;
    }

    @Override
    public int compareTo(GraphKey o) {
        // Orders by the name-and-key text first, then numerically by calculation input.
        int diff = toString().compareTo(o.toString());
        if (diff == 0) {
            if (this.m_calculationInput < o.m_calculationInput) {
                return -1;
            }
            return this.m_calculationInput > o.m_calculationInput ? 1 : 0;
        }
        return diff;
    }

    @Override
    public GraphKey readResolve() {
        // A key serialized with no source stays sourceless.
        if (this.m_sourceId == UNSET_SOURCE_ID) {
            if (this.m_sourceIdUpgraded == UNSET_SOURCE_ID) {
                return this;
            }
        }
        // Prefer the upgraded id, fall back to the stored one
        this.settings = GraphSources.fromId(this.m_sourceIdUpgraded, false);
        if (this.settings == null) {
            this.settings = GraphSources.fromLegacyId(this.m_sourceId);
        }
        return this;
    }
}
