/*
 * A source of random ints. Default forwards each nextBits call to a single source made at class
 * load, which PlatformSupport.current makes as a PlatformRandom.
 */
package random;

import platform.PlatformSupport;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public abstract class RandomSource {
   /**
    * Declared before defaultImpl. This is harmless because Default reads getDefault() only when
    * nextBits runs.
    */
   public static final Default Default = new Default(null);
   private static final RandomSource defaultImpl = PlatformSupport.current.defaultRandom();

   public static final RandomSource getDefault() {
      return defaultImpl;
   }

   public abstract int nextBits();

   public static final class Default extends RandomSource implements Serializable {

      private Default() {
      }

      public Default(DefaultConstructorMarker marker) {
         this();
      }

      @Override
      public int nextBits() {
         // Looks up the shared source on every call, so Default holds no state of its own.
         return RandomSource.getDefault().nextBits();
      }
   }
}
