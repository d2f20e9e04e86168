/*
 * Keeps the positions of one scenario together with a tree that groups their contracts under their
 * underlyings. Adding a position stores it in the nested VarPortfolio. If the contract has no node
 * yet, it also walks the contract source's underlying chain to create and link nodes, then hangs
 * the top of that chain under the root or under a virtual node for a primary underlying. Removing
 * a position deletes it and prunes, on the way up, nodes that have no children and no remaining
 * position. Subtree queries then collect conids or positions below a node. The Synchronized
 * attribute makes the node map and the portfolio maps synchronized, and compound operations lock
 * on those maps.
 */
package sollerex;

import com.ib.jolt.ref.contract.ComboConID;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Maps;
import com.ib.jolt.util.Sets;
import com.ib.jolt.util.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import calvarel.ia.PriceVarianceRelation;

/**
 * Tree of contract nodes hanging from a root keyed by ROOT_CONID. The direct children of the root
 * are ultimate underlyings, which are either real contract nodes or virtual nodes for a primary
 * underlying.
 */
@DontObfuscate
public class PositionHierarchy<T extends PositionIf> {
    
    /**
     * getNode answers this key with the root node instead of looking it up in the node map.
     */
    public static final ContractID ROOT_CONID = ContractID.INVALID_CONID;
    
    private VarPortfolio<T> varPortfolio;
    private PortfolioHierarchyTreeNode rootNode;
    /**
     * Holds the real contract nodes made by createNode, keyed by conid. The root and the virtual
     * primary nodes are not in it.
     */
    protected final Map<ContractID, PortfolioHierarchyTreeNode> m_hierarchyNodeMap;

    /**
     * Holds the virtual nodes made in setUltimateUnderNode, keyed by the primary underlying conid.
     * A conid can be in both maps, once as a real node and once as the virtual node above it.
     */
    protected HashMap<ContractID, PortfolioHierarchyTreeNode> m_primaryNodeMap;

    private ContractSourceIf contractSource;
    
    ContractSourceIf getContractSource() {
        return contractSource;
    }

    public VarPortfolioIf<T> portfolio() {
        return varPortfolio;
    }
    
    public PositionHierarchy(String scenarioId, ContractSourceIf csi) {
        this(scenarioId, csi, EnumSet.noneOf(HierarchyAttribute.class));
    }

    /**
     * @param attrs flags controlling behavior
     */
    public PositionHierarchy( 
            String scenarioId,
            ContractSourceIf src,
            Set<HierarchyAttribute> attrs ) {

        m_primaryNodeMap = new HashMap<ContractID, PortfolioHierarchyTreeNode>();
        rootNode = new PortfolioHierarchyTreeNode( scenarioId, ROOT_CONID );
        // The root stands for no contract, so it is flagged as having no price like the
        // invalid-price nodes.
        rootNode.isNoPrice( true );
        varPortfolio = new VarPortfolio<>(scenarioId, attrs);
        // The node map is synchronized exactly when the portfolio is, so one attribute decides the
        // locking for both.
        m_hierarchyNodeMap = VarPortfolio.isSynchronized(varPortfolio) ?
                Collections.synchronizedMap( new HashMap<ContractID, PortfolioHierarchyTreeNode>() ) :
                new HashMap<ContractID, PortfolioHierarchyTreeNode>();
        this.contractSource = src;
    }

