package feature.configure.order;

import feature.ui.ViewBinder;
import feature.ui.ViewWindow;
import feature.ui.VisibilityTarget;

/**
 * VisibilityView implements the VisibilityTarget interface
 * for a single view.
 */
public abstract class VisibilityView implements VisibilityTarget
{
    /**
     * The owning panel.
     */
    final OrderDefaultPanel owner;
    
    /**
     * The view whose visibility is controlled.
     */
    private final ViewWindow view;

    public VisibilityView(
    	OrderDefaultPanel parentView,
        ViewWindow theView)
    {
        owner = parentView;
        view = theView;
    }

    /**
     * Adds the view to the binder.
     */
    @Override
    public void addTo(ViewBinder theBinder)
    {
        // Only the wrapped view is added to the binder.
        theBinder.add(view);
    }
    
    @Override
    public void setShown(boolean theFlag)
    { 
        // The flag is passed straight to the view.
        view.setVisible(theFlag);
    }
}
