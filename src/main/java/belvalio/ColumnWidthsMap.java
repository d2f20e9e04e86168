/*
 * Hashtable from String keys to String values that is written as XML under the name
 * ColumnWidthsMap, declaring String as its only value and supported class.
 */
package belvalio;

import java.util.Hashtable;

import mivalia.MapOfXmlables;
import mivalia.Xmlable;

/**
 * This map is used to save column widths.
 */
public class ColumnWidthsMap 
  extends Hashtable<String, String> 
  implements MapOfXmlables<String>, Xmlable
{
  /**
   * getSupportedClasses returns this same array object on every call.
   */
  private static final   Class[]  ALL_SUPPORTED_CLASSES = new Class[]
  {
    String.class,
  } ;
  
  @Override 
  public Class<String> getValueClass() 
  {
      return String.class  ;
  }
  
  @Override 
  public Class[] getSupportedClasses() 
  {
      return ALL_SUPPORTED_CLASSES ;
  }
  
  @Override 
  public String getXmlName()
  {
    return "ColumnWidthsMap" ;
  }
}
