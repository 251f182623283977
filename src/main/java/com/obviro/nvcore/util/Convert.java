/*
 * Formats bit and byte sizes and object arrays as display strings. Each size formatter is one
 * shared function instance, handed out as a function object or used by the long overloads, which
 * box the value and apply it.
 */
package com.obviro.nvcore.util;

import com.obviro.nvcore.function.IFunction;

import java.text.DecimalFormat;
import java.util.Formatter;

public class Convert {

   public static BitsToDisplayFunc bitsToDisplayString() {
      return BitsToDisplayFunc.instance;
   }

   public static String bitsToDisplayString(final long size) {
      return BitsToDisplayFunc.instance.apply(Long.valueOf(size));
   }

   public static BytesToDisplayFunc bytesToDisplayString() {
      return BytesToDisplayFunc.instance;
   }

   public static String bytesToDisplayString(final long size) {
      return BytesToDisplayFunc.instance.apply(Long.valueOf(size));
   }

   /**
    * @param array
    *           Any array od java objects
    * @return
    */
   public static String printArrayToString(final Object[] array) {
      // Uses a comma as the default separator.
      return printArrayToString(array, ",");
   }

   /**
    * @param array
    *           Any array od java objects
    * @param seperator
    *           Use deliminer to print array to string
    * @return
    */
   public static String printArrayToString(final Object[] array,
         final String seperator) {
      // Every element is followed by the separator, the last one too, so {1,2} gives "1,2,". A
      // null array returns null and an empty array returns an empty string.
      if (array != null) {
         final Formatter f = new Formatter();

         for (final Object o : array) {
            f.format("%s%s", String.valueOf(o), seperator);
         }
         try {
            return f.toString();
         }
         finally {
            f.close();
         }
      }

      return null;
   }

   /**
    * Uses decimal units: the size is rounded to whole gigabits or megabits, or else shown as raw
    * bits.
    */
   public static class BitsToDisplayFunc implements IFunction<Long, String> {
      final static BitsToDisplayFunc instance = new BitsToDisplayFunc();

      /** Constant for one kilobit. */
      public final static long ONE_KBIT = 1000;
      /** Constant for one megabit. */
      public final static long ONE_MBIT = 1000000;
      /** Constant for one gigabit. */
      public final static long ONE_GBIT = 1000000000;

      @Override
      public String apply(final Long size) {
         // Bits
         long round;
         String displaySize;
         // Rounding moves a value to the larger unit once it reaches half of that unit:
         // 500,000,000 rounds to 1 and shows "1G", while 499,999 rounds to 0 for both units and
         // shows "499999b". A null size throws NullPointerException.
         if ((round = Math.round(size.doubleValue() / ONE_GBIT)) > 0) {
            displaySize = String.valueOf(round) + "G";
         }
         else if ((round = Math.round(size.doubleValue() / ONE_MBIT)) > 0) {
            displaySize = String.valueOf(round) + "M";
         }
         else {
            displaySize = String.valueOf(size) + "b";
         }
         return displaySize;
      }

   }

   /**
    * Uses binary units (1024-based) with up to two decimals.
    */
   public static class BytesToDisplayFunc implements IFunction<Long, String> {
      final static BytesToDisplayFunc instance = new BytesToDisplayFunc();

      /** Constant for one kilobyte. */
      private final static long ONE_KB = 1024;
      /** Constant for one megabyte. */
      private final static long ONE_MB = 1048576;
      /** Constant for one gigabyte. */
      private final static long ONE_GB = 1073741824;

      @Override
      public String apply(final Long size) {
         double number = size;
         String units = "bytes";
         // The comparisons are strict, so exactly 1024 stays in bytes and shows "1024.0 bytes",
         // while 1536 gives "1.5 KB".
         if (size > ONE_GB) {
            number = size / (double) ONE_GB;
            units = "GB";
         }
         else if (size > ONE_MB) {
            number = size / (double) ONE_MB;
            units = "MB";
         }
         else if (size > ONE_KB) {
            number = size / (double) ONE_KB;
            units = "KB";
         }

         if (size > ONE_KB) {
            // "#.##" keeps at most two decimals and drops trailing zeros, so 1,610,612,736 gives
            // "1.5 GB". The decimal separator follows the default locale.
            final DecimalFormat fmt = new DecimalFormat("#.##");
            return fmt.format(number) + " " + units;
         }
         else {
            // Sizes of 1024 or less print the raw double, so 10 shows "10.0 bytes".
            return number + " " + units;
         }
      }

   }
}
