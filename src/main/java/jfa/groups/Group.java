/*
 * Account group with a fixed name and a changeable member list; toString returns the name, so list
 * views show it.
 */
package jfa.groups;

import java.util.ArrayList;
import java.util.List;

/**
 * An advisor's account group: a name and the accounts in it.
 */
public class Group {

    private final String m_name;
    private final List<String> m_members = new ArrayList<>();

    public Group(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    /**
     * Returns the live list, so callers add and remove members through it directly.
     */
    public List<String> members() {
        return m_members;
    }

    @Override
    public String toString() {
        return m_name;
    }
}
