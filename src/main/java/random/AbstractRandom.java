package random;

import java.util.Random;

/**
 * A RandomSource whose values come from a java.util.Random.
 */
public abstract class AbstractRandom extends RandomSource {
   public abstract Random getRandom();

   @Override
   public int nextBits() {
      return this.getRandom().nextInt();
   }
}
