/*
 * Models one node in a hierarchy of scanner locations: each node holds raw string attributes, its
 * own instrument set and a LocationTree of child locations. Most queries recurse, so a node with a
 * non-empty tree answers from its children, while a leaf answers from its own flags, access
 * permissions and included or active state. Inclusion is pushed down to descendants and then
 * re-derived upward through transient parent links, which are wired only while buildTree and
 * addFilteredChildren walk the hierarchy. Scan parameters are handed down the whole subtree by
 * setScanParameters and must be in place before the delayed and access checks that read them run.
 */
package scanner;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import jutils.AppUtils;
import jutils.TextUtils;

import scanner.permission.AccessControlled;
import scanner.permission.ScannerAccessLevel;
import scanner.permission.ScannerAccessPermissions;

public class Location extends ScannerListItem implements AccessControlled {
   private String m_displayName;
   private String m_shortName;
   private String m_tooltip;
   private String m_rawPriceOnly;
   private String m_locationCode;
   private String m_instruments;
   private String m_routeExchange;
   /**
    * Children of this location; a null or empty tree makes this node a leaf for every recursive
    * query below.
    */
   private LocationTree m_locationTree = new LocationTree();
   private String m_delayedOnly;
   private String m_access;
   private String m_demo;
   private String m_comboLegs;
   private String m_generalRegions;
   /**
    * Transient fields hold runtime state derived from the raw m_ strings or set while the tree is
    * built and used, rather than configured data.
    */
   private transient Set<String> instrumentSet;
   /**
    * Set only while buildTree and addFilteredChildren walk the hierarchy; refreshParent and
    * activateAncestors stop climbing where it is null.
    */
   private transient Location parent;
   private transient boolean included;
   private transient boolean active = true;
   private transient ScannerAccessPermissions accessCache;

   @Override
   public String getDisplayName() {
      return this.m_displayName;
   }

   @Override
   public String getShortName() {
      return this.m_shortName;
   }

   public String getTooltip() {
      return this.m_tooltip;
   }

   public String getLocationCode() {
      return this.m_locationCode;
   }

   public String getRouteCode() {
      // Falls back to the location code when no route exchange is set; for a Global location both
      // are null and the result is null.
      return this.m_routeExchange != null ? this.m_routeExchange : this.m_locationCode;
   }

   public boolean isDelayedOnly() {
      // In access mode this is always false, whatever the delayed flag says, so access-mode
      // callers must use the access permissions instead.
      return TextUtils.isTrue(this.m_delayedOnly) && !this.getScanParameters().useAccessMode();
   }

   /**
    * Whether the filters of more general regions (a location's parents) apply here too; true
    * unless the scan parameters say no.
    */
   public boolean includesMoreGeneralRegions() {
      // A missing flag counts as true, so only an explicit value that TextUtils does not treat as
      // true turns this off.
      return this.m_generalRegions == null || TextUtils.isTrue(this.m_generalRegions);
   }

   public boolean isIncluded() {
      return this.included;
   }

   public Location getParent() {
      return this.parent;
   }

   public boolean isActive() {
      return this.active;
   }

   public String getRouteExchange() {
      return this.m_routeExchange;
   }

   public LocationTree getLocationTree() {
      return this.m_locationTree;
   }

   public boolean isDemo() {
      return TextUtils.isTrue(this.m_demo);
   }

   public String getInstruments() {
      return this.m_instruments;
   }

   public String getComboLegs() {
      return this.m_comboLegs;
   }

   public String getRawPriceOnly() {
      return this.m_rawPriceOnly;
   }

   public void setDisplayName(String displayName) {
      this.m_displayName = displayName;
   }

   public void setShortName(String shortName) {
      this.m_shortName = shortName;
   }

   public void setTooltip(String tooltip) {
      this.m_tooltip = tooltip;
   }

   public void setIncluded(boolean included) {
      this.included = included;
   }

   public void setParent(Location parent) {
      this.parent = parent;
   }

   public void setRouteExchange(String routeExchange) {
      this.m_routeExchange = routeExchange;
   }