    /**
     * Empty positions are ignored. The tree is built only when the contract has no non-empty
     * position yet and no node. In every non-empty case the position is stored or replaced under
     * its combo key.
     */
    public void addPosition(T t) {
        if (!t.isNonEmptyPosition()) {
            return;
        }
        if (!varPortfolio.hasPosition(t.getConid())) {
            final ContractID conid = t.getConid();
            // A node can already exist without a position, for example when it was created as the
            // underlying of another contract. The chain above it is then already linked.
            if (getNode(conid) == null) {
                //add the new node for the contract
                String scenarioId = t.getScenarioId();
                PortfolioHierarchyTreeNode node = createNode( conid, scenarioId, contractSource.isPriceInvalidCategory(conid, scenarioId) );
                ContractParameterIf cpi = contractSource.getContractParam( conid );
                ContractID undConid = cpi == null ? null : contractSource.getUnderlyingConidForAggregationHierarchy( cpi );
                //create hierarchy tree
                while (undConid != null && !undConid.equals(conid)) {// Termination condition
                    PortfolioHierarchyTreeNode undNode = getNode( undConid );
                    if (undNode == null) {
                        undNode = createNode( undConid, scenarioId, contractSource.isPriceInvalidCategory(undConid, scenarioId) );
                    }
                    undNode.addChild( node );
                    node.setParent( undNode );
                    node = undNode;
                    ContractParameterIf cpiUl = contractSource.getContractParam( undConid );
                    // Only derivatives have a further underlying, so the chain ends at the first
                    // contract with no parameters or with a non-derivative asset type.
                    if (cpiUl == null || !cpiUl.getAssetType().isDerivative()) {
                        undConid = null;
                    } else {
                        undConid = contractSource.getUnderlyingConidForAggregationHierarchy( cpiUl );
                    }
                }
                // node is now the top of the chain, which still has to be attached under the root
                // or under a primary virtual node.
                setUltimateUnderNode( node );
            }
        }
        varPortfolio.setPosition(t.getComboConid(), t);
    }
    
    /**
     * Collects the combo keys first and only then removes them. Removing while streaming could
     * change the inner map being read. Returns true when at least one position existed for the
     * conid.
     */
    public boolean removePositions(ContractID conid) {
        final Set<ComboConID> set = varPortfolio.positions(conid)
                .map(t -> t.getComboConid()).collect(Collectors.toSet());
        boolean res = false;
        if (!set.isEmpty()) {
            set.forEach(this::removePosition);
            res = true;
        }
        return res;
    }
    
    /**
     * The result reports only whether the portfolio held the combo. Tree pruning runs even when it
     * did not.
     */
    public boolean removePosition(ComboConID comboConid) {
        boolean res = varPortfolio.removePosition(comboConid);
        PortfolioHierarchyTreeNode node = getNode( comboConid.getConid() );
        // Identify any empty parent nodes
        for (; node != null; node = node.getParent()) {
            if (node.isRoot())
                break;
            final ContractID conid = node.getConid();
            boolean isPosition = varPortfolio.hasPosition( conid );
            if (node.getChildren().size() == 0 && !isPosition) {
                node.getParent().removeChild( node );
                m_hierarchyNodeMap.remove( conid );
                m_primaryNodeMap.remove( conid );
            }
        }
        return res;
    }
    
    public boolean isEmpty() {
        return varPortfolio.isEmpty();
    }

    /**
     * Routes an update to removal when the position became empty, so empty positions never need a
     * node.
     */
    public void modifyPosition(T t) {
        if (t.isEmptyPosition()) {
            removePosition(t.getComboConid());
        } else {
            addPosition(t);
        }
    }

    public Set<T> getPositions(ContractID conid) {
        return varPortfolio.getPositions(conid);
    }
    
    public Stream<T> positions(ContractID conid) {
        return varPortfolio.positions(conid);
    }
    
    public Stream<T> positions() {
        return varPortfolio.positions();
    }
    
    public T getAnyPosition(ContractID conid) {
        return portfolio().positions(conid).findAny().orElse(null);
    }
    
    public T getPosition(ComboConID comboConid) {
        return varPortfolio.getPosition(comboConid);
    }
    
    public Set<T> getPositions() {
        return varPortfolio.getPositions();
    }

    /**
     * Registers the node in the node map at once, so later getNode calls during the same chain
     * walk reuse it.
     */
    private PortfolioHierarchyTreeNode createNode(ContractID conid, String scenarioId, boolean noPrice) {
        PortfolioHierarchyTreeNode newNode = new PortfolioHierarchyTreeNode( scenarioId, conid );
        newNode.isNoPrice( noPrice );
        m_hierarchyNodeMap.put( conid, newNode );
        return newNode;
    }

    /**
     * Iterating a synchronized map's view needs a manual lock on the map, so the key set is copied
     * inside the lock. The caller gets an independent set.
     */
    public Set<ContractID> getAllHierachyConids() {
        if (VarPortfolio.isSynchronized(varPortfolio)) {
            synchronized(m_hierarchyNodeMap) {
                return new HashSet<ContractID>(m_hierarchyNodeMap.keySet());
            }
        } else {
            return new HashSet<ContractID>(m_hierarchyNodeMap.keySet());
        }
    }

