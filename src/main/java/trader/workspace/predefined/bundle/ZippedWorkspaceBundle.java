/*
 * Reads and writes the ".wsp" zip format, which holds a "windows.xml" layout entry and a
 * "settings.xml" look entry. getZipFile opens the zip lazily and shares it until close.
 * createWorkspace always calls close, so each read of a bundle leaves the file closed again;
 * readers of the settings entry close it themselves. write is static and builds a new zip from a
 * workspace, replacing any file at that path.
 */
package trader.workspace.predefined.bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import belvalio.FontSettings;
import belvalio.UISettings;
import belvalio.WindowsSettings;

import mivalia.XmlGenerator;
import mivalia.XmlParser;

import trader.workspace.Workspace;
import trader.workspace.WorkspaceException;
import trader.workspace.predefined.WorkspaceType;

/** A workspace saved in a ".wsp" file: a zip of its window layout and of the look (font settings) it brings. */
public class ZippedWorkspaceBundle extends WorkspaceBundle
{
    public static final String LAYOUT_ENTRY = "windows.xml";
    public static final String SETTINGS_ENTRY = "settings.xml";

    private final File m_file;
    /**
     * Null while closed. getZipFile and close both synchronize on the bundle, so they never race
     * over this field.
     */
    private ZipFile m_zipFile;

    public ZippedWorkspaceBundle(File file)
    {
        super(nameOf(file));
        m_file = file;
    }

    private static String nameOf(File file)
    {
        String name = file.getName();
        // Strips the extension in any case: "Desk.WSP" gives "Desk", while "notes.txt" keeps its
        // whole name.
        return name.toLowerCase().endsWith(Workspace.EXTENSION) ? name.substring(0, name.length() - Workspace.EXTENSION.length()) : name;
    }

    public File getFile()
    {
        return m_file;
    }

    public synchronized ZipFile getZipFile() throws IOException
    {
        if (m_zipFile == null) {
            m_zipFile = new ZipFile(m_file);
        }
        return m_zipFile;
    }

    public ZipEntry getSettingsEntry() throws IOException
    {
        return getZipFile().getEntry(SETTINGS_ENTRY);
    }

    /** The bundle's layout under the name; the font settings stay unset (the reader of the settings entry sets them). */
    @Override
    public Workspace createWorkspace(String name) throws WorkspaceException
    {
        try {
            ZipEntry entry = getZipFile().getEntry(LAYOUT_ENTRY);
            if (entry == null) {
                // A zip without the layout entry is refused instead of yielding an empty layout.
                throw new WorkspaceException(m_file + " holds no " + LAYOUT_ENTRY);
            }
            WindowsSettings layout = new WindowsSettings();
            try (InputStream in = getZipFile().getInputStream(entry)) {
                // The whole entry is read as UTF-8 text before being parsed into the fresh
                // settings.
                XmlParser.parse(layout, new String(in.readAllBytes(), StandardCharsets.UTF_8), false, "UTF-8");
            }
            // Always STANDARD; WorkspaceType.createWorkspace restamps the kind when the bundle is
            // used as a template.
            return new Workspace(name, WorkspaceType.STANDARD, layout);
        } catch (IOException | mivalia.XmlParseException e) {
            throw new WorkspaceException("Unable to read " + m_file, e);
        } finally {
            // Runs on success and on failure alike, so callers need not close the bundle after
            // createWorkspace.
            close();
        }
    }

    public synchronized void close()
    {
        if (m_zipFile != null) {
            try {
                m_zipFile.close();
            } catch (IOException ignored) {
            }
            m_zipFile = null;
        }
    }

    /** Writes the workspace's layout and font settings into the file. */
    public static void write(Workspace workspace, File file) throws WorkspaceException
    {
        // The settings entry is always written. Without font settings it holds the defaults of a
        // new UISettings, in the same format that readFontSettings parses.
        UISettings look = new UISettings();
        FontSettings font = workspace.getFontSettings();
        if (font != null) {
            look.setFontName(font.getFontName());
            look.setLargeMenuText(font.isLargeMenuText());
        }
        // A workspace without a layout is saved with an empty one, so the bundle always has a
        // layout entry and can be read back.
        WindowsSettings layout = workspace.getLayout() == null ? new WindowsSettings() : workspace.getLayout();
        // An existing file at the path is replaced; the layout entry is written first, then the
        // settings entry.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(LAYOUT_ENTRY));
            out.write(XmlGenerator.toXml(layout, "UTF-8").getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            out.putNextEntry(new ZipEntry(SETTINGS_ENTRY));
            out.write(XmlGenerator.toXml(look, "UTF-8").getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        } catch (IOException e) {
            throw new WorkspaceException("Unable to write " + file, e);
        }
    }
}
