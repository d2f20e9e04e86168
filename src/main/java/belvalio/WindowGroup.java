/*
 * Defines the window groups (none, unknown, seven shared groups numbered 1 to 7, and private
 * groups created on demand with ids from -100 downward) and finds the group a window or component
 * belongs to through its GroupedFrame. Identity is the integer id alone: equals and hashCode use
 * only it. fromId turns any id back into the matching constant or the single stored private
 * instance, and readResolve relies on this to get back the transient icon and caption. The static
 * helpers scan Frame.getFrames() to pick the first unused shared group or to rank shared groups by
 * how many frames use them.
 */
package belvalio;

import feature.desktop.DesktopFrame;
import feature.group.GroupedFrame;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFrame;

import pelbetec.HotkeyAction;

import ji18n.Language;

import veldaren.sidecar.SidecarWindow;

import jutils.AppUtils;

import mivalia.IReadResolvable;

import trader.common.CommonFlags;
import trader.common.AppIcon;

/**
 * Groups that windows can be assigned to.
 */
public final class WindowGroup implements IReadResolvable {
  // illegal value
  public static final WindowGroup GROUP_UNKNOWN = new WindowGroup(-1, null, null); 
  /**
   * Id 0 means no group; orNone maps null and GROUP_UNKNOWN to this value.
   */
  public static final WindowGroup GROUP_NONE    = new WindowGroup( 0, CommonFlags.GROUP_NONE_ICON, Language.get("Group_none")); 
  
  /**
   * Ids 1 to 7 are the only shared groups; isRealGroup, firstFreeGroup and groupsByUsage look only
   * at these.
   */
  public static final WindowGroup GROUP_1 = new WindowGroup( 1, CommonFlags.GROUP_1_ICON, Language.get("Group_1")); 
  public static final WindowGroup GROUP_2 = new WindowGroup( 2, CommonFlags.GROUP_2_ICON, Language.get("Group_2")); 
  public static final WindowGroup GROUP_3 = new WindowGroup( 3, CommonFlags.GROUP_3_ICON, Language.get("Group_3")); 
  public static final WindowGroup GROUP_4 = new WindowGroup( 4, CommonFlags.GROUP_4_ICON, Language.get("Group_4")); 
  public static final WindowGroup GROUP_5 = new WindowGroup( 5, CommonFlags.GROUP_5_ICON, Language.get("Group_5")); 
  public static final WindowGroup GROUP_6 = new WindowGroup( 6, CommonFlags.GROUP_6_ICON, Language.get("Group_6")); 
  public static final WindowGroup GROUP_7 = new WindowGroup( 7, CommonFlags.GROUP_7_ICON, Language.get("Group_7")); 

  /**
   * The list order 1 to 7 decides which free group firstFreeGroup returns first and how
   * groupsByUsage breaks ties.
   */
  private static final List<WindowGroup> ALL_GROUPS = Collections.unmodifiableList(
          AppUtils.toList(new WindowGroup[] { GROUP_1, GROUP_2, GROUP_3, GROUP_4, GROUP_5, GROUP_6, GROUP_7 })
          );
  
  public static final WindowGroup DEFAULT_MOSAIC_GROUP = GROUP_4;
  
  /**
   * Private ids count down from here, so ids -2 to -99 are neither shared nor private and fromId
   * treats them as unrecognized.
   */
  private static final int FIRST_PRIVATE_GROUP_ID = -100;
  /**
   * Keeps one instance per private id so that fromId and allocatePrivateGroup hand out the same
   * object; putIfAbsent makes claiming an id atomic between threads.
   */
  private static final ConcurrentMap<Integer, WindowGroup> PRIVATE_GROUPS = new ConcurrentHashMap<>();
  
  /**
   * Transient, so a deserialized instance has no icon or caption until readResolve swaps in the
   * stored instance.
   */
  private final transient AppIcon m_popupIcon;
  private final transient String m_caption;
  private final int m_id;
  
  public AppIcon getPopupIcon() {
    return m_popupIcon;
  }
  
  public String getCaption() {
    return m_caption;
  }

  /**
   * A real group is one of the seven shared groups, neither none, unknown nor private.
   */
  public static boolean isRealGroup(WindowGroup wg) {
    // contains compares with equals, which means by id, so another instance with id 3 also counts;
    // private ids, 0 and -1 never match.
    return wg != null && ALL_GROUPS.contains(wg);
  }

  public boolean isPrivate() {
    return isPrivateId(m_id);
  }
  
  public int getId() {
    return m_id;
  }

  private static boolean isPrivateId(int i) {
    // Integer.MIN_VALUE is excluded, matching the bound at which allocatePrivateGroup stops. For
    // example, -100 and -5000 are private, but -1 and -99 are not.
    return i <= FIRST_PRIVATE_GROUP_ID && i > Integer.MIN_VALUE;
  }
  
