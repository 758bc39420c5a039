package platform;

import random.PlatformRandom;
import random.RandomSource;

/**
 * What this platform offers; current is the one in use.
 */
public class PlatformSupport {
   public static final PlatformSupport current = new PlatformSupport();

   public RandomSource defaultRandom() {
      return new PlatformRandom();
   }
}
