package calvarel.ia;

import java.io.Closeable;

/** Holds the import of pasted or dropped contracts into a portfolio, until closed. */
public interface CloseableTransferHandlerHolderIf extends Closeable {
}