    /**
     * Streams the live key set directly, without a copy or a lock.
     */
    Stream<ContractID> allHierarchyConidStream() {
        return m_hierarchyNodeMap.keySet().stream();
    }
    
    public Set<ContractID> getPositionConids() {
        return varPortfolio.getPositionConids();
    }

    /**
     * The root's children are the ultimate underlyings, which may include virtual primary nodes.
     */
    public Set<PortfolioHierarchyTreeNode> getUltimateUnderNodes() {
        return rootNode.getChildren();
    }

    /**
     * Virtual nodes are replaced by their children's conids, and real root children are reported
     * as they are. The virtual conid itself is therefore never in the result.
     */
    public Set<ContractID> getGenericUnderlyingConids() {
        Set<ContractID> result = new HashSet<ContractID>();

        for (PortfolioHierarchyTreeNode uNode : rootNode.getChildren()) {
            if (uNode.isVirtual()) {
                for (PortfolioHierarchyTreeNode node : uNode.getChildren()) {
                    result.add( node.getConid() );
                }
                
            } else {
                result.add( uNode.getConid() );
                
            }
        }

        return result;
    }

    public Set<ContractID> getUltimateUnderConids() {
        Set<ContractID> result = new HashSet<ContractID>();

        for (PortfolioHierarchyTreeNode node : rootNode.getChildren()) {
            result.add( node.getConid() );
        }

        return result;
    }

    /**
     * The root is special-cased because it is never stored in the node map.
     */
    public PortfolioHierarchyTreeNode getNode(ContractID conid) {
        PortfolioHierarchyTreeNode node;
        if (ROOT_CONID.equals( conid ))
            node = rootNode;
        else
            node = m_hierarchyNodeMap.get( conid );
            
        return node;
    }

    public PortfolioHierarchyTreeNode getPrimNode(ContractID conid) {
        return m_primaryNodeMap.get( conid );
    }

    public PortfolioHierarchyTreeNode getRoot() {
        return rootNode;
    }

    /**
     * True when the conid has a real node, a virtual primary node, or, through getNode, is the
     * root key.
     */
    public boolean hasNode(ContractID conid) {
        boolean found = false;
        
        if (getNode( conid ) != null) {
            found = true;
        } else if (m_primaryNodeMap.get( conid ) != null) {
            found = true;
        }

        return found;
    }

    public boolean hasPrimaryNode(ContractID conid) {
        return m_primaryNodeMap.get( conid ) != null;
    }

    /**
     * A non-positive numeric id means the whole hierarchy. Otherwise the virtual primary node is
     * preferred over the real node with the same conid, because its subtree also contains that
     * real node. An unknown conid gives an empty set.
     */
    public Set<ContractID> getConidSubSet(ContractID conid) {
        HashSet<ContractID> result = new HashSet<ContractID>();

        if (conid.getConid() <= 0) {
            result.addAll( getAllHierachyConids() );
            return result;
        }

        PortfolioHierarchyTreeNode undNode = getPrimNode( conid );
        if (undNode != null) {
            findSubTreeConids( undNode, result );
            return result;
        }
        
        undNode = getNode( conid );
        if (undNode != null) {
            findSubTreeConids( undNode, result );
            return result;
        }

        return result;
    }
    
    /**
     * Gathers positions from each conid in the subtree. Virtual conids normally hold no positions
     * and add nothing.
     */
    public Set<T> getSubtreePositions(ContractID conid) {
        return getConidSubSet(conid).stream()
                .flatMap(c -> varPortfolio.positions(c))
                .collect(Collectors.toSet());
    }

    protected Set<ContractID> getConidSubSet(PortfolioHierarchyTreeNode node) {
        HashSet<ContractID> result = new HashSet<ContractID>();
        findSubTreeConids( node, result );
        return result;
    }

    protected Set<PortfolioHierarchyTreeNode> getSubPortfolioNodes(PortfolioHierarchyTreeNode node) {
        HashSet<PortfolioHierarchyTreeNode> result = new HashSet<PortfolioHierarchyTreeNode>();
        findSubTreeNodes( node, result );
        return result;
    }