  public static boolean isAssignedGroup(WindowGroup wg) {
  	// Compares by reference, so only the canonical NONE and UNKNOWN objects are excluded; private
  	// groups count as assigned.
  	return wg != GROUP_NONE && wg != GROUP_UNKNOWN && wg != null;
  }
  
  private WindowGroup(int i, AppIcon popupIcon, String caption) {
    m_id = i;
    m_popupIcon = popupIcon;
    m_caption = caption;
  }
  
  private WindowGroup(int i) {
    // A private group has no icon, and its caption is built from the id, e.g. "priv:-101".
    this(i, null, "priv:" + i);
  }
  
  // Serialization
  private WindowGroup() {
    this(-1, null, null);
  }
  
  public boolean isAssigned() {
  	return isAssignedGroup(this);
  }
  
  @Override
  public int hashCode() {
    return m_id;
  }
  
  @Override
  public boolean equals(Object other) {
  	if (this==other) return true;
  	if (!(other instanceof WindowGroup)) return false;
    // Only the id is compared, so the icon and caption play no part in equality or in map lookups.
    return m_id == ((WindowGroup)other).m_id;
  }
  
  @Override
  public String toString() {
  	// Returns null for GROUP_UNKNOWN, whose caption is null.
  	return m_caption;
  }
  

  // transient fields are not initialized on deserialization
  @Override
  public Object readResolve() {
  	// Swaps the deserialized copy for the canonical instance from fromId, which restores the
  	// transient icon and caption; an unknown id resolves to GROUP_UNKNOWN with a warning.
  	return resolveId(m_id);
  }
  
  // unrecognized ids are reported
  private static WindowGroup resolveId(int i) {
    return fromId(i, true);
  }

  private static WindowGroup fromId(int i, boolean reportUnrecognized) {
  	WindowGroup ret = GROUP_UNKNOWN;
  	// Worked cases: 5 returns GROUP_5; -150 stores and returns a private group "priv:-150"; 42
  	// returns GROUP_UNKNOWN, with a warning only when reporting is on.
  	if (GROUP_NONE.m_id==i) ret = GROUP_NONE;
  	else if (GROUP_1.m_id==i) ret = GROUP_1;
  	else if (GROUP_2.m_id==i) ret = GROUP_2;
  	else if (GROUP_3.m_id==i) ret = GROUP_3;
  	else if (GROUP_4.m_id==i) ret = GROUP_4;
  	else if (GROUP_5.m_id==i) ret = GROUP_5;
  	else if (GROUP_6.m_id==i) ret = GROUP_6;
  	else if (GROUP_7.m_id==i) ret = GROUP_7;
  	else if (GROUP_UNKNOWN.m_id==i) ret = GROUP_UNKNOWN;
  	else if (isPrivateId(i)) {
  		final WindowGroup allocated = new WindowGroup(i);
  		// If another caller stored this id first, its instance is returned and the new one is
  		// dropped, so every caller shares one object.
  		final WindowGroup weg = PRIVATE_GROUPS.putIfAbsent(i, allocated);
  		ret = weg != null ? weg : allocated;
  	}
  	else if (reportUnrecognized) {
  		ret = GROUP_UNKNOWN;
  		AppUtils.warning("unrecognized window group id [" + i + "]" );
  	}
  	return ret;
  }

  public static WindowGroup fromId(int groupID) {
    return fromId(groupID, true);
  }

  // unrecognized ids are not reported, GROUP_UNKNOWN is returned for them
  public static WindowGroup getById(int groupID) {
    // Identical to findById: both return GROUP_UNKNOWN for unrecognized ids without logging.
    return fromId(groupID, false);
  }
  
  public static WindowGroup findById(int groupID) {
    return fromId(groupID, false);
  }
  
  // no GROUP_UNKNOWN, return default GROUP_NONE
  public static WindowGroup orNone(WindowGroup w) {
    if (w==null) return GROUP_NONE;
    // Private groups pass through unchanged because isAssignedGroup accepts them.
    return isAssignedGroup(w) ? w : GROUP_NONE;
  }
  
  
  public static WindowGroup groupOfObject(Object c) {
  	if (!(c instanceof Component)) return GROUP_NONE;
  	// Anything that is not a Component, including null, counts as ungrouped.
  	return groupOf((Component)c);
  }
  
  public static WindowGroup groupOf(Component c) {
  	GroupedFrame ww = groupedFrameOf(c);
  	return ww != null ? ww.getWindowGroup() : GROUP_NONE; 
  }

