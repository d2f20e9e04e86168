/*
 * An ArrayList of DesktopConfiguration items that also implements ListOfXmlables, reporting
 * DesktopConfiguration as its item class and null as its title.
 */
package feature.desktop;

import java.util.ArrayList;

import mivalia.DontObfuscate;
import mivalia.ListOfXmlables;

@SuppressWarnings("serial")
public class ListOfDesktopConfigurations extends ArrayList<DesktopConfiguration> implements ListOfXmlables<DesktopConfiguration>, DontObfuscate {

   public Class<DesktopConfiguration> getItemClass() {
      return DesktopConfiguration.class;
   }

   public String getTitle() {
      return null;
   }
}
