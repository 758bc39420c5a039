package random;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public final class PlatformRandom extends AbstractRandom {
   private final ImplStorage implStorage = new ImplStorage();

   /**
    * A null from implStorage is rejected before it is returned.
    */
   @Override
   public Random getRandom() {
      Random random = this.implStorage.get();
      Intrinsics.checkNotNullExpressionValue(random, "implStorage.get()");
      return random;
   }
}
