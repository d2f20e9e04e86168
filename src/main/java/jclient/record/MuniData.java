/*
 * Holds one mutable description, which starts as an empty string rather than null.
 */
package jclient.record;

/** A municipal bond's record values. */
public class MuniData {
    private String m_description = "";

    public String getDescription() {
        return m_description;
    }

    public void setDescription(String description) {
        m_description = description;
    }
}
