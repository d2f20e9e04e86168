/*
 * Lets a tab hand out a ViewSize, which is a flag that starts dirty, so a new one always counts as
 * needing its size worked out.
 */
package trader.qx;

/** A tab of the matrix whose view size is computed from its tables and recomputed once marked dirty. */
public interface ViewSizeAware
{
    ViewSize viewSize();

    final class ViewSize
    {
        private boolean m_dirty = true;

        public boolean isDirty()
        {
            return m_dirty;
        }

        public void setDirty(boolean dirty)
        {
            m_dirty = dirty;
        }
    }
}
