/*
 * Ten draws from RandomSource.Default must include more than five distinct values, a loose check
 * that the output varies.
 */
package random;

import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class RandomSourceTest {
    @Test
    public void defaultRandomGivesVaryingValues() {
        Set<Integer> values = new HashSet<>();
        for (int i = 0; i < 10; i++) values.add(RandomSource.Default.nextBits());
        assertTrue(values.size() > 5);
    }
}
