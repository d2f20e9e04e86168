package jalvatra.api;

import com.ib.jolt.util.DontObfuscate;

/**
 * Identifies an industry group by hierarchical nature. <strong>Must be immutable</strong>.
 */
@DontObfuscate
public class IndustryGroup {
    /**
     * Null fields mean "any"; ALL_INDUSTRIES leaves all three null, and toString shows it as "All
     * Industries".
     */
    public static final IndustryGroup ALL_INDUSTRIES = new IndustryGroup(true);

    private final String sector;
    private final String group;
    private final String subgroup;

    /**
     * Empty strings, unlike nulls, mean "no value", so this matches only an entry with no sector,
     * group or subgroup and is not equal to ALL_INDUSTRIES.
     */
    public static IndustryGroup emptyGroup() {
        return new IndustryGroup(false);
    }

    public static IndustryGroup allGroupsAndSubGroup(String p_sector) {
        return new IndustryGroup(p_sector);
    }


    public static IndustryGroup allSubGroup(String p_sector, String p_group) {
        return new IndustryGroup(p_sector, p_group);
    }

    private IndustryGroup(boolean p_mode) {
        // true leaves every field null, meaning any; false gives every field "", meaning none.
        this.sector = p_mode ? null : "";
        this.group = p_mode ? null : "";
        this.subgroup = p_mode ? null : "";
    }

    private IndustryGroup(String p_sector) {
        // A null sector becomes "", so a sector-only group can never turn into ALL_INDUSTRIES by
        // accident.
        this.sector = p_sector == null ? "" : p_sector;
        this.group = null;
        this.subgroup = null;
    }

    private IndustryGroup(String p_sector, String p_group) {
        this.sector = p_sector == null ? "" : p_sector;
        this.group = p_group == null ? "" : p_group;
        this.subgroup = null;
    }

    /**
     * Creates a new industry group
     */
    public IndustryGroup(String p_sector, String p_group, String p_subgroup) {
        // The public constructor never leaves a field null, so only the factory methods can make
        // wildcard levels.
        this.sector = p_sector == null ? "" : p_sector;
        this.group = p_group == null ? "" : p_group;
        this.subgroup = p_subgroup == null ? "" : p_subgroup;
    }

    /**
     * @return true if any sector (including no sector) is acceptable, false if this class has a specified value for {@link #getSector()}
     */
    public boolean isAnySector() {
        return sector == null;
    }

    /**
     * @return true if any group (including no group) is acceptable, false if this class has a specified value for {@link #getGroup()}
     */
    public boolean isAnyGroup() {
        return group == null;
    }

    /**
     * @return true if any subgroup (including no subgroup) is acceptable, false if this class has a specified value for {@link #getSubgroup()}
     */
    public boolean isAnySubgroup() {
        return subgroup == null;
    }

    /**
     * @return the industry group in the industry classification system
     */
    public String getGroup() {
        return group;
    }

    /**
     * @return the sector in the industry classification system
     */
    public String getSector() {
        return sector;
    }

    /**
     * @return the subgroup in the industry classification system
     */
    public String getSubgroup() {
        return subgroup;
    }

    @Override
    public String toString() {
        // Example: ("Tech", null) prints "Tech | * | *". A null field prints "*" while "" prints
        // as empty, so toString keeps "any" and "none" apart, which hashCode relies on.
        return sector == null ? "All Industries" : sector + " | " + (group == null ? "*" : group) + " | " + (subgroup == null ? "*" : subgroup);
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) return false;
        if (!(other instanceof IndustryGroup)) return false;
        IndustryGroup otherGroup = (IndustryGroup) other;
        if (!equals(sector, otherGroup.sector)) return false;
        if (!equals(group, otherGroup.group)) return false;
        if (!equals(subgroup, otherGroup.subgroup)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Consistent with equals because toString tells null and "" apart. Note that a sector
        // named "All Industries" with null group and subgroup cannot occur, since the two-argument
        // constructor turns a null group into "".
        return toString().hashCode();
    }

    /**
     * Null-aware comparison: two nulls are equal, and null never equals "".
     */
    private static boolean equals(String a, String b) {
        if (a == null) {
            if (b == null)
                return true;
        }
        if (a == null)
            return false;
        return a.equals(b);
    }


}
