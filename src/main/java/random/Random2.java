package random;

import platform.PlatformSupport;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public abstract class Random2 {
   /**
    * Declared before defaultImpl. This is harmless because Default2 reads getDefault() only when
    * nextBits runs.
    */
   public static final Default2 Default = new Default2((DefaultConstructorMarker)null);
   private static final Random2 defaultImpl = PlatformSupport.current.defaultRandom();

   public static final Random2 getDefault() {
      return defaultImpl;
   }

   public abstract int nextBits();

   /**
    * Every call delegates to the platform instance, so this object has no state to serialize.
    */
   public static final class Default2 extends Random2 implements Serializable {

      private Default2() {
      }

      /**
       * The marker argument is ignored.
       */
      public Default2(DefaultConstructorMarker marker) {
         this();
      }

      @Override
      public int nextBits() {
         return Random2.getDefault().nextBits();
      }
   }
}
