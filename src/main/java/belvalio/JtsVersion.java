/*
 * Builds version strings from static parts. The build number joins major and minor directly (970
 * and 1 give "9701"), while the build-and-revision form adds a dot ("970.1"). main prints the
 * build text with its commas removed.
 */
package belvalio;

public class JtsVersion
{
    public static int MAJOR_VERSION = 970;
    public static int MINOR_VERSION = 1;
	public static String SUB_VERSION = "d"; //$NON-NLS-1$
    public static String BUILDNO = String.valueOf(MAJOR_VERSION)+MINOR_VERSION;
    public static String BUILDANDREV = String.valueOf(MAJOR_VERSION)+"."+MINOR_VERSION; //$NON-NLS-1$
    public static String s_versionNumberAndBuildTime = "Build " + BUILDANDREV + SUB_VERSION //$NON-NLS-1$
		+ ", Apr 17, 2018 2:06:19 PM"; //$NON-NLS-1$
    public static final String VERSION_AND_BUILD_TIME = s_versionNumberAndBuildTime.replaceAll(",", ""); //$NON-NLS-1$ //$NON-NLS-2$
    
    public static void main(String[] args) {
		System.out.println(VERSION_AND_BUILD_TIME);
	}
    private JtsVersion() {}
}
