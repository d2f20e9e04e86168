/*
 * A mutable bean of a group name, a member list and a property map. Equality and hash code use the
 * name alone, so two groups with the same name are equal whatever their members.
 */
package feature.exchangegroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import mivalia.DontObfuscate;

/**
 * A named group of exchanges the user routes and views as one; two groups are the same group when
 * their names are equal.
 */
public class ExchangeGroup implements DontObfuscate {

    private String m_name;
    /**
     * Never null, because the setters turn null into an empty collection.
     */
    private List<String> m_members = new ArrayList<>();
    private Map<String, String> m_properties = new HashMap<>();

    public ExchangeGroup() {
    }

    public ExchangeGroup(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public List<String> getMembers() {
        // Returns the live list; changes made through it alter the group.
        return m_members;
    }

    public void setMembers(List<String> members) {
        // Takes a copy, so the caller's list stays separate.
        m_members = members == null ? new ArrayList<>() : new ArrayList<>(members);
    }

    public Map<String, String> getProperties() {
        return m_properties;
    }

    public void setProperties(Map<String, String> properties) {
        m_properties = properties == null ? new HashMap<>() : new HashMap<>(properties);
    }

    @Override
    public boolean equals(Object other) {
        // Two groups whose names are both null are equal.
        return other instanceof ExchangeGroup && Objects.equals(m_name, ((ExchangeGroup) other).m_name);
    }

    @Override
    public int hashCode() {
        // Renaming a group held in a hash set or used as a map key changes its hash, so it can no
        // longer be found there.
        return Objects.hashCode(m_name);
    }

    @Override
    public String toString() {
        // Null when the name is unset.
        return m_name;
    }
}
