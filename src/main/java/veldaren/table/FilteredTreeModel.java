/*
 * Presents a tree of FilterTreeNode objects to Swing and can hide child nodes flagged hidden. At
 * construction, each top-level child is checked against the client session's selector state; an
 * unselected type turns rootVisible off, which also hides the root node itself. While rootVisible
 * is true, the child accessors use raw positions; otherwise they count only children that are not
 * hidden. Listeners are kept in an EventListenerList and told of changes through the fire methods.
 */
package veldaren.table;

import java.util.Iterator;
import java.util.List;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import feature.selector.SelectorState;
import jclient.ClientSession;

/**
 * TreeModel that supports filtering.
 */
public class FilteredTreeModel implements TreeModel {
	
	private FilterTreeNode root;
	/**
	 * When true, the child accessors ignore hidden flags and use raw child positions.
	 */
	private boolean rootVisible;
	private double scale = 1.0;
	
	protected EventListenerList listeners = new EventListenerList();
	
	public boolean isRootVisible() {
		return rootVisible;
	}
	
	/**
	 * Only sets the flag and fires no event; the root's hide-self flag follows it at the next
	 * updateLastChild.
	 */
	public void showRoot() {
		rootVisible = true;
	}
	
	public void setScale(double scale) {
		this.scale = scale;
	}
	
	double getScale() {
		return scale;
	}
	
	private SelectorState getSelector()
	{
		// Looked up from the session singleton on every call, so each check sees the current
		// selector state.
		return ClientSession.getInstance().getSelectorState();
	}

	/**
	 * rootVisible must start true, because applySelection can only clear it; the root's hide-self
	 * flag is then set from the result.
	 */
	FilteredTreeModel(FilterTreeNode root) 
	{    		
		this.rootVisible = true;

		applySelection(root);		
			
		this.root = root;					
		this.root.setHideSelf(rootVisible ? false : true);
	}
	
	private void applySelection(FilterTreeNode node)
	{
		// for each child of node
		List<FilterTreeNode> children = node.getChildren();
		Iterator<FilterTreeNode> iter = children.iterator();
		while(iter.hasNext()) {    			
			FilterTreeNode child = iter.next();
			// Children with a null type keep this false; both typed branches below mark the whole
			// subtree visible and differ only in clearing rootVisible.
			child.setVisible(false);    												
			if (child.getType() != null) {    				
				if (!getSelector().isSelected(child.getType())) {    					
					rootVisible = false;
					setSubtreeVisible(true, child);
				} else 
					setSubtreeVisible(true, child);
			}
		}
	}
	
	/**
	 * Depth-first recursion that sets the flag on the node and on every descendant.
	 */
	private void setSubtreeVisible(boolean visible, FilterTreeNode node) {
		node.setVisible(visible);
		
		if (node.getChildCount() > 0) {
			List<FilterTreeNode> children = node.getChildren();
			Iterator<FilterTreeNode> iter = children.iterator();
			while(iter.hasNext()) {
				FilterTreeNode child = iter.next();
				setSubtreeVisible(visible, child);
			}
		}
	}
	
	/**
	 * Reports the root's last child as removed; with three children the index is 2. The root's
	 * hide flag is refreshed even when fire is false.
	 */
	void updateLastChild(boolean fire) {
		int [] changedIndices = new int [1];
		changedIndices[0] = this.root.getChildCount()-1;
		
		FilterTreeNode child = this.root.getChildAt(changedIndices[0]);
    	boolean rootVis = (this.rootVisible ? false : true);
    	this.root.setHideSelf(rootVis);
    	
		if (fire) {    			
	     	Object siblings[] = new Object[1];			
	     	siblings[0] = child;
	     	fireNodesRemoved(this.root, new Object[] {this.root}, changedIndices, siblings);
		}    	
	}
	