    /**
     * Decides where the top of a chain hangs. With primary info, it goes under the virtual node
     * for the primary underlying, which is created under the root on first use. Without primary
     * info but with a virtual node keyed by its own conid, it goes under that node. Otherwise it
     * goes directly under the root.
     */
    protected void setUltimateUnderNode(PortfolioHierarchyTreeNode node) {
        final ContractID conid = node.getConid();
        PriceVarianceRelation pvr = contractSource.getPrimaryInfo( conid, node.getScenarioId() );
        PortfolioHierarchyTreeNode undNode = m_primaryNodeMap.get( conid );
        
        if (pvr != null) {
            // A new ContractID is built from the primary underlying conid reported by the primary
            // info.
            ContractID und = new ContractID( pvr.primaryUndConid() );
            undNode = m_primaryNodeMap.get( und );

            if (undNode == null) {
                undNode = new PortfolioHierarchyTreeNode( node.getScenarioId(), und );
                undNode.virtual( true );
                rootNode.addChild( undNode );
                undNode.setParent( rootNode );
                // If a real node for the primary underlying already hangs under the root, it is
                // moved below the new virtual node so the underlying and its relatives share one
                // group.
                PortfolioHierarchyTreeNode primNode = getNode( und );
                if (primNode != null) {
                    primNode.setParent( undNode );
                    undNode.addChild( primNode );
                    rootNode.removeChild( primNode );
                }

                m_primaryNodeMap.put( und, undNode );
            }

            node.setParent( undNode );
            undNode.addChild( node );

            // The node may have been a root child from an earlier attach, so it is detached from
            // the root to keep it in one place.
            rootNode.removeChild( node );

            return;
        } else if (undNode != null) {
            node.setParent( undNode );
            undNode.addChild( node );
            rootNode.removeChild( node );

            return;
        }
        
        node.setParent( rootNode );
        rootNode.addChild( node );
    }

    /**
     * True when no node in the subtree, including the given node, has a non-empty position.
     * Positions that are stored but empty do not count.
     */
    protected boolean isSubPortfolioEmpty(PortfolioHierarchyTreeNode undNode) {
        // the whole tree for this underlying is scanned
        return !getSubPortfolioNodes(undNode).stream()
            .map(c -> c.getConid())
            .flatMap(c -> varPortfolio.positions(c))
            .anyMatch(p -> p.isNonEmptyPosition());
    }

    protected double getAggregatedPositionSize(ContractID conid) {
        return VarPortfolio.getAggregatedPositionSize(varPortfolio, conid);
    }

    /**
     * The first stored position's multiplier wins. Otherwise the contract parameters are used, and
     * 1 when there are none.
     */
    protected double getMultiplier(ContractID conid) {
        PositionIf pos = varPortfolio.getFirstPosition( conid );
        if (pos != null) {
            return pos.getMultiplier();
        } else {
            ContractParameterIf cp = contractSource.getContractParam( conid );
            return cp == null ? 1 : cp.getMultiplier();
        }
    }

    /**
     * Depth-first collection of conids. A set is used, so a conid reached twice is kept once.
     */
    private void findSubTreeConids(PortfolioHierarchyTreeNode node, Set<ContractID> outList) {
        outList.add( node.getConid() );

        for (PortfolioHierarchyTreeNode childNode : node.getChildren()) {
            findSubTreeConids( childNode, outList );
        }
    }

    private void findSubTreeNodes(PortfolioHierarchyTreeNode node, Set<PortfolioHierarchyTreeNode> outList) {
        outList.add( node );

        for (PortfolioHierarchyTreeNode childNode : node.getChildren()) {
            findSubTreeNodes( childNode, outList );
        }
    }

    /** options for a position hierarchy */
    public enum HierarchyAttribute {
        /** synchronize aggregation hierarchy nodes */
        Synchronized
    }

    /**
     * Two-level store: contract id maps to an inner map from the combo key to a position. A null
     * combo key is normalised with Strings.notNull so that it can be used as a map key. An inner
     * map exists only while it holds at least one position.
     */
    @DontObfuscate
    static class VarPortfolio<T extends PositionIf> implements VarPortfolioIf<T> {
       private final Map<ContractID, Map<String, T>> positionsByConid;
       private final String scenarioId;
       private final boolean isSynchronized;

