package random;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public final class PlatformRandom extends AbstractRandom {
   private final ImplStorage implStorage = new ImplStorage();

   /**
    * A null from implStorage is rejected before the cast.
    */
   @Override
   public Random getRandom() {
      Object value = this.implStorage.get();
      Intrinsics.checkNotNullExpressionValue(value, "implStorage.get()");
      return (Random)value;
   }
}