	////////////////////////////////////////////////////////////////  
	//////////////////////  TreeModel interface ////////////////////
	//////////////////////////////////////////////////////////////////    
	public FilterTreeNode getChild(Object parent, int index) {
	    // Otherwise the index counts only children that are not hidden. With A hidden, B and C,
	    // index 1 gives C, and an index past the last visible child gives null.
	    if (rootVisible) {
			return ((FilterTreeNode) parent).getChildAt(index);
	    }
	    int count = 0;
	    FilterTreeNode child = null;
	    List<FilterTreeNode> children = ((FilterTreeNode) parent).getChildren();
	    Iterator<FilterTreeNode> iter = children.iterator();
	    while(iter.hasNext()) {
			FilterTreeNode eachChild = iter.next();
			if (eachChild.isHidden()) {
				continue;
			}
			
			if (count == index) {
			    child = eachChild;
			    break;
			}
			
			count++;
	    }
	    return child;

	}
	
	public int getChildCount(Object parent) {
		// Same split as getChild: the full count while rootVisible, else the count of children
		// that are not hidden.
		if (rootVisible) {
		    return ((FilterTreeNode) parent).getChildCount();
	    }
		int count = 0;
	    List<FilterTreeNode> children = ((FilterTreeNode) parent).getChildren();
	    Iterator<FilterTreeNode> iter = children.iterator();
	    while(iter.hasNext()) {
			FilterTreeNode child = iter.next();
			if (child.isHidden()) {
				continue;
			}
			count++;
	    }
	    return count;		
	}
	
	public int getIndexOfChild(Object parent, Object child) {
	    List<FilterTreeNode> children = ((FilterTreeNode) parent).getChildren();
	    int count = 0;
	    int visibleCount = -1;
	    int result = -1;
	    Iterator<FilterTreeNode> iter = children.iterator();
	    while(iter.hasNext()) {
			FilterTreeNode eachChild = iter.next();
			if (!eachChild.isHidden()) {
				visibleCount++;
			}
			// The match uses equals; count is the raw position and visibleCount the position among
			// children that are not hidden. For C in A hidden, B, C these are 2 and 1, and with no
			// match the result stays -1.
			if (eachChild.equals(child)) {
			    // all children are shown while the root is visible
			    if (rootVisible) {
					result = count;
			    } else {
					result = visibleCount;
			    }
			    break;
			}
		    count++;
	    }
	    return result;
	}
	
	public FilterTreeNode getRoot() {
        return root;
	}
	
	public boolean isLeaf(Object node) {
        // Uses the unfiltered count, so a node whose children are all hidden is still not a leaf.
        int i = ((FilterTreeNode) node).getChildCount();
        return i == 0;
	}
	
	public void valueForPathChanged(TreePath path, Object newValue) {
	}
	
	public void addTreeModelListener(TreeModelListener listener) {
	    listeners.add(TreeModelListener.class, listener);
	}
	
	public void removeTreeModelListener(TreeModelListener listener) {
	    listeners.remove(TreeModelListener.class, listener);
	}
	
	protected void fireTreeStructureChanged() {
		TreePath path = new TreePath(root);
    	TreeModelEvent e = null;
    	Object[] data = listeners.getListenerList();
    	
	    // EventListenerList stores class/listener pairs, so the walk steps back by two from the
	    // last pair; one event is built lazily and shared by all listeners.
	    for (int i = data.length - 2; i >= 0; i -= 2) {
	    	if (data[i] == TreeModelListener.class) {
		    	if (e == null) {
			    	e = new TreeModelEvent(root, path);				
		    	}
	    	
		    	((TreeModelListener) data[i + 1]).treeStructureChanged(e);		    	
	    	}
      	}
	}
	
	protected void fireNodesRemoved(FilterTreeNode parent, Object[] path, int childIndices[], Object siblings[]) {
	    Object[] data = listeners.getListenerList();
	    TreeModelEvent e = null;
		
	    // Same backward walk over pairs, with an event carrying the given path, indices and
	    // removed children.
	    for (int i = data.length - 2; i >= 0; i -= 2) {
			if (data[i] == TreeModelListener.class) {
		    	if (e == null)
		    		e = new TreeModelEvent(parent, path, childIndices, siblings);
		    	((TreeModelListener) data[i + 1]).treeNodesRemoved(e);
			}
	    }
	}
}
