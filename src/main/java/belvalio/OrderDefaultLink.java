/*
 * Wraps an OrderDefault preset in a tree of preset links that acts both as a Swing mutable tree
 * node and as a configuration-editor node. Each link holds its parent, its child list and its
 * preset; unnamed presets act as groups and named ones as presets. normalizeChildren cleans and
 * sorts a loaded tree recursively, while findLink and the name helpers search it. activate moves
 * the active flag within a group and can persist the change through the session's order-default
 * settings store. addChild, insert, the remove methods, activate and renaming call notifyChanged,
 * which fires the session's OrderDefaultSet change event when one exists.
 */
package belvalio;

import feature.configure.ConfigNode;
import feature.configure.ConfigEditorModel;
import feature.configure.panels.generic.GenericPanel;
import feature.configure.plugins.custom.LinkConfigPlugin;
import feature.namedef.NameDefs;

import java.awt.Component;
import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import jclient.ApplicationMode;
import jclient.ClientSession;

import jfix.SettingsStore;
import jfix.PositionType;

import jutils.AppUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import trader.common.CommonFlags;
import trader.common.IconImage;
import trader.common.tag.TagConstants;

import twslaunch.jutils.ArrayChecks;

public class OrderDefaultLink implements Serializable, MutableTreeNode, ConfigNode, IOrderDefaultModifier {
   private static final long serialVersionUID = 1L;
   private static final Logger LOGGER = LogManager.getLogger(OrderDefaultLink.class);
   /**
    * Shared ordering used by addChild for sorted insertion and by normalizeChildren and
    * setDisplayName to re-sort a child list.
    */
   public static final Comparator<OrderDefaultLink> COMPARATOR = new NameComparator();
   /**
    * A single renderer shared by every link, created on the first configureRenderer call.
    */
   private static LinkCellRenderer CELL_RENDERER;
   private OrderDefaultLink m_parent;
   /**
    * Cached result of getActiveLink; besides that method, only activate sets it, on the group
    * whose flags it changed.
    */
   private OrderDefaultLink m_activeLink;
   private OrderDefault m_orderDefault;
   /**
    * Kept in COMPARATOR order by normalizeChildren, addChild and renaming; setSubTree replaces
    * this list reference and getSubTree exposes the live list.
    */
   private Vector<OrderDefaultLink> m_subTree = new Vector();
   /**
    * True only for links built with the one-argument constructor, and fixed for the link's
    * lifetime.
    */
   private final boolean m_isRoot;
   /**
    * This and the following transient fields are not serialized, so after deserialization the
    * flags are false and the plugin is null.
    */
   private transient boolean m_inFilter;
   private transient LinkConfigPlugin m_configPlugin;
   /**
    * Read and written only through the synchronized isDirty and setDirty.
    */
   private transient boolean m_dirty;
   private transient boolean m_newlyCreated;
   private transient boolean m_markedDeleted;

   public OrderDefaultLink getParentLink() {
      return this.m_parent;
   }

   public Vector<OrderDefaultLink> getSubTree() {
      return this.m_subTree;
   }

   public OrderDefault getOrderDefault() {
      return this.m_orderDefault;
   }

   public OrderDefault getParentOrderDefault() {
      return this.m_parent == null ? null : this.m_parent.getOrderDefault();
   }

   public boolean isRoot() {
      return this.m_isRoot;
   }

   public LinkConfigPlugin getConfigPlugin() {
      return this.m_configPlugin;
   }

   public boolean isNewlyCreated() {
      return this.m_newlyCreated;
   }

   public boolean isMarkedDeleted() {
      return this.m_markedDeleted;
   }

   public synchronized boolean isDirty() {
      return this.m_dirty;
   }

   @Override
   public boolean isSelectable() {
      return true;
   }

   @Override
   public ApplicationMode requiredMode() {
      return ApplicationMode.TRADING;
   }

   @Override
   public String getFilterKey() {
      return null;
   }

   /**
    * Only sets the field; neither the old nor the new parent's child list is changed.
    */
   public void setParentLink(OrderDefaultLink link) {
      this.m_parent = link;
   }

   private synchronized void setDirty(boolean dirty) {
      this.m_dirty = dirty;
   }

   public void setNewlyCreated(boolean newlyCreated) {
      this.m_newlyCreated = newlyCreated;
   }

   public void setConfigPlugin(LinkConfigPlugin configPlugin) {
      this.m_configPlugin = configPlugin;
   }

