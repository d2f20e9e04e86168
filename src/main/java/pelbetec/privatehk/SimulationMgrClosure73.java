/*
 * Reports instance counts for named classes by running jmap on the current JVM and scanning its
 * class histogram text. For each semicolon-separated class name, every row containing that name is
 * parsed, and its count is logged with the change since the previous run. m_occurances keeps these
 * counts across executions of the same action object.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.lang.management.ManagementFactory;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jclient.ClientSession;

import jutils.SplitUtils;

class SimulationMgrClosure73 extends PrivateHotkeyAction {
    /**
     * The map starts empty, so on a first run each count is reported as its own delta.
     */
    private final Map<String, Integer> m_occurances = new TreeMap<>();
    final SimulationManager manager;

    SimulationMgrClosure73(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void execute(ClientSession session, Component component) {
        boolean flag = secondaryFlag();
        List list = SplitUtils.split(getParameter(), ";");
        try {
            if (!(flag || list != null) || list.size() <= 0)
                return;
            // The runtime name normally has the form pid@host, and the part before '@' is the
            // process ID passed to jmap.
            String s = ManagementFactory.getRuntimeMXBean().getName();
            String s1 = SimulationManager.runJmap(s.substring(0, s.indexOf('@')));
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                String s2 = (String) iterator.next();
                if (flag)
                    return;
                for (int i = s1.indexOf(s2.trim()); i >= 0; i = s1.indexOf(s2.trim(), i + 1)) {
                    int j = s1.indexOf("\n", i);
                    // The row for a hit is taken from the last colon before it, which ends the row
                    // number, up to the next newline.
                    int k = s1.lastIndexOf(":", i);
                    if (k < 0 || j < 0)
                        continue;
                    String s3 = s1.substring(k + 1, j);
                    // a histogram line after its "num:": instances (1), bytes (2), the class (3) and, since Java 9, its module
                    Matcher matcher = Pattern.compile((new StringBuilder()).append("\\s*(\\d+)\\s+(\\d+)\\s+(").append(Pattern.quote(s2.trim())).append(")( \\(\\S+\\))?$").toString()).matcher(s3);
                    // The pattern needs the exact name at the end of the row, so a hit inside a
                    // longer name such as java.lang.StringBuilder fails here.
                    if (!matcher.find()) {
                        output().log("<object does not exist>");
                        continue;
                    }
                    // A count beyond int range throws NumberFormatException, which is logged below
                    // as a jmap error.
                    int k1 = Integer.parseInt(matcher.group(1));
                    String s4 = matcher.group(3).trim();
                    int l1 = 0;
                    if (m_occurances.containsKey(s4))
                        l1 = m_occurances.get(s4).intValue();
                    m_occurances.put(s4, Integer.valueOf(k1));
                    // The log line is the name, a tab, the count and the delta in brackets. A
                    // previous count of 100 and a current count of 130 log
                    // java.lang.String\t130[30].
                    output().log((new StringBuilder()).append(s4).append("\t").append(k1).append("[").append(k1 - l1).append("]").toString());
                }
            }

        } catch (Exception exception) {
            output().log((new StringBuilder()).append("Error running jmap: ").append(exception).toString());
        }
    }
}
