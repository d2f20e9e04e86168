/*
 * Getter and setter pairs hold the view to embed and whether it is embedded; isEmbeddedVisible
 * reports whether it shows.
 */
package veldaren.table.sparse;

import trader.permticket.embed.EmbeddedView;

/**
 * A sparse table column that can embed a view below its row while it is expanded.
 */
public interface EmbeddedViewColumn {
    EmbeddedView getEmbeddedView();

    void setEmbeddedView(EmbeddedView embeddedView);

    boolean isEmbeddedVisible();

    void setEmbedded(boolean embedded);
}