       public VarPortfolio(String _scenarioId, Set<HierarchyAttribute> attr) {
          this.scenarioId = _scenarioId;
          this.isSynchronized = attr.contains(HierarchyAttribute.Synchronized);
          // In synchronized mode both the outer map and each inner map are synchronized.
          // Multi-step operations also lock on the outer map.
          this.positionsByConid = this.isSynchronized ? Collections.synchronizedMap(new HashMap()) : new HashMap();
       }

       /**
        * Counts only non-empty positions, so a contract whose stored positions are all empty
        * reports false.
        */
       @Override
       public boolean hasPosition(ContractID conid) {
          return this.positions(conid).anyMatch((x) -> {
             return x.isNonEmptyPosition();
          });
       }

       @Override
       public boolean hasPosition(ComboConID conid) {
          PositionIf position = this.getPosition(conid);
          return position != null && position.isNonEmptyPosition();
       }

       @Override
       public double getPositionSize(ComboConID conid) {
          // The outer map is keyed by the contract part of the combo id, and the inner map by its
          // normalised combo key. A missing entry reads as size 0.
          Map<String, T> map = (Map)this.positionsByConid.get(conid.getConid());
          if (map == null) {
             return 0.0D;
          } else {
             PositionIf pos = (PositionIf)map.get(Strings.notNull(conid.getComboKeyId()));
             return pos == null ? 0.0D : pos.getPositionSizeDouble();
          }
       }

       public T getFirstPosition(ContractID conid) {
          Map<String, T> positions = (Map)this.positionsByConid.get(conid);
          if (positions == null) {
             return null;
          } else {
             return positions.isEmpty() ? null : positions.values().iterator().next();
          }
       }

       /**
        * The get-or-create of the inner map runs under the outer lock so that two threads cannot
        * each install their own inner map. The put itself relies on the inner map being
        * synchronized.
        */
       public void setPosition(ComboConID conid, T position) {
          Map<String, T> combos;
          if (this.isSynchronized) {
             synchronized(this.positionsByConid) {
                combos = this.getPositionMap(conid);
             }
          } else {
             combos = this.getPositionMap(conid);
          }
          combos.put(Strings.notNull(conid.getComboKeyId()), position);

       }

       /**
        * Lazily creates the inner map with the same synchronization mode as the outer map. The
        * caller holds the outer lock when synchronized.
        */
       private Map<String, T> getPositionMap(ComboConID conid) {
          Map<String, T> combos = (Map)this.positionsByConid.get(conid.getConid());
          if (combos == null) {
             combos = this.isSynchronized ? Collections.synchronizedMap(new HashMap()) : new HashMap();
             this.positionsByConid.put(conid.getConid(), combos);
          }

          return combos;
       }

       public boolean removePosition(ComboConID conid) {
          if (this.isSynchronized) {
             synchronized(this.positionsByConid) {
                return this.removePosition_(conid);
             }
          } else {
             return this.removePosition_(conid);
          }
       }

       /**
        * Drops the inner map once its last combo is removed. isEmpty and getPositionConids then
        * only see contracts with a stored position. Returns true only if an entry was actually
        * removed.
        */
       private boolean removePosition_(ComboConID conid) {
          Map<String, T> combos = (Map)this.positionsByConid.get(conid.getConid());
          if (combos == null) {
             return false;
          } else {
             PositionIf p = (PositionIf)combos.remove(Strings.notNull(conid.getComboKeyId()));
             boolean empty = combos.isEmpty();
             if (empty) {
                this.positionsByConid.remove(conid.getConid());
             }

             return p != null;
          }
       }

       @Override
       public T getPosition(ComboConID conid) {
          Map<String, T> combos = (Map)this.positionsByConid.get(conid.getConid());
          return (T) (combos == null ? null : (PositionIf)combos.get(Strings.notNull(conid.getComboKeyId())));
       }

       @Override
       public String getScenarioId() {
          return this.scenarioId;
       }

       public boolean isEmpty() {
          return this.positionsByConid.isEmpty();
       }

