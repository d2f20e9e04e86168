/*
 * Maps the running platform to one installer media. getInstance reads os.name and os.arch, and
 * of() picks the constant, falling back to UNKNOWN for any combination not listed.
 */
package jclient.installer;

import java.util.Locale;

/** The installer media of this platform, as the end of the installer file names on the update site names it. */
public enum InstallerMediaSuffix {
    WINDOWS_X64("-windows-x64"), WINDOWS_X86("-windows-x86"), MACOS_X64("-macos-x64"), MACOS_ARM("-macos-arm"),
    LINUX_X64("-linux-x64"), UNKNOWN("");

    private final String m_baseSuffix;

    InstallerMediaSuffix(String baseSuffix) {
        m_baseSuffix = baseSuffix;
    }

    public String baseSuffix() {
        return m_baseSuffix;
    }

    public static InstallerMediaSuffix getInstance() {
        // The property defaults mean of() never receives null.
        return of(System.getProperty("os.name", ""), System.getProperty("os.arch", ""));
    }

    static InstallerMediaSuffix of(String osName, String osArch) {
        // Locale.US keeps the lower-casing independent of the default locale; a Turkish locale,
        // for example, lowers 'I' differently.
        String os = osName.toLowerCase(Locale.US);
        String arch = osArch.toLowerCase(Locale.US);
        // Example: ('Windows 11', 'amd64') gives WINDOWS_X64, ('Mac OS X', 'aarch64') gives
        // MACOS_ARM, and ('Linux', 'aarch64') gives UNKNOWN because only x64 Linux is listed.
        boolean x64 = arch.equals("amd64") || arch.equals("x86_64");
        if (os.startsWith("windows")) {
            return x64 ? WINDOWS_X64 : arch.equals("x86") ? WINDOWS_X86 : UNKNOWN;
        }
        if (os.startsWith("mac")) {
            return x64 ? MACOS_X64 : arch.equals("aarch64") ? MACOS_ARM : UNKNOWN;
        }
        if (os.startsWith("linux")) {
            return x64 ? LINUX_X64 : UNKNOWN;
        }
        return UNKNOWN;
    }
}
