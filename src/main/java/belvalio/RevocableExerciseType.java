/*
 * Enumerates exercise revocability as NONE, IRREVOCABLE and REVOCABLE with keys -1, 0 and 1. Each
 * value carries a display tag and a config column tag. Keys convert to and from strings for the
 * native value, and readResolve maps a deserialized key back to the shared constant through
 * fromInt.
 */
package belvalio;

import jfix.TwsEnum;

import mivalia.INative;
import mivalia.IReadResolvable;

import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;

public class RevocableExerciseType extends TwsEnum implements
      IReadResolvable, INative
{
    /**
     * NONE has a null exchange string and shares the irrevocable config tag.
     */
    public static RevocableExerciseType NONE = new RevocableExerciseType(-1, null, TagConstants.EXERCISE_NONE, TagConstants.IRREVOCABLE_CONFIG);
    public static RevocableExerciseType IRREVOCABLE = new RevocableExerciseType(0, "0", TagConstants.EXERCISE_IRREVOCABLE, TagConstants.IRREVOCABLE_CONFIG);
    public static RevocableExerciseType REVOCABLE = new RevocableExerciseType(1, "1", TagConstants.EXERCISE_REVOCABLE, TagConstants.REVOCABLE_CONFIG);
    
    public static RevocableExerciseType[] ALL = new RevocableExerciseType[] {NONE, IRREVOCABLE, REVOCABLE};
    
    private final ColumnTag m_configTag;

    public static RevocableExerciseType fromInt(int val) {
        return lookup(ALL, NONE, val);
    }

    public ColumnTag getConfigTag()
    {
        return m_configTag;
    }

    public RevocableExerciseType(int typ, String exchange, ColumnTag tag, ColumnTag ct )
    {
        super(typ, exchange, tag.getName());
        m_configTag = ct;
    }

    @Override
    public Object readResolve()
    {
        return fromInt(getKey());
    }

    /**
     * Returns the key as text, for example "1" for REVOCABLE. findByKey reverses this conversion.
     */
    @Override
    public String getNativeValue() {
        return String.valueOf(getKey());
    }

    /**
     * A non-numeric string makes Integer.parseInt throw NumberFormatException.
     */
    public static RevocableExerciseType findByKey(final String key) {
        return fromInt(Integer.parseInt(key));
    }
    
    /**
     * Treats null the same as NONE.
     */
    public static boolean isNone(final RevocableExerciseType t)
    {
        return (t == null || t == NONE);
    }
}