   public void setOrderDefault(OrderDefault orderDefault) {
      this.m_orderDefault = orderDefault;
   }

   public void setSubTree(Vector<OrderDefaultLink> subTree) {
      this.m_subTree = subTree;
   }

   public void setMarkedDeleted(boolean markedDeleted) {
      this.m_markedDeleted = markedDeleted;
   }

   private static ClientSession getSession() {
      return ClientSession.getInstance();
   }

   /**
    * Store used by activate and by the saveDefault and commitDefault callbacks to persist presets.
    */
   private static final SettingsStore getSettingsStore() {
      return getSession().getConfig().getOrderDefaultStore();
   }

   /**
    * Builds a non-root link with no preset or parent, so setOrderDefault and setParentLink must
    * run before methods that read the preset.
    */
   OrderDefaultLink() {
      this.m_isRoot = false;
   }

   public OrderDefaultLink(OrderDefault orderDefault, OrderDefaultLink parent) {
      this.m_parent = parent;
      this.m_orderDefault = orderDefault;
      this.m_isRoot = false;
   }

   /**
    * Root constructor: no parent, and toString shows the presets title instead of the preset name.
    */
   public OrderDefaultLink(OrderDefault orderDefault) {
      this.m_orderDefault = orderDefault;
      this.m_parent = null;
      this.m_isRoot = true;
   }

   /**
    * Upgrades this preset, then visits children from last to first so that removing a child by
    * identity never shifts an index still to be visited. Obsolete children, extended ones when
    * extended mode is off, BASE children under a TRADING group, and IECombo presets from data
    * older than version 18 are dropped. The remaining children are normalized recursively, and the
    * list is sorted at the end.
    */
   public void normalizeChildren() {
      // Read before upgrade() runs, so the version check below sees the value as loaded.
      int version = this.m_orderDefault.getVersion();
      if (this.m_orderDefault != null) {
         this.m_orderDefault.upgrade();
      }

      // A parentless link whose sec type is the CLEARED string loses its sec type and name and
      // becomes an unnamed group.
      if (this.m_parent == null && this.m_orderDefault != null && PositionType.CLEARED.toString().equals(this.m_orderDefault.getSecType())) {
         this.m_orderDefault.setSecType((String)null);
         this.m_orderDefault.setName(null);
      }

      // Set before the removal checks, so a child that is removed below still counts as having
      // been active.
      boolean activesFound = false;

      for(int i = this.m_subTree.size() - 1; i >= 0; --i) {
         OrderDefaultLink childLink = this.m_subTree.get(i);
         activesFound = activesFound || childLink.getOrderDefault().isActive();
         if (PositionType.OBSOLETE.equals(childLink.getOrderDefault().getSecType())) {
            this.m_subTree.remove(childLink);
         } else if (PositionType.EXTENDED.equals(childLink.getOrderDefault().getSecType()) && !getSession().isExtendedModeEnabled()) {
            this.m_subTree.remove(childLink);
         } else if (PositionType.TRADING.equals(this.getOrderDefault().getSecType()) && "BASE".equals(childLink.getOrderDefault().getSecType())) {
            this.m_subTree.remove(childLink);
         } else if (version < 18 && AppUtils.matches(childLink.getOrderDefault().getName(), "IECombo")) {
            this.m_subTree.remove(childLink);
         } else {
            // COMBO children are renamed to the COMB sec type before recursing, so deeper levels
            // and the unsupported check see the new type.
            if (PositionType.COMBO.equals(childLink.getOrderDefault().getSecType())) {
               childLink.getOrderDefault().setSecType("COMB");
            }

            childLink.normalizeChildren();
            // Runs after the child's own normalization, so a non-custom child whose type is still
            // UNSUPPORTED is removed along with its already-cleaned subtree.
            if (!childLink.getOrderDefault().isCustom() && childLink.getOrderDefault().getPositionType() == PositionType.UNSUPPORTED) {
               LOGGER.info("Remove unsupported sec-type presets: " + childLink.getOrderDefault().getSecType());
               this.m_subTree.remove(childLink);
            } else if (this.m_parent == null && childLink.getOrderDefault().isCustom() && childLink.getOrderDefault().isActive()) {
               // on the top level the group itself carries the active flag instead of a custom child
               childLink.getOrderDefault().setActive(false);
               this.m_orderDefault.setActive(true);
            }
         }
      }

      // A non-custom unnamed group none of whose children was active becomes active itself; for
      // example, a group with children A and B both inactive ends with its own flag set.
      if (!this.m_orderDefault.isCustom() && !activesFound && AppUtils.isEmpty(this.m_orderDefault.getName())) {
         this.m_orderDefault.setActive(true);
      }

      Collections.sort(this.m_subTree, COMPARATOR);
   }

