/*
 * A Swing FileFilter that passes folders and any file whose lowered name ends in one of its
 * extensions. It labels itself with a description followed by the list of extensions.
 */
package com.ib.chart;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

import ji18n.Language;

/**
 * File chooser filter for chart definitions (.def); folders always pass so the user can browse.
 */
public class ChartFileFilter extends FileFilter {

    private final String m_description;
    private final String[] m_extensions;

    public ChartFileFilter(String description) {
        this(description, "Chart definitions", ".def");
    }

    protected ChartFileFilter(String description, String defaultDescription, String... extensions) {
        // A null description falls back to the translated default, so subclasses pass only their
        // default text and extensions.
        m_description = description != null ? description : Language.translate(defaultDescription);
        m_extensions = extensions;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        // The name is lowered with Locale.ROOT, so .DEF and .Def also match. The extensions are
        // compared exactly as given.
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : m_extensions) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        // For example, the description "Images" becomes "Images (*.png, *.jpg, *.jpeg, *.gif)".
        return m_description + " (*" + String.join(", *", m_extensions) + ")";
    }
}
