/*
 * Holds one workspace's name, kind, window layout and font settings; all of these can change
 * except the kind. The controller fills a workspace from a bundle or from the session's open
 * layout. init replaces a missing layout or missing font settings with fresh defaults. copy gives
 * an independent duplicate by sending each settings object through an XML round trip. FILE_FILTER
 * and EXTENSION decide which files count as bundles, both in file choosers and when the settings
 * folders are scanned.
 */
package trader.workspace;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import belvalio.FontSettings;
import belvalio.WindowsSettings;

import trader.workspace.predefined.WorkspaceType;

/** A named window layout of the user, with the font settings it brings; exported as a ".wsp" bundle. */
public class Workspace
{
    public static final String DEFAULT_NAME = "Workspace";
    public static final String EXTENSION = ".wsp";

    /**
     * Directories pass so that a file chooser can browse into them. Files pass when they end in
     * ".wsp" in any case, so "Desk.WSP" is accepted.
     */
    public static final FileFilter FILE_FILTER = new FileFilter() {
        @Override
        public boolean accept(File file)
        {
            return file.isDirectory() || file.getName().toLowerCase().endsWith(EXTENSION);
        }

        @Override
        public String getDescription()
        {
            return "Workspace (*" + EXTENSION + ")";
        }
    };

    /**
     * The name also names the bundle file in the workspaces folder: the name plus EXTENSION.
     */
    private String m_name;
    private WorkspaceType m_type;
    private WindowsSettings m_layout;
    private FontSettings m_fontSettings;

    public Workspace(String name, WorkspaceType type, WindowsSettings layout)
    {
        m_name = name;
        m_type = type;
        m_layout = layout;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public WorkspaceType getType()
    {
        return m_type;
    }

    public WindowsSettings getLayout()
    {
        return m_layout;
    }

    public void setLayout(WindowsSettings layout)
    {
        m_layout = layout;
    }

    public FontSettings getFontSettings()
    {
        return m_fontSettings;
    }

    public void setFontSettings(FontSettings fontSettings)
    {
        m_fontSettings = fontSettings;
    }

    /** Gives a new workspace its empty layout and default font settings where it has none. */
    public void init()
    {
        if (m_layout == null) {
            m_layout = new WindowsSettings();
        }
        if (m_fontSettings == null) {
            m_fontSettings = new FontSettings();
        }
    }

    /** A copy of the same name, layout and font settings that changes apart from this one. */
    public Workspace copy()
    {
        // A null layout stays null in the copy instead of becoming an empty one; calling init is
        // left to the caller.
        Workspace copy = new Workspace(m_name, m_type, m_layout == null ? null : WindowsSettings.xmlCopy(m_layout, new WindowsSettings()));
        if (m_fontSettings != null) {
            copy.setFontSettings(WindowsSettings.xmlCopy(m_fontSettings, new FontSettings()));
        }
        return copy;
    }

    @Override
    public String toString()
    {
        return m_name;
    }
}
