// Stand-in for Minecraft's RandomSource (over java.util.Random).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    float nextFloat();
    double nextDouble();
    static RandomSource create() { return create(new Random().nextLong()); }

    /**
     * Only nextFloat and nextDouble exist here, while Minecraft's RandomSource also offers
     * nextInt, nextBoolean and other draws.
     */
    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            public float nextFloat() { return random.nextFloat(); }
            public double nextDouble() { return random.nextDouble(); }
        };
    }
}
