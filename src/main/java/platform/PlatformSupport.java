package platform;

import random.PlatformRandom;
import random.Random2;

/**
 * What this platform offers; current is the one in use.
 */
public class PlatformSupport {
   public static final PlatformSupport current = new PlatformSupport();

   public Random2 defaultRandom() {
      return new PlatformRandom();
   }
}
