/*
 * Node in a portfolio hierarchy tree, keyed by a contract id and an optional scenario id. Each
 * node keeps one parent reference and a set of children. addChild and setParent are separate
 * calls, so callers link both directions themselves. Virtual and no-price flags are plain mutable
 * booleans. A static string array shared by all nodes switches how isRoot judges a node.
 */
package sollerex;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

@DontObfuscate
public class PortfolioHierarchyTreeNode {
    
    private PortfolioHierarchyTreeNode parent=null;
    /**
     * Iterating the copy-on-write set walks a snapshot, so children can be added or removed during
     * a loop over getChildren. Adding the same node twice keeps one entry.
     */
    private final Set<PortfolioHierarchyTreeNode> children = new CopyOnWriteArraySet<>();
    protected ContractID m_conid;
    private boolean virtual = false;
    private boolean noPrice = false;
    private String scenarioId = null;
    private static String[] staticStrings;

   static{
       final String[] strings=getStaticStrings();
       if (strings!=null)
        setStaticStrings(new String[3]);
   }
    public boolean isVirtual() {
        return virtual;
    }
    
    public boolean isNoPrice() {
        return noPrice;
    }

    public void virtual(final boolean virtual) {
        this.virtual = virtual;
    }

    public void isNoPrice(final boolean noPrice) {
        this.noPrice = noPrice;
    }

        
    public PortfolioHierarchyTreeNode(final String scenarioId, final ContractID m_conid) {
        super();
        this.m_conid = m_conid;
        this.scenarioId = scenarioId;
    }

    /**
     * Constructor for subclasses: the node gets ContractID.INVALID_CONID and a null scenario id.
     */
    protected PortfolioHierarchyTreeNode() {
        super();
        this.m_conid = ContractID.INVALID_CONID;
    }

    public void addChild(final PortfolioHierarchyTreeNode node){
        children.add(node);
    }
    public void removeChild(final PortfolioHierarchyTreeNode node){
        children.remove(node);
    }

    public ContractID getConid() {
        return m_conid;
    }

    public PortfolioHierarchyTreeNode getParent() {
        return parent;
    }

    /**
     * Returns the live set rather than a copy, so changes made through it alter this node's
     * children.
     */
    public Set<PortfolioHierarchyTreeNode> getChildren() {
        return children;
    }
    public int getChildrenCount(){
        return children.size();
    }
    
    public void setParent(final PortfolioHierarchyTreeNode parent){
        this.parent=parent;
    }

    public String getScenarioId() {
        return scenarioId;
    }
    
    /**
     * With no static strings set, a node is a root when its numeric contract id is zero or
     * negative. With them set, the low bit decides instead: id 3 counts as a root, id 4 does not.
     */
    public boolean isRoot(){
       final String[] strings=getStaticStrings();
        final int conid=m_conid.getConid();
        if (strings==null)
            return conid<=0;
        else
            return (conid & 1) != 0;
    }

    /**
     * Replaces the array shared by every node. This changes isRoot for all nodes and the
     * null-checked branches in the price sources and axis merger of this package.
     */
    public static void setStaticStrings(String[] staticStrings) {
        PortfolioHierarchyTreeNode.staticStrings = staticStrings;
    }

    public static String[] getStaticStrings() {
        return staticStrings;
    }
    
}
