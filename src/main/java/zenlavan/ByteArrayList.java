/*
 * Growable byte buffer: bytes are appended at the end, and the backing array grows when full,
 * while the static helpers compare byte prefixes and suffixes. MetricReader appends chunks into it
 * and, after trimToSize, takes the backing array as the exact result.
 */
package zenlavan;

import com.ib.jolt.util.DontObfuscate;

@DontObfuscate
public class ByteArrayList {
	// -----STATUS-----
	/** the list as an array */
	private transient byte[] buffer;
	/** the number of bytes in use */
	private int size;

	// -----CONSTRUCTOR-----
	public ByteArrayList(final int cap) {
		if (cap < 0)
			throw new IllegalArgumentException("Illegal Capacity: " + cap);
		buffer = new byte[cap];
	}

	public ByteArrayList() {
		this(512);
	}

	/**
	 * Trims the buffer to approximately the current contents
	 */
	public void trimToSize() {
		final int cap = buffer.length;
		// After this the backing array length equals size, which is what lets getBackArray return
		// exactly the stored bytes.
		if (size < cap) {
			final byte[] oldbuffer = buffer;
			buffer = new byte[size];
			System.arraycopy(oldbuffer, 0, buffer, 0, size);
		}
	}

	/**
	 * Makes sure the array has space for <code>cap</code> elements. May
	 * increase the array size by more then just the required size.
	 */
	public void ensureCapacity(final int cap) {
		final byte[] oldbuffer = buffer;
		final int oldcap = oldbuffer.length;
		if (cap > oldcap) {
			// Grows by about half plus one so that repeated single-byte adds copy rarely: 512
			// becomes 769, and if that is still short the requested capacity is used.
			int newcap = oldcap * 3 / 2 + 1;
			if (newcap < cap)
				newcap = cap;
			buffer = new byte[newcap];
			System.arraycopy(oldbuffer, 0, buffer, 0, size);
		}
	}

	public void add(final byte[] newbuff, final int avail) {
		// Copies at most avail bytes from the start of newbuff, never more than its length.
		final int length = Math.min(newbuff.length, avail);
		ensureCapacity(size + length);
		System.arraycopy(newbuff, 0, buffer, size, length);
		size += length;
	}

	public void add(final byte newbyte) {
		ensureCapacity(size + 1);
		buffer[size++] = newbyte;
	}

	public int getSize() {
		return size;
	}

	public byte[] getBackArray() {
		return buffer;
	}

	public boolean endsWith(final byte[] suffix) {
		// Compares the suffix against the stored bytes ending at size, not at the array end; a
		// suffix longer than size gives a negative offset and false.
		return startsWith(buffer, suffix, size - suffix.length);
	}

	public static byte[] subArray(final byte[] whole, final int first,
			final int last) {
		final byte[] sub = new byte[last - first];
		for (int i = first, j = 0; i < last; i++, j++)
			sub[j] = whole[i];
		return sub;
	}

	public static boolean startsWith(final byte[] source, final byte[] prefix) {
		return startsWith(source, prefix, 0);
	}

	public static boolean startsWith(final byte[] source, final byte[] prefix,
			final int srcofs) {
		if (srcofs < 0) {
			return false;
		}
		int ofs = srcofs;
		int c = 0;
		int length = prefix.length;
		// Rejects a prefix that would run past the end of source before any byte is compared.
		if (source.length - srcofs < length) {
			return false;
		}
		while (--length >= 0) {
			if (source[ofs++] != prefix[c++]) {
				return false;
			}
		}
		return true;
	}

	public static boolean endsWith(final byte[] source, final byte[] suffix) {
		return startsWith(source, suffix, source.length - suffix.length);
	}

}
