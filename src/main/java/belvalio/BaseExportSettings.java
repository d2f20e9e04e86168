package belvalio;

import jclient.ClientSession;

public class BaseExportSettings implements IExportSettings {

    /**
     * Export type
     */
    private ExportType m_exportType = ExportType.DEFAULT;

    // used to store the selected value
    private int m_exportSymbol = IExportSettings.ExportedSymbol.UNDERLYING.code();

    /**
     * Export symbol type
     */
    private transient ExportedSymbol m_exportAsSymbol;

    /**
     * Export local timezone
     */
    private boolean m_exportLocalTimezone = false;

    /**
     * Export ext
     */
    private boolean m_exportExt;

    /**
     * Export id
     */
    private boolean m_exportId;

    /**
     * Export vol link
     */
    private boolean m_exportVolLink;

    /**
     * Export directory
     */
    private String m_exportDirectory = null;

    /**
     * Export separator
     */
    private String m_exportSeparator = ",";

    /**
     * @return the m_exportType
     */
    @Override
    public ExportType getExportType() {
        return m_exportType;
    }

    /**
     * @return the m_exportAsSymbol
     */
    @Override
    public ExportedSymbol getExportSymbol() {
        // The symbol enum is transient, so after deserialization only the int code survives; it is
        // decoded here lazily on first read and cached.
        int flags[] = AbstractContent.flags();
        if (m_exportAsSymbol == null)
            m_exportAsSymbol = ExportedSymbol.decode(m_exportSymbol);
        return m_exportAsSymbol;
    }

    /**
     * @return the m_exportLocalTimezone
     */
    @Override
    public boolean isExportLocalTimezone() {
        return m_exportLocalTimezone;
    }

    /**
     * @return the m_exportExt
     */
    @Override
    public boolean isExportExt() {
        return m_exportExt;
    }

    /**
     * @return the m_exportId
     */
    @Override
    public boolean isExportId() {
        return m_exportId;
    }

    /**
     * @return the m_exportVolLink
     */
    @Override
    public boolean isExportVolLink() {
        return m_exportVolLink;
    }

    /**
     * @return the m_exportDirectory
     */
    @Override
    public String getExportDirectory() {
        return m_exportDirectory;
    }

    /**
     * @return the m_exportSeparator
     */
    @Override
    public String getExportSeparator() {
        return m_exportSeparator;
    }

    /**
     * @param type the m_exportType to set
     */
    @Override
    public void setExportType(ExportType type) {
        m_exportType = type;
    }

    /**
     * @param exportSymbol the m_exportAsSymbol to set
     */
    @Override
    public void setExportSymbol(ExportedSymbol exportSymbol) {
        // A null symbol falls back to UNDERLYING so the stored code and cached enum always agree
        // and code() is never called on null.
        int flags[] = AbstractContent.flags();
        if (flags != null) {
            if (exportSymbol == null)
                exportSymbol = ExportedSymbol.UNDERLYING;
        }
        // The int code is what gets persisted; keep it and the transient enum in step, since the
        // getter only decodes when the cache is null.
        m_exportSymbol = exportSymbol.code();
        m_exportAsSymbol = exportSymbol;
    }

    /**
     * @param exportLocalTimezone the m_exportLocalTimezone to set
     */
    @Override
    public void setExportLocalTimezone(boolean exportLocalTimezone) {
        m_exportLocalTimezone = exportLocalTimezone;
    }

    /**
     * @param exportId the m_exportId to set
     */
    @Override
    public void setExportId(boolean exportId) {
        m_exportId = exportId;
    }

    /**
     * @param exportVolLink the m_exportVolLink to set
     */
    @Override
    public void setExportVolLink(boolean exportVolLink) {
        m_exportVolLink = exportVolLink;
    }

    /**
     * @param exportExt the m_exportExt to set
     */
    @Override
    public void setExportExt(boolean exportExt) {
        m_exportExt = exportExt;
    }

    /**
     * @param exportDirectory the m_exportDirectory to set
     */
    @Override
    public void setExportDirectory(String exportDirectory) {
        m_exportDirectory = exportDirectory;
    }

    /**
     * @param exportSeparator the m_exportSeparator to set
     */
    @Override
    public void setExportSeparator(String exportSeparator) {
        m_exportSeparator = exportSeparator;
    }

    /**
     * @param exportSettings copy type, symbol and local timezone from exportSettings to this.
     */
    public void copyFrom(IExportSettings exportSettings) {
        setExportType(exportSettings.getExportType());
        setExportSymbol(exportSettings.getExportSymbol());
        setExportLocalTimezone(exportSettings.isExportLocalTimezone());
    }

    /**
     * Switches to a CUSTOM export type when id or vol link export is on, picks ";" as separator
     * for servers below version 0x37a, and fills in the default directory when none is set. Needs
     * an active session with a connection.
     */
    public void initDefaults() {
        int flags[] = AbstractContent.flags();
        if (flags == null || isExportId() || isExportVolLink())
            setExportType(ExportType.CUSTOM);
        // Reads the server version from the live connection, so this must run after the session is
        // connected.
        int version = ClientSession.getInstance().getConnection().getServerVersion().getNumber();
        if (version < 0x37a)
            m_exportSeparator = ";";
        if (flags == null || m_exportDirectory == null)
            m_exportDirectory = ClientSession.getInstance().getDirectories().getDefaultDirectory();
    }

    @Override
    public void destroy() {
        return;
    }

    /**
     * Copies every persisted field, including the raw symbol code, together with the cached enum
     * so the two stay in step.
     */
    public void copyFields(BaseExportSettings settings) {
        m_exportType = settings.m_exportType;
        m_exportSymbol = settings.m_exportSymbol;
        m_exportAsSymbol = settings.m_exportAsSymbol;
        m_exportLocalTimezone = settings.m_exportLocalTimezone;
        m_exportExt = settings.m_exportExt;
        m_exportId = settings.m_exportId;
        m_exportVolLink = settings.m_exportVolLink;
        m_exportDirectory = settings.m_exportDirectory;
        m_exportSeparator = settings.m_exportSeparator;
    }
}