       @Override
       public Set<ContractID> getPositionConids() {
          if (this.isSynchronized) {
             synchronized(this.positionsByConid) {
                return new HashSet(this.positionsByConid.keySet());
             }
          } else {
             return new HashSet(this.positionsByConid.keySet());
          }
       }

       @Override
       public Set<T> getPositions() {
          if (this.isSynchronized) {
             synchronized(this.positionsByConid) {
                return this.getPositions_();
             }
          } else {
             return this.getPositions_();
          }
       }

       /**
        * Flattens all inner maps into one set.
        */
       private Set<T> getPositions_() {
          return (Set)this.positionsByConid.values().stream().flatMap((x) -> {
             return x.values().stream();
          }).collect(Collectors.toSet());
       }

       @Override
       public Map<ContractID, Map<String, T>> getPositionsGrouppedByConid() {
          Map<ContractID, Map<String, T>> map;
          if (this.isSynchronized) {
             synchronized(this.positionsByConid) {
                map = this.getPositionsGrouppedByConid_();
             }
          } else {
             map = this.getPositionsGrouppedByConid_();
          }

          return Maps.notNull(map);
       }

       /**
        * Each inner map is copied into a new HashMap, so the caller's inner maps do not change
        * with later updates.
        */
       private Map<ContractID, Map<String, T>> getPositionsGrouppedByConid_() {
          return (Map)this.positionsByConid.entrySet().stream().collect(Collectors.toMap((x) -> {
             return x.getKey();
          }, (x) -> {
             return new HashMap((Map)x.getValue());
          }));
       }

       public Stream<T> positions() {
          return this.getPositions().stream();
       }

       /**
        * When synchronized, the values are copied into a list under the lock and the stream runs
        * over that copy. Otherwise the stream reads the live inner map.
        */
       @Override
       public Stream<T> positions(ContractID conid) {
          if (this.isSynchronized) {
             List<T> result = null;
             synchronized(this.positionsByConid) {
                Map<String, T> map = (Map)this.positionsByConid.get(conid);
                result = map == null ? null : new ArrayList(map.values());
             }

             return result == null ? Stream.empty() : result.stream();
          } else {
             Map<String, T> map = (Map)this.positionsByConid.get(conid);
             return Maps.notNull(map).values().stream();
          }
       }

       @Override
       public Set<T> getPositions(ContractID conid) {
          Set<T> result;
          if (this.isSynchronized) {
             synchronized(this.positionsByConid) {
                result = this.getPositions_(conid);
             }
          } else {
             result = this.getPositions_(conid);
          }

          return Sets.notNull(result);
       }

       /**
        * Scans every inner map and filters by each position's own conid, rather than looking up
        * the conid's inner map.
        */
       private Set<T> getPositions_(ContractID conid) {
          return (Set)this.positionsByConid.values().stream().flatMap((x) -> {
             return x.values().stream();
          }).filter((x) -> {
             return conid.equals(((PositionIf)x).getConid());
          }).collect(Collectors.toSet());
       }

       private double getAggregatedPositionSize(ContractID conid) {
          if (this.isSynchronized) {
             synchronized(this.positionsByConid) {
                return this.getAggregatedPositionSize_(conid);
             }
          } else {
             return this.getAggregatedPositionSize_(conid);
          }
       }

       /**
        * One entry is returned directly, and several are summed. Example: combos of size 100 and
        * -40 give 60, and an unknown conid gives 0.
        */
       private double getAggregatedPositionSize_(ContractID conid) {
          Map<String, T> map = (Map)this.positionsByConid.get(conid);
          if (map == null) {
             return 0.0D;
          } else {
             return map.size() == 1 ? ((PositionIf)map.values().iterator().next()).getPositionSizeDouble() : map.values().stream().mapToDouble((x) -> {
                return x.getPositionSizeDouble();
             }).sum();
          }
       }

       @Override
       public String toString() {
          return this.positionsByConid.toString();
       }

       /**
        * Static accessors let the enclosing class read private state of a portfolio instance.
        */
       static boolean isSynchronized(VarPortfolio<?> portfolio) {
          return portfolio.isSynchronized;
       }

       static double getAggregatedPositionSize(VarPortfolio<?> portfolio, ContractID conid) {
          return portfolio.getAggregatedPositionSize(conid);
       }
    }
}