   public boolean hasNonDefaultAccess() {
      return this.getAccessState().getAccessLevel() != ScannerAccessLevel.DEFAULT;
   }

   public boolean hasNonDefaultAccessLive() {
      return this.computeAccessState().getAccessLevel() != ScannerAccessLevel.DEFAULT;
   }

   /**
    * The result has a null location code and no children, so it behaves as a leaf until children
    * are added.
    */
   public static Location createGlobal() {
      Location location = new Location();
      location.setDisplayName("Global");
      return location;
   }

   private Location() {
      this.active = true;
   }

   public Location(String locationCode) {
      this.m_locationCode = locationCode;
   }

   /**
    * Synchronized so concurrent first calls parse only once; the result is kept and reused, so
    * later changes to m_access or the scan parameters are not seen here, unlike
    * computeAccessState, which parses anew on every call.
    */
   public synchronized ScannerAccessPermissions getAccessState() {
      if (this.accessCache == null) {
         this.accessCache = ScannerAccessPermissions.parse(this.m_access, false, this.getScanParameters());
      }

      return this.accessCache;
   }

   public ScannerAccessPermissions computeAccessState() {
      return ScannerAccessPermissions.parse(this.m_access, true, this.getScanParameters());
   }

   public Set<String> getInstrumentSet() {
      if (this.instrumentSet == null) {
         // The parsed set is cached on first use, so later changes to m_instruments are not picked
         // up by this method.
         this.instrumentSet = this.m_instruments == null ? tokens : parseTokens(this.m_instruments);
      }

      return this.instrumentSet;
   }

   @Override
   public Object clone() {
      Location copy = (Location)super.clone();
      if (this.m_locationTree != null) {
         // The child tree is cloned so that adding or removing children on the copy does not
         // change this location's tree.
         copy.m_locationTree = (LocationTree)this.m_locationTree.clone();
      }

      copy.active = this.active;
      return copy;
   }

   public void updateInclusion(Set<String> instruments, boolean checkDelayed, boolean allowDemo) {
      // In access mode a location counts as delayed when every leaf below it has non-default
      // access; otherwise when every leaf is delayed-only.
      boolean delayed = this.getScanParameters().useAccessMode() ? this.isRestricted() : this.isDelayed();
      boolean demo = this.isDemo() && allowDemo;
      // A demo location is included only if one of its instruments is permitted; otherwise
      // exclusion happens only when checkDelayed is set, the location is delayed and no instrument
      // is permitted. For example checkDelayed true, delayed true and no permitted instrument
      // gives false, while checkDelayed false gives true.
      boolean include = demo ? this.anyInstrumentMatches() : !checkDelayed || !delayed || this.anyInstrumentMatches();
      this.setIncluded(include);
      if (this.m_locationTree != null) {
         this.m_locationTree.updateInclusion(instruments, checkDelayed, allowDemo);
      }

   }

   /**
    * Stops at the first instrument that Instrument.isPermitted accepts; an empty instrument set
    * gives false.
    */
   private boolean anyInstrumentMatches() {
      Iterator iterator = this.getInstrumentSet().iterator();

      boolean matches;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         String instrument = (String)iterator.next();
         matches = Instrument.isPermitted(instrument);
      } while(!matches);

