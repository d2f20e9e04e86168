/*
 * Defines the rounding choices NULL, ROUND, NEAREST and TRUNCATE with keys -1 to 2 and translated
 * names. Each one registers itself in a static map by key. getAll, forKey and readResolve all read
 * that map, while equality, hashing and ordering use the key alone.
 */
package belvalio;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;

import ji18n.Language;

import mivalia.ISetting;

public class RoundingType implements ISetting, Serializable, Comparable {
   /**
    * Must be declared before the constants, because each constructor puts itself into this map
    * during static initialization.
    */
   private static HashMap ROUNDING_TYPES = new HashMap();
   
    public static final RoundingType NULL = new RoundingType(-1,
            "None");

    public static final RoundingType ROUND = new RoundingType(0,
            "Round");

    public static final RoundingType NEAREST = new RoundingType(1,
            "Nearest");

    public static final RoundingType TRUNCATE = new RoundingType(2,
            "Truncate");

    private Integer m_key;

    /**
     * Transient, so a deserialized copy has no name until readResolve swaps in the registered
     * instance.
     */
    private transient String m_name;
    
   private RoundingType()
   {
   }

   public static Collection getAll() {
       return ROUNDING_TYPES.values();
   }

    public Integer getKey()
    {
        return m_key;
    }

    private RoundingType(int key, String name) {
        this(new Integer(key), name);
    }
    
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((m_key == null) ? 0 : m_key.hashCode());
        return result;
    }

    public boolean equals(Object obj) {
        if (this == obj)
         return true;
        if (obj == null)
         return false;
        if (getClass() != obj.getClass())
         return false;
        final RoundingType other = (RoundingType) obj;
        if (m_key == null) {
         if (other.m_key != null)
                return false;
        } else if (!m_key.equals(other.m_key))
         return false;
        return true;
    }

    private RoundingType(Integer key, String name) {
        m_key = key;
        // The name is translated once, when the class loads.
        m_name = Language.translate(name);
        ROUNDING_TYPES.put(m_key, this);
    }

    public String toString() {
        return m_name;
    }
    
   /**
    * Returns the registered instance for the key; an unknown key gives null.
    */
   public Object readResolve()
   {
        // make sure objects are identical
        return ROUNDING_TYPES.get(m_key);
   }
   
   public static Object forKey(int key)
   {
       return ROUNDING_TYPES.get(key);
   }

    /**
     * Orders by key, so NULL (-1) sorts before ROUND, NEAREST and TRUNCATE. An argument that is
     * not a RoundingType throws ClassCastException.
     */
    public int compareTo(Object obj){
        RoundingType tr2=((RoundingType)obj);
        return m_key.compareTo( tr2.getKey());
    }

}
