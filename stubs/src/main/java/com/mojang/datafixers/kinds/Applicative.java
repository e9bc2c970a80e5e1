// Stand-in for DataFixerUpper's Applicative.
package com.mojang.datafixers.kinds;

import java.util.List;
import java.util.function.Function;

public interface Applicative<F> {
    <R> App<F, R> ap(List<App<F, ?>> fields, Function<Object[], R> build);
}
