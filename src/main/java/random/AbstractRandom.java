package random;

import java.util.Random;

/**
 * A Random2 whose values come from a java.util.Random.
 */
public abstract class AbstractRandom extends Random2 {
   public abstract Random getRandom();

   @Override
   public int nextBits() {
      return this.getRandom().nextInt();
   }
}
