/*
 * Decodes big-endian integers, longs, floats, doubles and strings from byte arrays; the float and
 * double decoders reuse the integer ones and reinterpret the bits. The assertions run only when
 * enabled.
 */
package zenlavan;

import com.ib.jolt.util.DontObfuscate;

import java.io.UnsupportedEncodingException;

@DontObfuscate
public class XDRUtil {

   public static int getInteger(byte[] buffer) {
      assert ( buffer.length == 4 );
      int value = 0;
      for (int i = 0; i < 4; i++) {
         // Masking with 0xff stops sign extension; {0,0,1,2} gives 258.
         value = (value << 8) | (buffer[i] & 0xff);
      }
      return value;
   }

   public static long getLong(byte[] buffer) {
      assert (buffer.length == 8);
      long value = 0;
      int shift = 8 * 7;
      for (int i = 0; i < 8; i++) {
         // The first byte lands in the top 8 bits, shifted by 56.
         value |= ((long) buffer[i] & 0xff) << shift;
         shift -= 8;
      }
      return value;
   }

   /**
    * Reads a 4-byte length prefix followed by that many ASCII characters.
    */
   public static String getString(byte[] buffer) {
      assert (buffer.length % 4 == 0);
      // {0,0,0,3,'a','b','c',0} gives "abc"; padding after the length is ignored.
      int length = getInteger(new byte[] { buffer[0], buffer[1], buffer[2], buffer[3] });
      assert (buffer.length - 4 >= length);
      String value;
      try {
         value = new String(buffer, 4, length, "US-ASCII");
      } catch (UnsupportedEncodingException e) {
         // Falls back to the platform default charset.
         value = new String(buffer, 4, length);
      }
      return value;
   }

   public static String getStringFromFullText(byte[] buffer) {
      String value;
      try {
         // Decodes the whole buffer with no length prefix.
         value = new String(buffer, "US-ASCII");
      } catch (UnsupportedEncodingException e) {
         value = new String(buffer);
      }
      return value;
   }

   public static float getFloat(byte[] buffer) {
      assert (buffer.length == 4);
      int value = getInteger(buffer);
      // Bits 0x3F800000 decode to 1.0f.
      return Float.intBitsToFloat(value);
   }

   public static double getDouble(byte[] buffer) {
      assert (buffer.length == 8);
      long value = getLong(buffer);
      return Double.longBitsToDouble(value);
   }

}
