package com.ib.jolt.util;

/**
	Static shortcut methods on Object.
*/
@Deprecated
@DontObfuscate
public class Objects {

/**
	Convenience method which performs
<pre>
	if o1 == null {
		return o2 == null
	} else
		return o1.equals(o2)
</pre>
	@param o1
		comparison value #1
	@param o2
		comparison value #2
	@return true if equals
*/
public static boolean equals(Object o1, Object o2) {
	// A null o1 is equal only to a null o2. Otherwise o1's equals decides.
	return o1 == null ? o2 == null : o1.equals(o2);
}

/**
	Calculate hash code for multiple fields (recipe of {@link java.util.Arrays#hashCode(Object[])}):
	h = 1, etc.
<pre>
	h = 31 * h + hashCode(e);
</pre>
*/
public static int hash(Object... fieldsToRegister) {
	// No arguments or a null array give 1, and a single null gives 31. The arithmetic wraps
	// silently on int overflow.
	int h = 1;
	if (fieldsToRegister != null) {
		for (Object e : fieldsToRegister) {
			h = 31 * h + hashCode(e);
		}
	}
	return h;
}

/**
	Calculate hashcode for a single object
	@param o
		object
	@return 0 if null, o.hashCode otherwise
*/
public static int hashCode(Object o) {
	return o == null ? 0 : o.hashCode();
}

/**
	Safely returns result of object's toString call or "null"
		@param o
			potentially null object
		@return "null" if o was null, o.toString() otherwise
*/
public static String toString(Object o) {
	// A null object gives the four-character text "null", matching String.valueOf.
	return toString(o, "null");
}

/**
	Safely returns result of object's toString call or nullValue
		@param o
			potentially null object
		@param nullValue
			string to return if object is null
		@return nullValue if o was null, o.toString() otherwise
*/
public static String toString(Object o, String nullValue) {
	return o == null ? nullValue : o.toString();
}

}
