package random;

import runtime.NullChecks;

import java.util.Random;

public final class PlatformRandom extends AbstractRandom {
   private final ImplStorage implStorage = new ImplStorage();

   /**
    * A null from implStorage is rejected before the cast.
    */
   @Override
   public Random getRandom() {
      Object value = this.implStorage.get();
      NullChecks.checkNotNullValue(value, "implStorage.get()");
      return (Random)value;
   }
}