  public static GroupedFrame groupedFrameOf(Component c) {
  	Window w;
  	// A sidecar window takes the group of its owner window, not its own.
  	if (c instanceof SidecarWindow) {
  		// sidecar windows are grouped by their owner
  		w = ((SidecarWindow)c).getOwner();
  	} else if (c instanceof Window || c == null) {
  		// The cast keeps null as null, and the instanceof check below then returns null for it.
  		w = (Window)c;
  	} else {
  		// Inside a DesktopFrame the content base is used in place of the nearest enclosing Window.
  		DesktopFrame desktop = (DesktopFrame) HotkeyAction.getAncestorOfClass(DesktopFrame.class, c);
  		w = desktop != null
  			? desktop.getContentBase()
  			: (Window) HotkeyAction.getAncestorOfClass(Window.class, c);
  	}
    return w instanceof GroupedFrame ? (GroupedFrame)w : null;
  }
  
  public static GroupedFrame groupedFrameOfObject(Object c) {
  	if (!(c instanceof Component)) return null;
  	return groupedFrameOf((Component) c);
  }
  
  public static WindowGroup firstFreeGroup() {
  	final Frame[] frames = Frame.getFrames();
    final List<WindowGroup> grp = new ArrayList<>(ALL_GROUPS);
    for (Frame f : frames) {
     	// List.remove matches by id; a frame in NONE or a private group removes nothing. For
     	// example, if frames use groups 1 and 3, then GROUP_2 is returned.
     	if (f instanceof GroupedFrame) grp.remove(((GroupedFrame)f).getWindowGroup());
    }
    return grp.isEmpty() ? GROUP_NONE : grp.get(0);
  }
  
  public static WindowGroup allocatePrivateGroup() {
    WindowGroup ret = null;
    // Scans ids -100, -101 and so on, and claims the first id that no other caller holds,
    // including ids already stored through fromId.
    for (int gid = FIRST_PRIVATE_GROUP_ID; gid > Integer.MIN_VALUE; gid--) {
    	final WindowGroup allocated = new WindowGroup(gid);
    	final WindowGroup weg = PRIVATE_GROUPS.putIfAbsent(gid, allocated);
    	if (weg==null) {
    		ret = allocated;
    		break;
    	}
    }
    if (ret==null) {
    	// Reached only when every private id is taken; the method then returns null, so callers
    	// must handle null.
    	AppUtils.error("Could not allocate window group; size=" + PRIVATE_GROUPS.size());
    }
  	return ret;
  }
  
  // shared groups, most used first
  public static List<WindowGroup> groupsByUsage() {
  	final Map<WindowGroup, AtomicInteger> winGroupQtyMap = new HashMap<WindowGroup, AtomicInteger>();
  	final Frame[] frames = Frame.getFrames();
    for (Frame f : frames) {
    	if (f instanceof GroupedFrame==false) continue;
    	final GroupedFrame w = (GroupedFrame) f;
    	final WindowGroup wg = w.getWindowGroup();
    	// Frames with no group, NONE or a private group are not counted.
    	if (wg==null || !ALL_GROUPS.contains(wg)) continue;
    	AtomicInteger qty = winGroupQtyMap.get(wg);
    	if (qty==null) {
    		qty = new AtomicInteger();
    		winGroupQtyMap.put(wg, qty);
    	}
    	qty.incrementAndGet();
    }
    final List<WindowGroup> ret = new ArrayList<WindowGroup>(ALL_GROUPS);
    // Collections.sort is stable, so groups with equal counts keep the order 1 to 7. For example,
    // if group 3 has two frames and group 1 has one, the result is 3, 1, 2, 4, 5, 6, 7.
    Collections.sort(ret, new UsageComparator(winGroupQtyMap));
    
  	return ret;
  }

  public static boolean isGroupedFrame(JFrame ww) {
    return ww instanceof GroupedFrame;
  }

  public static void setGroup(JFrame jfrm, WindowGroup wgroup) {
    // Frames that are not GroupedFrame are left unchanged without any error.
    if (jfrm instanceof GroupedFrame) ((GroupedFrame)jfrm).setWindowGroup(wgroup);
  }

  static final class UsageComparator
      implements Comparator<WindowGroup> {

    final Map winGroupQtyMap;

    UsageComparator(Map map) {
      winGroupQtyMap = map;
    }

      @Override
      public int compare(WindowGroup wg1, WindowGroup wg2) {
        // The arguments are swapped on purpose, so the result is count(wg2) − count(wg1) and
        // more-used groups sort first; a group absent from the map counts as 0.
        AtomicInteger q1 = (AtomicInteger)winGroupQtyMap.get(wg2);
        AtomicInteger q2 = (AtomicInteger)winGroupQtyMap.get(wg1);
        int v1 = q1 != null ? q1.get() : 0;
        int v2 = q2 != null ? q2.get() : 0;
        return v1 - v2;
      }
  }
}
