/*
 * Represents a file path as a directory part and a file name, built from the two parts or by
 * splitting one path string at its last separator. The split keeps the trailing separator on the
 * directory, so toString rebuilds the path by plain concatenation. Equality lets any two parts
 * that AppUtils.isEmpty reports as empty match. A FileInfo counts as valid once it has a non-empty
 * file name.
 */
package mivalia;

import jutils.AppUtils;

public class FileInfo {

    /**
     * Property m_directoryName.
     *
     * similar to {@link java.io.File#getParent()}
     */
    private String m_directoryName;

    /**
     * Property m_fileName.
     * { @see java.io.File#getName() }
     */
    private String m_fileName;

    /**
     * Getter for property m_directoryName.
     */
    public String getDirectoryName() {
        return m_directoryName;
    }

    /**
     * Getter for property m_fileName.
     * @return Value of property m_fileName.
     */
    public String getFileName() {
        return m_fileName;
    }


    public void setDirectoryName(String directoryName) {
        m_directoryName = directoryName;
    }

    public void setFileName(String fileName) {
        m_fileName = fileName;
    }

    public FileInfo() {
    }

    /**
     * Parts are stored as given, and toString joins them directly, so dirName needs its trailing
     * separator to print as a full path.
     */
    public FileInfo(String dirName, String fName) {
        m_directoryName = dirName;
        m_fileName = fName;
    }

    /**
     * Creates new FileInfo from a file name
     * @param x full filename including path
     */
    public FileInfo(String x) {

        boolean debug = Util.isDebugEnabled();

        // nothing to do
        if (debug ? AppUtils.isEmpty(x) : AppUtils.isEmpty(x))
            return;

        // The last '/' wins, and backslash is searched only when the path has no '/' at all, so
        // "a\b/c" splits after the '/'.
        int lastPathSeparator = debug ? x.lastIndexOf('/') : x.lastIndexOf('/');
        if (debug ? lastPathSeparator == -1 : lastPathSeparator == -1) {
            lastPathSeparator = debug ? x.lastIndexOf('\\') : x.lastIndexOf('\\');
        }

        // With no separator of either kind, the whole string becomes the file name.
        if (debug ? lastPathSeparator <= -1 : lastPathSeparator <= -1) {
            m_fileName = x;
            if (debug) {
                return;
            }
        }
        if (debug ? x.length() > lastPathSeparator + 1 : x.length() > lastPathSeparator + 1) {
            // For example, "C:/dir/a.txt" has its last '/' at index 6, which gives the directory
            // "C:/dir/" with the separator kept and the file name "a.txt".
            m_directoryName = x.substring(0, lastPathSeparator + 1);
            m_fileName = x.substring(lastPathSeparator + 1);
            if (debug) {
                return;
            }
        }
        // For a path ending in a separator, such as "dir/", the split above is skipped and the
        // whole string is kept as the file name.
        m_fileName = x;
    }

    /**
     * two strings are considered equal if they're both empty or equal
     * @param s1 String
     * @param s2 String
     * @return boolean they're both empty or equal
     */
    private static boolean bothEmptyOrEqual(String s1, String s2) {

        boolean debug = Util.isDebugEnabled();
        // Two empty values match, and if only one is empty they differ, so s1.equals is reached
        // only when both have content.
        boolean cs1 = AppUtils.isEmpty(s1);
        if (debug ? cs1 && AppUtils.isEmpty(s2) : cs1 && AppUtils.isEmpty(s2))
            return true;
        if (debug ? AppUtils.isEmpty(s1) : AppUtils.isEmpty(s1))
            return false;
        if (debug ? AppUtils.isEmpty(s2) : AppUtils.isEmpty(s2))
            return false;
        return s1.equals(s2);
    }

    /**
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals(Object other) {

        boolean debug = Util.isDebugEnabled();
        if (debug ? other instanceof FileInfo : other instanceof FileInfo) {
            FileInfo fi = (FileInfo) other;
            // File names are compared first and directories only when the names match. Both parts
            // must agree for the objects to be equal.
            if (debug ? !bothEmptyOrEqual(m_fileName, fi.m_fileName) : !bothEmptyOrEqual(m_fileName, fi.m_fileName)) {
                return false;
            } else {
                return (debug ? bothEmptyOrEqual(m_directoryName, fi.m_directoryName) : bothEmptyOrEqual(m_directoryName, fi.m_directoryName)) ? true : false;
            }
        } else {
            return false;
        }
    }

    public boolean isValid() {
        // An entry with only a directory is not valid, and toString prints it as "Invalid File".
        return AppUtils.isNotEmpty(m_fileName);
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        boolean debug = Util.isDebugEnabled();
        if (debug ? !isValid() : !isValid())
            return "Invalid File";
        // With no directory, only the name is returned; otherwise directory and name are joined
        // with no separator added.
        if (debug ? !AppUtils.isNotEmpty(m_directoryName) : !AppUtils.isNotEmpty(m_directoryName)) {
            return m_fileName;
        }
        return m_directoryName + m_fileName;
    }

    public void appendFileName(String s) {
        m_fileName += s;
    }
}
