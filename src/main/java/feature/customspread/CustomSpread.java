/*
 * Holds a spread's name, an optional description and its leg strings, and builds MarketData for
 * the legs on demand. The legs are the only source of data: the description text, the ratios and
 * the cached contract list are all parsed back out of the colon-separated leg strings. addLeg
 * drops the cache so that getContracts rebuilds it. fromXml both parses a spread and registers it
 * by name in CustomSpreadUtils, which is how table rows find it again.
 */
package feature.customspread;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jclient.Contract;
import jclient.MarketData;
import jutils.ArString;
import mivalia.DontObfuscate;
import mivalia.XmlGenerator;
import mivalia.XmlParseException;
import mivalia.XmlParser;

/**
 * A spread the user defines from leg contracts and their ratios, charted and quoted as one
 * instrument. Each leg is kept as "ratio:conid:symbol:secType:exchange:currency".
 */
public class CustomSpread implements DontObfuscate {

    private String m_name;
    private String m_description;
    private ArString m_legs = new ArString();

    /**
     * Holds one MarketData per leg. getContracts builds it, addLeg resets it to null, and it is
     * rebuilt from m_legs whenever it is null.
     */
    private transient List<MarketData> m_contracts;

    public CustomSpread() {
    }

    public CustomSpread(String name) {
        m_name = name;
    }

    public static CustomSpread fromXml(String xml) throws XmlParseException, UnsupportedEncodingException {
        CustomSpread spread = new CustomSpread();
        XmlParser.parse(spread, xml, false, "UTF-8");
        // Registering here lets spreadOf find every spread read from XML. A spread whose name is
        // null is parsed but not registered.
        CustomSpreadUtils.register(spread);
        return spread;
    }

    public String toXml() {
        return XmlGenerator.SUPERIOR_INSTANCE.toXml(this);
    }

    public CustomSpread copy() {
        CustomSpread copy = new CustomSpread(m_name);
        copy.m_description = m_description;
        // The copy gets its own leg list, so adding legs to either spread leaves the other
        // unchanged. Its contract cache starts null and is built on first use.
        copy.m_legs = new ArString();
        copy.m_legs.addAll(m_legs);
        return copy;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    /** The saved description, or the legs joined with their ratios, e.g. "+1 IBM -2 MSFT". */
    public String getDescription() {
        if (m_description != null) {
            return m_description;
        }
        StringBuilder text = new StringBuilder();
        for (String leg : m_legs) {
            // The -1 limit keeps trailing empty fields, so a leg with an empty currency still
            // splits into six parts. Field 0 is the ratio and field 2 is the symbol.
            String[] parts = leg.split(":", -1);
            if (text.length() > 0) {
                text.append(' ');
            }
            int ratio = Integer.parseInt(parts[0]);
            // For example, the legs "1:11:AAA:STK:SMART:USD" and "-2:22:BBB:STK:SMART:USD" give
            // "+1 AAA -2 BBB". A negative ratio carries its own sign, and a ratio of 0 prints as
            // "0" with no sign.
            text.append(ratio > 0 ? "+" : "").append(ratio).append(' ').append(parts[2]);
        }
        return text.toString();
    }

    public void setDescription(String description) {
        m_description = description;
    }

    public void addLeg(int ratio, Contract contract) {
        m_legs.add(ratio + ":" + contract.getConid() + ":" + contract.getSymbol() + ":" + contract.getSecType()
            + ":" + contract.getExchange() + ":" + contract.getCurrency());
        // Drops the cached contracts so that the next getContracts call includes the new leg.
        m_contracts = null;
    }

    /**
     * Parses field 0 of the leg at that index; a ratio that is not an integer throws
     * NumberFormatException.
     */
    public int getRatio(int legIndex) {
        return Integer.parseInt(m_legs.get(legIndex).split(":", -1)[0]);
    }

    /**
     * Synchronized so that concurrent callers build the list only once. The cached list itself is
     * returned, so all callers share one instance.
     */
    public synchronized List<MarketData> getContracts() {
        if (m_contracts == null) {
            List<MarketData> contracts = new ArrayList<>();
            for (String leg : m_legs) {
                String[] p = leg.split(":", -1);
                // Builds each contract from the leg's conid, symbol, security type, exchange and
                // currency fields, in that order, and passes the symbol again as the last
                // argument.
                contracts.add(new MarketData(new Contract(Integer.parseInt(p[1]), p[2], p[3], p[4], p[5], p[2])));
            }
            m_contracts = contracts;
        }
        return m_contracts;
    }

    /** A spread with legs can be quoted. */
    public boolean isActive() {
        return !m_legs.isEmpty();
    }

    /** The legs are read from the definition itself, so a spread is loaded once it has them. */
    public boolean isLoaded() {
        // Gives the same answer as isActive, but reaches it by building the contract list; an
        // empty leg list gives an empty list and so false.
        return !getContracts().isEmpty();
    }

    /**
     * Runs the task at once, on the calling thread, when the spread has legs. Otherwise it returns
     * without running or keeping the task.
     */
    public void whenLoaded(Runnable task) {
        if (isLoaded()) {
            task.run();
        }
    }

    /**
     * Equality and the hash use only the name and the legs, so two spreads that differ just in
     * their description are equal.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof CustomSpread && Objects.equals(m_name, ((CustomSpread) other).m_name)
            && Objects.equals(m_legs, ((CustomSpread) other).m_legs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_name, m_legs);
    }

    @Override
    public String toString() {
        return m_name;
    }
}
