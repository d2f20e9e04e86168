/*
 * Turns delimited text lines into scenario objects sorted by scenario id, using an XML properties
 * config that maps column names to positions. Every constructor ends in init, which builds a
 * name-to-column map and a name-to-descriptor map. getScenariosFromReader feeds each line to
 * getRiskScenario. That method splits the line, reads the id and type columns, and stores each
 * configured column as an attribute converted to the type its descriptor declares.
 */
package zenlavan;

import com.ib.jolt.util.Destroyables;
import com.ib.jolt.util.DontObfuscate;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.InvalidPropertiesFormatException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import calvarel.Directory;

import jalvatra.api.ExtendedAttributeDescriptor;
import jalvatra.api.RiskScenarioDescriptors;
import jalvatra.api.RiskScenarioITF;
import jalvatra.api.ScenarioType;

@DontObfuscate
public class ScenarioReader {
   
   /**
    * These four keys are the config properties read besides the default descriptor names.
    */
   public static final String ID = "ID_INDX";
   public static final String TYPE = "SCENARIO_TYPE_INDX";
   public static final String SEPARATOR = "SEPARATOR_SYMBOL";
   public static final String COMMENT = "COMMENT_SYMBOL";

   /**
    * Holds the column per name, or null when the config gives no positive number for it.
    */
   private HashMap<String, Integer> indexByName = null;
   private String commentSymbol = null;
   private String separatorSymbol = null;
   private HashMap<String, ExtendedAttributeDescriptor<?>> descriptorsByName = null;

   public ScenarioReader(Properties config) {
      init(config);
   }

   public ScenarioReader(File configFile)
      throws InvalidPropertiesFormatException, IOException 
   {
      this(new FileInputStream(configFile));
   }

   public ScenarioReader(InputStream is)
      throws InvalidPropertiesFormatException, IOException 
   {
      Properties p = new Properties();
      try {
         p.loadFromXML(is);
      } finally {
         // The stream is closed even when XML parsing fails.
         Destroyables.silentClose(is);
      }
      init(p);
   }

   public ScenarioReader(String config)
      throws InvalidPropertiesFormatException, IOException 
   {
      // The string is encoded with the platform default charset before XML parsing.
      this(new ByteArrayInputStream(config.getBytes()));
   }
   
   private void init(Properties config) {
      indexByName = new HashMap<String, Integer>();
      descriptorsByName = new HashMap<String, ExtendedAttributeDescriptor<?>>();
      commentSymbol = config.getProperty(COMMENT);
      separatorSymbol = config.getProperty(SEPARATOR);
      // ID and TYPE also sit in indexByName, so getRiskScenario stores those columns as attributes
      // too.
      indexByName.put(ID, getInteger(config.getProperty(ID)));
      indexByName.put(TYPE, getInteger(config.getProperty(TYPE)));
      for (ExtendedAttributeDescriptor<?> ead : RiskScenarioDescriptors.DEFAULT_SCENARIO_EAD) {
         String name = ead.getName();
         Integer i = getInteger(config.getProperty(name));
         indexByName.put(name, i);
         descriptorsByName.put(name, ead);
      }
   }

   private Integer getInteger(String raw) {
      int i = -1;
      try {
         i = Integer.parseInt(raw);
      } catch (Exception e) {}
      // Parse failures leave -1, so "3" gives 3, while "0", "-2", "abc" or a missing property give
      // null; column 0 can never be configured.
      return (i > 0) ? i : null;
   }

   private int getIndex(String name) {
      // Unboxing throws NullPointerException when the name's column is null, such as an
      // unconfigured ID.
      return indexByName.get(name);
   }

   private Object getExtendedAttribute(String name, String raw) {
      // Names without a descriptor keep the raw text; a bad number makes Double.valueOf or new
      // BigDecimal throw NumberFormatException to the caller.
      ExtendedAttributeDescriptor<?> desc = descriptorsByName.get(name);
      if (desc == null) {
         return raw;
      }
      if (desc.getValueType().equals(Double.class)) {
         return Double.valueOf(raw);
      }
      if (desc.getValueType().equals(BigDecimal.class)) {
         return new BigDecimal(raw);
      }
      return raw;
   }

   private RiskScenarioITF getRiskScenario(String data) {
      // Empty lines and lines starting with the comment symbol yield null and are skipped by the
      // caller; a blank line of spaces is not skipped.
      if (data.length() == 0 || (commentSymbol != null && data.startsWith(commentSymbol))) {
         return null;
      }
      // split treats the separator as a regular expression and drops trailing empty fields, so an
      // index past the last field throws ArrayIndexOutOfBoundsException.
      String[] chunks = data.split(separatorSymbol);
      // An id column of "0" gives null here and unboxing throws NullPointerException.
      int id = getInteger(chunks[getIndex(ID)]);
      ScenarioType type = ScenarioType.getTypeForName(chunks[getIndex(TYPE)]);
      RiskScenarioImpl rs = new RiskScenarioImpl(id, type);
      // Each configured name is set once, so the HashMap's iteration order does not affect the
      // result.
      for (Map.Entry<String, Integer> entry : indexByName.entrySet()) {
         String name = entry.getKey().toString();
         if (entry.getValue() == null) {
            continue;
         }
         int index = entry.getValue().intValue();
         rs.setExtAttrByName(name, getExtendedAttribute(name, chunks[index]));
      }
      return rs;
   }

   public List<RiskScenarioITF> getScenariosFromFile(File file) 
      throws FileNotFoundException 
   {
      FileReader r = new FileReader(file);
      try {
         return getScenariosFromReader(r);
      } finally {
         try {
            // A failure while closing is ignored, so it never hides the parsed list.
            r.close();
         } catch (IOException ignore) {
         }
      }
   }
   
   public List<RiskScenarioITF> getScenariosFromReader(Reader reader) {
      List<RiskScenarioITF> scenarios = new ArrayList<RiskScenarioITF>();
      BufferedReader br = new BufferedReader(reader);
      try {
         String line;
         while ((line = br.readLine()) != null) {
            RiskScenarioITF rs = getRiskScenario(line);
            if (rs != null) {
               scenarios.add(rs);
            }
         }
      } catch (IOException e) {
         // On a read error the scenarios parsed so far are still returned; parsing exceptions are
         // not caught here.
         Directory.getInstance().getIaAdapter().logMessage
             ("Error: " + e.getLocalizedMessage());
      }
      RiskScenarioITF[] rsArray = 
         scenarios.toArray(new RiskScenarioITF[scenarios.size()]);
      // Arrays.sort is stable on objects, so scenarios with equal ids keep their file order.
      Arrays.sort(rsArray, new ScenarioIdComparator(this));
      // The returned list is fixed-size and cannot be added to.
      return Arrays.asList(rsArray);
   }
   
}
