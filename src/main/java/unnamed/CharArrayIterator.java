/*
 * Iterates a char array in order, handing out primitive chars through Kotlin's CharIterator and
 * throwing NoSuchElementException past the end.
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlin.collections.CharIterator;
import kotlin.jvm.internal.Intrinsics;

public final class CharArrayIterator extends CharIterator {
   public int index;
   public final char[] array;

   public CharArrayIterator(char[] array) {
      super();
      Intrinsics.checkNotNullParameter(array, "array");
      this.array = array;
   }

   @Override
   public boolean hasNext() {
      return this.index < this.array.length;
   }

   @Override
   public char nextChar() {
      try {
         // The index is advanced before the access. If that access is out of range, the step is
         // undone, so index stays at array.length and hasNext keeps returning false.
         int current = this.index++;
         return this.array[current];
      } catch (ArrayIndexOutOfBoundsException e) {
         --this.index;
         throw new NoSuchElementException(e.getMessage());
      }
   }
}
