// Stand-in for DataFixerUpper's com.mojang.datafixers.kinds.Applicative.
package com.mojang.datafixers.kinds;

import java.util.List;
import java.util.function.Function;

public interface Applicative<F> {
    /** Combines the field parts into one; build receives the field values in order. */
    <R> App<F, R> ap(List<App<F, ?>> fields, Function<Object[], R> build);
}