      return true;
   }

   public void collectInstrumentsRecursive(Set<String> instruments, boolean all) {
      // Children are visited even when this node is skipped, so included descendants of an
      // excluded parent still contribute.
      if (this.isIncluded() || all) {
         instruments.addAll(this.getInstrumentSet());
      }

      if (this.m_locationTree != null) {
         Iterator iterator = this.m_locationTree.iterator();

         while(iterator.hasNext()) {
            Location child = (Location)iterator.next();
            child.collectInstrumentsRecursive(instruments, all);
         }
      }

   }

   public void collectInstruments(Set<String> instruments) {
      this.collectInstrumentsRecursive(instruments, false);
   }

   public boolean matchesSymbol(String symbol) {
      // An empty symbol matches every location, which disables filtering in buildTree.
      return AppUtils.isEmpty(symbol) || this.getInstrumentSet().contains(symbol);
   }

   /**
    * Builds a Swing tree with this location at the root, keeping only children whose instruments
    * contain the symbol, and wires each kept child's parent link on the way down. The final step
    * marks this location included when any direct child node holds an included location.
    */
   public DefaultMutableTreeNode buildTree(String symbol) {
      DefaultMutableTreeNode root = new DefaultMutableTreeNode(this);
      if (this.m_locationTree != null) {
         Iterator iterator = this.m_locationTree.iterator();

         while(iterator.hasNext()) {
            Location child = (Location)iterator.next();
            if (child.matchesSymbol(symbol)) {
               child.setParent(this);
               child.addFilteredChildren(root, symbol);
            }
         }
      }

      this.addIncludedChildren(root);
      return root;
   }

   /**
    * Adds a node for this location under parentNode before descending, so the Swing tree mirrors
    * the filtered hierarchy in order; inclusion is only lifted from children when this location
    * has a tree.
    */
   public void addFilteredChildren(DefaultMutableTreeNode parentNode, String symbol) {
      DefaultMutableTreeNode node = new DefaultMutableTreeNode(this);
      parentNode.add(node);
      if (this.m_locationTree != null) {
         Iterator iterator = this.m_locationTree.iterator();

         while(iterator.hasNext()) {
            Location child = (Location)iterator.next();
            if (child.matchesSymbol(symbol)) {
               child.setParent(this);
               child.addFilteredChildren(node, symbol);
            }
         }

         this.addIncludedChildren(node);
      }
   }

   // marks this location included as soon as one child node holds an included location
   private void addIncludedChildren(DefaultMutableTreeNode node) {
      for(int i = 0; i < node.getChildCount(); ++i) {
         TreeNode childNode = node.getChildAt(i);
         if (childNode instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode)childNode).getUserObject() instanceof Location) {
            Location child = (Location)((DefaultMutableTreeNode)childNode).getUserObject();
            if (child.isIncluded()) {
               this.setIncluded(true);
               return;
            }
         }
      }

   }

   public String buildInstrumentLabel(Set<String> instruments) {
      // An active leaf is labelled with its display name; toString returns m_displayName, so a
      // null name gives the text "null".
      if (this.active && (this.m_locationTree == null || this.m_locationTree.size() == 0)) {
         return "" + this;
      } else if (this.anyChildIncluded() && this.isExpandable()) {
         return "" + this;
      } else {
         return this.m_locationTree == null ? null : this.m_locationTree.buildInstrumentLabel(instruments);
      }
   }

   public String getTreeLabel() {
      // Only an inactive leaf is labelled directly; an active leaf without a tree gives null.
      if (!this.active && (this.m_locationTree == null || this.m_locationTree.size() == 0)) {
         return this.getDisplayName();
      } else {
         return this.m_locationTree == null ? null : this.m_locationTree.getTreeLabel();
      }
   }

   public String getRouteLabel(String symbol) {
      // A leaf, or a subtree whose leaves are all included, is labelled by its route code instead
      // of listing the children's routes.
      if (this.m_locationTree == null || this.m_locationTree.size() == 0 || this.anyChildIncluded()) {
         return "" + this.getRouteCode();
      } else {
         return this.m_locationTree.getRouteLabel(symbol, false);
      }
   }

   public String getLabel(String symbol) {
      return this.buildLabel(symbol, DeliveryCriteria.ANY);
   }

   public String buildLabel(String symbol, DeliveryCriteria criteria) {
      if (this.m_locationTree != null && this.m_locationTree.size() != 0) {
         // With children, a fully included subtree is reduced to this location's code only for
         // DeliveryCriteria.ANY; any other criteria lets the tree build the label from its
         // children.
         return this.anyChildIncluded() && criteria == DeliveryCriteria.ANY ? "" + this.getLocationCode() : this.m_locationTree.buildLabel(symbol, criteria);
      } else if (this.getScanParameters().useAccessMode()) {
         // In access mode isDelayedOnly is always false, so a leaf matches REALTIME here whatever
         // its delayed flag; NON_REALTIME_PERMISSIONED matches only with non-default access.
         if (criteria == DeliveryCriteria.ANY || criteria == DeliveryCriteria.NON_REALTIME_PERMISSIONED && this.hasNonDefaultAccess() || criteria == DeliveryCriteria.REALTIME && !this.isDelayedOnly()) {
            return "" + this.getLocationCode();
         } else {
            return this.m_locationTree.buildLabel(symbol, criteria);
         }
      } else if (criteria == DeliveryCriteria.ANY || criteria == DeliveryCriteria.NON_REALTIME_PERMISSIONED && this.isDelayedOnly() || criteria == DeliveryCriteria.REALTIME && !this.isDelayedOnly()) {
         return "" + this.getLocationCode();
      } else {
         return "";
      }
   }

   public void selectByCode(List<String> codes) {
      if (codes == null) {
         return;
      }

      // A matching code selects this whole subtree and updates its ancestors, so no descendant
      // codes are checked after a match.
      if (codes.indexOf(this.getLocationCode()) != -1) {
         this.setIncludedRecursive(true);
         return;
      }

      if (this.m_locationTree != null) {
         this.m_locationTree.selectByCode(codes, this);
      }

   }

   public void addChild(Location child) {
      // Creates the tree on demand, so a location with a null tree can still gain children.
      if (this.m_locationTree == null) {
         this.m_locationTree = new LocationTree();
      }

      this.m_locationTree.add(child);
   }

   public boolean hasIncludedChild() {
      // True when at least one leaf below is included; a leaf answers with its own included flag.
      if (this.m_locationTree != null && this.m_locationTree.size() != 0) {
         Iterator iterator = this.m_locationTree.iterator();

         boolean found;
         do {
            if (!iterator.hasNext()) {
               return false;
            }

            Location child = (Location)iterator.next();
            found = child.hasIncludedChild();
         } while(!found);

         return true;
      } else {
         return this.included;
      }
   }

   public boolean isCovered() {
      // True for a leaf or when every active leaf below is included.
      return this.m_locationTree == null || this.m_locationTree.size() == 0 || this.allChildrenActive();
   }

   public boolean anyChildIncluded() {
      // True only when every leaf below is included; the search stops at the first leaf that is
      // not.
      if (this.m_locationTree != null && this.m_locationTree.size() != 0) {
         Iterator iterator = this.m_locationTree.iterator();

         boolean result;
         do {
            if (!iterator.hasNext()) {
               return true;
            }

            Location child = (Location)iterator.next();
            result = child.anyChildIncluded();
         } while(result);

         return false;
      } else {
         return this.included;
      }
   }

   public boolean allChildrenActive() {
      // Inactive leaves are ignored, so the result is true when every active leaf below is
      // included.
      if (this.m_locationTree != null && this.m_locationTree.size() != 0) {
         Iterator iterator = this.m_locationTree.iterator();

         boolean result;
         do {
            if (!iterator.hasNext()) {
               return true;
            }

            Location child = (Location)iterator.next();
            result = child.allChildrenActive();
         } while(result);

         return false;
      } else {
         return this.active ? this.included : true;
      }
   }

   public boolean isExpandable() {
      // Delegates to the tree when there are children; a leaf is expandable exactly when it is
      // active.
      if (this.m_locationTree != null && this.m_locationTree.size() != 0) {
         return this.m_locationTree.isExpandable();
      } else {
         return this.active;
      }
   }

   public boolean anyActiveDescendant() {
      // True when at least one leaf below is active.
      if (this.m_locationTree != null && this.m_locationTree.size() != 0) {
         Iterator iterator = this.m_locationTree.iterator();

         boolean found;
         do {
            if (!iterator.hasNext()) {
               return false;
            }

            Location child = (Location)iterator.next();
            found = child.anyActiveDescendant();
         } while(!found);

         return true;
      } else {
         return this.active;
      }
   }

   @Override
   public boolean isDelayed() {
      // True only when every leaf below is delayed-only; a node with children ignores its own
      // delayed flag.
      if (this.m_locationTree != null && this.m_locationTree.size() != 0) {
         Iterator iterator = this.m_locationTree.iterator();

         boolean result;
         do {
            if (!iterator.hasNext()) {
               return true;
            }

            Location child = (Location)iterator.next();
            result = child.isDelayed();
         } while(result);

         return false;
      } else {
         return this.isDelayedOnly();
      }
   }

   @Override
   public boolean isRestricted() {
      // True only when every leaf below has non-default access.
      if (this.m_locationTree != null && this.m_locationTree.size() != 0) {
         Iterator iterator = this.m_locationTree.iterator();

         boolean result;
         do {
            if (!iterator.hasNext()) {
               return true;
            }

            Location child = (Location)iterator.next();
            result = child.isRestricted();
         } while(result);

         return false;
      } else {
         return this.hasNonDefaultAccess();
      }
   }

   /**
    * Adds each included leaf to locations and returns whether any were found. When parents is
    * given, each child that contributed is mapped to this location, so the map links every
    * collected leaf back up through its ancestors.
    */
   public boolean collectIncluded(List<Location> locations, Map<Location, Location> parents) {
      if (this.m_locationTree != null && this.m_locationTree.size() != 0) {
         boolean found = false;
         Iterator iterator = this.m_locationTree.iterator();

         while(iterator.hasNext()) {
            Location child = (Location)iterator.next();
            if (child.collectIncluded(locations, parents)) {
               found = true;
               if (parents != null) {
                  parents.put(child, this);
               }
            }
         }

         return found;
      } else if (this.isIncluded()) {
         locations.add(this);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean isUnrestricted() {
      // True only when every leaf is unrestricted, using access permissions in access mode and the
      // delayed flag otherwise.
      if (this.m_locationTree != null && this.m_locationTree.size() != 0) {
         Iterator iterator = this.m_locationTree.iterator();

         boolean result;
         do {
            if (!iterator.hasNext()) {
               return true;
            }

            Location child = (Location)iterator.next();
            result = child.isUnrestricted();
         } while(result);

         return false;
      } else {
         return this.getScanParameters().useAccessMode() ? !this.hasNonDefaultAccess() : !this.isDelayedOnly();
      }
   }

   public boolean isAvailable() {
      // A leaf is unavailable only when it is restricted and also included; a node with children
      // is available only when all its leaves are.
      if (this.m_locationTree != null && this.m_locationTree.size() != 0) {
         Iterator iterator = this.m_locationTree.iterator();

         boolean result;
         do {
            if (!iterator.hasNext()) {
               return true;
            }

            Location child = (Location)iterator.next();
            result = child.isAvailable();
         } while(result);

         return false;
      } else {
         boolean restricted = this.getScanParameters().useAccessMode() ? this.hasNonDefaultAccess() : this.isDelayedOnly();
         return restricted ? !this.isIncluded() : true;
      }
   }

   public boolean isDemoIncluded() {
      // True when some leaf below is both a demo location and included.
      if (this.m_locationTree != null && this.m_locationTree.size() != 0) {
         Iterator iterator = this.m_locationTree.iterator();

         boolean found;
         do {
            if (!iterator.hasNext()) {
               return false;
            }

            Location child = (Location)iterator.next();
            found = child.isDemoIncluded();
         } while(!found);

         return true;
      } else {
         boolean demo = this.isDemo();
         if (demo) {
            demo = this.isIncluded();
         }

         return demo;
      }
   }

   @Override
   public String toString() {
      return this.m_displayName;
   }

   public void toggleIncluded() {
      // Flipping this node's flag also overwrites every descendant's flag with the new value, even
      // for descendants whose flag differed.
      boolean included = this.isIncluded();
      this.setIncludedRecursive(!included);
   }

   /**
    * Order matters: this node's value is set first, then copied to every descendant, then each
    * ancestor is recomputed from its leaves. For example including one of two leaves makes their
    * parent included, because hasIncludedChild needs only one included leaf.
    */
   public void setIncludedRecursive(boolean included) {
      this.setIncluded(included);
      this.propagateIncluded();
      this.refreshParent();
   }

   public void updateActiveFromMap(Map<String, Set<String>> locationsByInstrument) {
      // Active is reset to true first; a leaf whose instruments are all absent from the map
      // therefore stays active.
      this.active = true;
      if (this.m_locationTree == null || this.m_locationTree.size() == 0) {
         Iterator iterator = this.getInstrumentSet().iterator();

         // the first instrument known to the map decides whether this location is active
         while(iterator.hasNext()) {
            String instrument = (String)iterator.next();
            if (locationsByInstrument.containsKey(instrument)) {
               // A leaf is active only when that instrument's entry lists this location's code.
               this.active = locationsByInstrument.get(instrument).contains(this.m_locationCode);
               break;
            }
         }

         if (this.isActive()) {
            // An active leaf forces every ancestor reachable through parent links to active, which
            // a sibling setting an ancestor inactive would otherwise hide.
            this.activateAncestors();
         }
      } else {
         this.m_locationTree.updateActiveFromMap(locationsByInstrument);
      }

   }

   private void activateAncestors() {
      this.active = true;
      if (this.getParent() != null) {
         this.getParent().activateAncestors();
      }

   }

   private void setIncludedAndRefresh(boolean included) {
      this.setIncluded(included);
      this.refreshParent();
   }

   private void propagateIncluded() {
      if (this.m_locationTree != null) {
         Iterator iterator = this.m_locationTree.iterator();

         while(iterator.hasNext()) {
            Location child = (Location)iterator.next();
            // Each descendant takes this node's current flag, so a whole subtree ends up uniform.
            child.setIncluded(this.isIncluded());
            child.propagateIncluded();
         }
      }

   }

   private void refreshParent() {
      if (this.parent != null) {
         // Recomputes the parent from its leaves and keeps climbing, so every ancestor with a
         // parent link is updated after each change.
         this.parent.setIncludedAndRefresh(this.parent.hasIncludedChild());
      }

   }

   public boolean isStock() {
      String instruments = AppUtils.normalize(this.m_instruments);
      // Plain substring checks on the normalized instruments text, so any instrument string
      // containing one of these tokens counts.
      return instruments.contains("STOCK") || instruments.contains("STK");
   }

   public boolean isIndex() {
      String instruments = AppUtils.normalize(this.m_instruments);
      return instruments.contains("IND");
   }

   public boolean hasSubtree() {
      return this.getLocationTree() != null && this.getLocationTree().size() > 0 && this.getLocationTree().hasSubtree();
   }

   public void prune() {
      // Children are pruned only when none of this location's own instruments is permitted; this
      // location then stays in place but is excluded.
      if (this.m_locationTree != null && this.m_locationTree.size() > 0 && !this.anyInstrumentMatches()) {
         this.m_locationTree.pruneLocations();
      }

      if (!this.anyInstrumentMatches()) {
         this.setIncluded(false);
      }

   }

   void collectInto(LocationCollection collection) {
      // Pre-order: this location is added before any of its descendants.
      collection.add(this);
      LocationTree tree = this.getLocationTree();
      if (tree != null) {
         Iterator iterator = tree.iterator();

         while(iterator.hasNext()) {
            Location child = (Location)iterator.next();
            child.collectInto(collection);
         }
      }

   }

   @Override
   void setScanParameters(ScanParametersContext context) {
      // Passes the same context to every descendant, so all locations in a subtree read the same
      // access-mode setting.
      super.setScanParameters(context);
      LocationTree tree = this.getLocationTree();
      if (tree != null) {
         Iterator iterator = tree.iterator();

         while(iterator.hasNext()) {
            Location child = (Location)iterator.next();
            child.setScanParameters(context);
         }
      }

   }
}
