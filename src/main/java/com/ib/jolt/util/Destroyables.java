package com.ib.jolt.util;

import java.util.ArrayList;
import java.util.List;

import com.ib.jolt.util.log.LogWriter;

/** Destroys and closes things without letting their failures escape. */
public final class Destroyables {
    private Destroyables() {
    }

    public static void silentDestroy(Destroyable d) {
        if (d != null) {
            try {
                d.destroy();
            } catch (RuntimeException e) {
                LogWriter.Warn(Destroyables.class, "destroy failed", d, e);
            }
        }
    }

    /** Closes an AutoCloseable, or calls close() on anything else that has one. */
    public static void silentClose(Object c) {
        if (c == null) {
            return;
        }
        try {
            if (c instanceof AutoCloseable) {
                ((AutoCloseable) c).close();
            } else {
                c.getClass().getMethod("close").invoke(c);
            }
        } catch (Exception e) {
            LogWriter.Warn(Destroyables.class, "close failed", c, e);
        }
    }

    public static Collector newCollector() {
        return new Collector();
    }

    /** Gathers destroyables and destroys them, last added first. */
    public static final class Collector implements Destroyable {
        private final List<Destroyable> m_items = new ArrayList<Destroyable>();

        public synchronized <T extends Destroyable> T add(T d) {
            m_items.add(d);
            return d;
        }

        @Override
        public synchronized void destroy() {
            for (int i = m_items.size() - 1; i >= 0; i--) {
                silentDestroy(m_items.get(i));
            }
            m_items.clear();
        }
    }
}
