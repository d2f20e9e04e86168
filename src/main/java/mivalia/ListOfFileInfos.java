/*
 * An ArrayList of FileInfo that XmlGenerator writes as one element per item.
 */
package mivalia;

import java.util.ArrayList;

public class ListOfFileInfos extends ArrayList<FileInfo> implements ListOfXmlables<FileInfo>, DontObfuscate {
}