   public boolean matchesFilter() {
      return NameDefs.matchesFilter(this.m_orderDefault);
   }

   /**
    * Depth-first search where the first match wins. A node matches when its sec type equals the
    * compound name and its preset name equals displayName, both ignoring case; a root with a
    * global preset never matches itself. Children receive the compound name as their name
    * argument, and a link with no preset returns itself.
    */
   public OrderDefaultLink findLink(String name, String displayName) {
      String compoundName = NameDefs.compoundName(name, displayName);
      if (this.m_orderDefault == null) {
         return this;
      } else if (AppUtils.equalsIgnoreCase(this.m_orderDefault.getSecType(), compoundName) && AppUtils.equalsIgnoreCase(this.m_orderDefault.getName(), displayName) && (!this.m_isRoot || !this.m_orderDefault.isGlobal())) {
         return this;
      } else {
         int max = this.m_subTree.size();

         for(int childNr = 0; childNr < max; ++childNr) {
            OrderDefaultLink child = this.m_subTree.get(childNr).findLink(compoundName, displayName);
            if (child != null) {
               return child;
            }
         }

         return null;
      }
   }

   /**
    * exceptFor is compared by identity, so a node being renamed is not reported as its own
    * duplicate; names are compared ignoring case.
    */
   public boolean hasSiblingNamed(String name, OrderDefaultLink exceptFor) {
      int max = this.m_subTree.size();

      for(int i = 0; i < max; ++i) {
         if (this.m_subTree.get(i) != exceptFor) {
            String siblingName = this.getChildName(i);
            if (AppUtils.equalsIgnoreCase(name, siblingName)) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Returns the first child whose name AppUtils.isEqual accepts, or -1 when none does or there
    * are no children.
    */
   public int indexOfChildNamed(String name) {
      int max = this.m_subTree.size();

      for(int i = 0; i < max; ++i) {
         if (AppUtils.isEqual(name, this.getChildName(i))) {
            return i;
         }
      }

      return -1;
   }

   /**
    * A named preset goes before the first child that sorts after it. For example, with children
    * [unnamed group, Alpha, Delta], adding Beta compares greater than the group (a null name sorts
    * first) and greater than Alpha, but less than Delta, so it lands at index 2. A preset with an
    * empty name is appended.
    */
   public OrderDefaultLink addChild(OrderDefault orderDefault) {
      OrderDefaultLink newChild = new OrderDefaultLink(orderDefault, this);
      boolean inserted = false;
      int max = this.m_subTree.size();
      // named presets are kept in sorted order, unnamed ones are appended
      if (AppUtils.isNotEmpty(orderDefault.getName())) {
         for(int i = 0; i < max; ++i) {
            int cmp = COMPARATOR.compare(newChild, this.m_subTree.get(i));
            if (cmp < 0) {
               this.m_subTree.add(i, newChild);
               inserted = true;
               break;
            }
         }
      }

      if (!inserted) {
         this.m_subTree.add(newChild);
      }

      this.notifyChanged();
      return newChild;
   }

   /**
    * Appends without sorting, without setting newLink's parent and without notifying listeners.
    */
   void addChildLink(OrderDefaultLink newLink) {
      this.m_subTree.add(newLink);
   }

   @Override
   public boolean isVisible() {
      // A link with no preset counts as invisible, as does a preset in the HIDDEN state.
      return this.m_orderDefault == null ? false : this.m_orderDefault.getState() != OrderDefault.State.HIDDEN;
   }

   /**
    * Custom presets always count as active. A non-custom one counts only when it is below the top
    * level, has a parent and has a sec type. The preset's own active flag is not consulted, and
    * isActive returns this result.
    */
   public boolean isEffectivelyActive() {
      if (!this.m_orderDefault.isCustom()) {
         if (this.isTopLevel()) {
            return false;
         }

         if (this.m_parent == null) {
            return false;
         }

         if (this.m_orderDefault.getSecType() == null) {
            return false;
         }
      }

      return true;
   }

   /**
    * True for a parentless link or for a direct child of the root.
    */
   public boolean isTopLevel() {
      if (this.getParentLink() == null) {
         return true;
      } else {
         return this.getParentLink().isRoot();
      }
   }

   @Override
   public boolean isActive() {
      return this.isEffectivelyActive();
   }

   /**
    * Any link at or below a node whose sec type is TRADING reports TRADING; otherwise the type is
    * parsed from its own sec type.
    */
   public PositionType getOrderType() {
      if (this.inTradingSubtree()) {
         return PositionType.TRADING;
      }

      return PositionType.fromString(this.getOrderDefault().getSecType());
   }

   private boolean inTradingSubtree() {
      if (PositionType.TRADING.toString().equals(this.getOrderDefault().getSecType())) {
         return true;
      } else if (this.m_parent == null) {
         return false;
      } else {
         return this.m_parent.inTradingSubtree();
      }
   }

   @Override
   public int getChildCount() {
      return this.m_subTree.size();
   }

   /**
    * The root shows the presets title, and top-level non-custom nodes show the DEFAULT presets
    * title or the position type's display name. Every other node shows its preset's name.
    */
   @Override
   public String toString() {
      if (this.m_isRoot) {
         return TagConstants.ORDER_PRESETS.getText();
      }

      // top-level non-custom nodes are labelled by their sec type
      if (this.isTopLevel() && !this.m_orderDefault.isCustom()) {
         String secType = this.m_orderDefault.getSecType();
         if (ArrayChecks.isEqual(secType, PositionType.DEFAULT.toString())) {
            return TagConstants.DEFAULT_PRESETS.getText();
         }

         return this.m_orderDefault.getPositionType().getDisplayName();
      }

      return this.m_orderDefault.getName();
   }

   /**
    * Uses a strict lookup in the session's preset set and falls back to the key's own name when no
    * link matches.
    */
   public static String lookupName(OrderDefault key) {
      OrderDefaultLink linkDef = getSession().getPresetManager().getOrderDefaults().findLink(key, OrderDefaultSet.LookupStrategy.STRICT);
      if (linkDef == null) {
         return key.getName();
      }

      return linkDef.toString();
   }

   @Override
   public Enumeration<OrderDefaultLink> children() {
      return this.m_subTree.elements();
   }

   /**
    * A null sec type is checked as an empty string against the restricted types; otherwise only
    * unnamed groups allow children.
    */
   @Override
   public boolean getAllowsChildren() {
      if (getSession().getConfig().getRestrictedSecTypes().contains(AppUtils.nullToEmpty(this.m_orderDefault.getSecType()))) {
         return false;
      }

      return AppUtils.isEmpty(this.m_orderDefault.getName());
   }

   /**
    * Out-of-range indexes, negative or too large, yield null instead of an exception.
    */
   @Override
   public OrderDefaultLink getChildAt(int idx) {
      if (idx < 0) {
         return null;
      }

      return idx < this.getChildCount() ? this.m_subTree.get(idx) : null;
   }

   @Override
   public int getIndex(TreeNode node) {
      return this.m_subTree.indexOf(node);
   }

   @Override
   public TreeNode getParent() {
      // children of the root hang below the config plugin node in the tree
      if (this.m_parent != null && this.m_parent.getParent() == null) {
         // A parentless link itself reports a null parent.
         return (TreeNode) this.m_parent.m_configPlugin;
      }

      return this.m_parent;
   }

   @Override
   public boolean isLeaf() {
      return this.getChildCount() == 0;
   }

   /**
    * The child must be an OrderDefaultLink or the cast throws; its parent field is not set here.
    */
   @Override
   public void insert(MutableTreeNode child, int index) {
      this.m_subTree.add(index, (OrderDefaultLink)child);
      this.notifyChanged();
   }

   @Override
   public void remove(MutableTreeNode node) {
      this.m_subTree.remove(node);
      this.notifyChanged();
   }

   @Override
   public void remove(int idx) {
      this.m_subTree.remove(idx);
      this.notifyChanged();
   }

   @Override
   public void removeFromParent() {
      // Uses the m_parent field rather than getParent, so the link is removed from its parent
      // link's list even when the tree shows it under a config plugin.
      this.m_parent.remove((MutableTreeNode)this);
      this.notifyChanged();
   }

   @Override
   public void setParent(MutableTreeNode newParent) {
      this.m_parent = (OrderDefaultLink)newParent;
   }

   /**
    * Handles renames from the tree editor. Null values, invisible links and empty text are
    * ignored, and the text is trimmed. A name matching another sibling, ignoring case, shows an
    * error and keeps the old name.
    */
   @Override
   public void setUserObject(Object object) {
      if (object != null) {
         if (!this.isVisible()) {
            return;
         }

         if (AppUtils.isEmpty(object.toString())) {
            return;
         }

         String displayName = object.toString().trim();
         if (this.m_parent.hasSiblingNamed(displayName, this)) {
            AppUtils.showError(ClientSession.getInstance().getMainWindow().getFrame(), TagConstants.DUPLICATE_NAME.getText());
            return;
         }

         this.setDisplayName(displayName);
      }
   }

   /**
    * Computed once and then cached. The result is this link when its preset is active, otherwise
    * the first active child in list order, and this link when no child is active.
    */
   public OrderDefaultLink getActiveLink() {
      if (this.m_activeLink == null) {
         if (!this.m_orderDefault.isActive()) {
            Iterator iterator = this.m_subTree.iterator();

            while(iterator.hasNext()) {
               OrderDefaultLink klink = (OrderDefaultLink)iterator.next();
               if (klink.getOrderDefault().isActive()) {
                  this.m_activeLink = klink;
                  break;
               }
            }
         } else {
            this.m_activeLink = this;
         }

         if (this.m_activeLink == null) {
            this.m_activeLink = this;
         }
      }

      return this.m_activeLink;
   }

   /**
    * The group to update is this link when it has children, otherwise the config node above it
    * converted by NameDefs.toLink; the call stops if that is null. The group's flag and every
    * custom child's flag are cleared, and this link is made active and cached as the group's
    * active link. For example, activating leaf P under group G whose custom child A was active
    * clears A, sets P, then stores A followed by P when store is true and the store is enabled.
    */
   public void activate(boolean store) {
      OrderDefaultLink toActivate;
      if (this.getChildCount() != 0) {
         toActivate = this;
      } else {
         toActivate = NameDefs.toLink((ConfigNode)this.getParent());
      }

      if (toActivate == null) {
         return;
      }

      OrderDefault previousActive = null;
      // Non-custom children keep their flags; only the group and its custom children feed
      // previousActive, and the last active one visited wins.
      if (toActivate.getOrderDefault().isActive()) {
         previousActive = toActivate.getOrderDefault();
      }

      toActivate.getOrderDefault().setActive(false);

      for(int i = 0; i < toActivate.getChildCount(); ++i) {
         OrderDefaultLink child = toActivate.getChildAt(i);
         if (child.getOrderDefault().isCustom()) {
            if (child.getOrderDefault().isActive()) {
               previousActive = child.getOrderDefault();
            }

            child.getOrderDefault().setActive(false);
         }
      }

      this.getOrderDefault().setActive(true);
      toActivate.m_activeLink = this;
      this.notifyChanged();
      if (getSettingsStore().isEnabled() && store) {
         if (previousActive != null) {
            getSettingsStore().update(previousActive, OrderDefaultLink::commitDefault);
         }

         if (this.getOrderDefault() != null) {
            getSettingsStore().update(this.getOrderDefault(), OrderDefaultLink::saveDefault);
         }
      }
   }

   /**
    * Names of non-custom presets are upper-cased. The parent's list is re-sorted so the renamed
    * link moves to its sorted position.
    */
   private void setDisplayName(String name) {
      if (!this.getOrderDefault().isCustom()) {
         name = name.toUpperCase();
      }

      this.m_orderDefault.setName(name);
      this.setDirty(true);
      Collections.sort(this.m_parent.m_subTree, COMPARATOR);
      this.notifyChanged();
   }

   public String getChildName(int idx) {
      return this.getChildAt(idx).getOrderDefault().getName();
   }

   @Override
   public GenericPanel createPanel() {
      // Selects this link in the preset manager before the panel is built from the nearest config
      // plugin.
      getSession().getPresetManager().select(this);
      return this.resolveConfigPlugin().buildPanel(this);
   }

   /**
    * Walks up the parents until a link with a plugin is found, so some ancestor must have one.
    */
   public LinkConfigPlugin resolveConfigPlugin() {
      if (this.m_configPlugin != null) {
         return this.m_configPlugin;
      }

      return this.m_parent.resolveConfigPlugin();
   }

   @Override
   public ConfigEditorModel getEditorModel() {
      // The editor model always comes from the top-most link's plugin.
      return this.m_parent != null ? this.m_parent.getEditorModel() : this.m_configPlugin.getEditorModel();
   }

   @Override
   public String getDisplayPath() {
      // Joins the parent node's path and this label with " - "; for example, a parent path "A" and
      // a label "B" give "A - B".
      return (this.getParent() != null ? ((ConfigNode)this.getParent()).getDisplayPath() + " - " : "") + this.toString();
   }

   @Override
   public String getHelpPageId() {
      return "SCREENS_DEFAULT_ORDER_SETTINGS_HTM";
   }

   @Override
   public void inFilter(boolean in) {
      this.m_inFilter = in;
   }

   @Override
   public boolean inFilter() {
      return this.m_inFilter;
   }

   @Override
   public String getHashPath() {
      // Same walk as getDisplayPath, but joined with "#".
      return (this.getParent() != null ? ((ConfigNode)this.getParent()).getHashPath() + "#" : "") + this.toString();
   }

   @Override
   public String getName() {
      return this.toString();
   }

   @Override
   public OrderDefault getModel() {
      return this.getOrderDefault();
   }

   @Override
   public void setModel(OrderDefault model) {
      this.setOrderDefault(model);
   }

   public void notifyChanged() {
      // Does nothing when the session has no OrderDefaultSet.
      OrderDefaultSet models = getSession().getOrderDefaultSet();
      if (models == null) {
         return;
      }

      models.fireChanged();
   }

   /**
    * Unnamed nodes are groups (a security type or the root), named ones are presets.
    */
   public boolean isGroup() {
      return ArrayChecks.isEmpty(this.getOrderDefault().getName());
   }

   @Override
   public IconImage icon(JTree tree, boolean expanded) {
      // unnamed nodes are groups and show a folder icon
      if (ArrayChecks.isEmpty(this.getOrderDefault().getName())) {
         // Child counts here come from the tree's model rather than from m_subTree.
         if (tree.getModel().getChildCount(this) == 0) {
            return CommonFlags.FOLDER_EMPTY;
         }

         return expanded ? CommonFlags.FOLDER_OPEN : CommonFlags.FOLDER_CLOSED;
      }

      // A named preset that has children gets no icon; for leaf presets the locked state takes
      // precedence over the custom state.
      if (tree.getModel().getChildCount(this) != 0) {
         return null;
      }

      if (this.getOrderDefault().isCustom()) {
         return this.getOrderDefault().isLocked() ? CommonFlags.PRESET_LOCKED : CommonFlags.PRESET_CUSTOM;
      }

      return this.getOrderDefault().isLocked() ? CommonFlags.PRESET_LOCKED : CommonFlags.PRESET;
   }

   /**
    * Configures the shared renderer for this link and returns the renderer itself rather than
    * comp.
    */
   public Component configureRenderer(JTree tree, Component comp) {
      getCellRenderer().updateCell(this, tree, comp);
      return getCellRenderer();
   }

   private static LinkCellRenderer getCellRenderer() {
      if (CELL_RENDERER == null) {
         CELL_RENDERER = new LinkCellRenderer();
      }

      return CELL_RENDERER;
   }

   /**
    * Used by activate as the store callback for the newly active preset; it writes the value with
    * a null second argument.
    */
   private static void saveDefault(OrderDefault newValue) {
      getSettingsStore().store(newValue, null);
   }

   /**
    * Used by activate as the store callback for the previously active preset, with the same store
    * call as saveDefault.
    */
   private static void commitDefault(OrderDefault newValue) {
      getSettingsStore().store(newValue, null);
   }

   // Accessor for nested classes.
   static boolean isInTradingSubtree(OrderDefaultLink link) {
      return link.inTradingSubtree();
   }

   // Accessor for nested classes.
   static void markDirty(OrderDefaultLink link, boolean dirty) {
      link.setDirty(dirty);
   }

   /**
    * Orders preset links by their preset's name, ignoring case; unnamed groups come first.
    */
   static final class NameComparator implements Comparator<OrderDefaultLink> {

      @Override
      public int compare(OrderDefaultLink o1, OrderDefaultLink o2) {
         // A missing preset is treated like a null name. Null names sort before named links and
         // two nulls compare equal; otherwise names compare ignoring case, so "alpha" sorts before
         // "Beta".
         String name1 = o1.getOrderDefault() == null ? null : o1.getOrderDefault().getName();
         String name2 = o2.getOrderDefault() == null ? null : o2.getOrderDefault().getName();
         if (name1 == null || name2 == null) {
            return name1 == null ? (name2 == null ? 0 : -1) : 1;
         }
         return String.CASE_INSENSITIVE_ORDER.compare(name1, name2);
      }
   }
}
