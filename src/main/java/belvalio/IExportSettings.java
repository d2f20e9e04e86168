/*
 * Read and write access to each export option, with one getter and one setter per option, plus
 * destroy. ExportedSymbol gives each symbol choice a fixed int code, so a choice can be kept as a
 * number and turned back into the constant with decode.
 */
package belvalio;

/**
 * What is written when a page is exported: the kind of export, which symbol stands for a row, the
 * time zone, the extra columns, and where and how the file is written.
 */
public interface IExportSettings {

    enum ExportType {
        DEFAULT,
        CUSTOM
    }

    /**
     * The symbol written for a row; its code is what the settings keep.
     */
    enum ExportedSymbol {
        UNDERLYING(0),
        LOCAL_SYMBOL(1),
        CONID(2);

        /**
         * The stored form of the choice; decode(code()) returns the same constant for all three
         * values.
         */
        private final int m_code;

        ExportedSymbol(int code) {
            m_code = code;
        }

        public int code() {
            return m_code;
        }

        /**
         * An unknown code is read as UNDERLYING.
         */
        public static ExportedSymbol decode(int code) {
            // Scans in declaration order, so decode(2) checks UNDERLYING and LOCAL_SYMBOL before
            // it returns CONID.
            for (ExportedSymbol symbol : values()) {
                if (symbol.m_code == code) {
                    return symbol;
                }
            }
            return UNDERLYING;
        }
    }

    ExportType getExportType();

    ExportedSymbol getExportSymbol();

    boolean isExportLocalTimezone();

    boolean isExportExt();

    boolean isExportId();

    boolean isExportVolLink();

    String getExportDirectory();

    String getExportSeparator();

    void setExportType(ExportType type);

    void setExportSymbol(ExportedSymbol exportSymbol);

    void setExportLocalTimezone(boolean exportLocalTimezone);

    void setExportId(boolean exportId);

    void setExportVolLink(boolean exportVolLink);

    void setExportExt(boolean exportExt);

    void setExportDirectory(String exportDirectory);

    void setExportSeparator(String exportSeparator);

    void destroy();
}
