// Stand-in for DataFixerUpper's Products.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function8;
import java.util.List;

@SuppressWarnings("unchecked")
public final class Products {
    public record P4<F, T1, T2, T3, T4>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4) {
        public <R> App<F, R> apply(Applicative<F> in, Function4<T1, T2, T3, T4, R> fn) {
            // This collects the fields into one list for ap, while DataFixerUpper's P4 passes them
            // to the applicative's apply4.
            return in.ap(List.of(t1, t2, t3, t4), a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]));
        }
    }

    public record P8<F, T1, T2, T3, T4, T5, T6, T7, T8>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4,
            App<F, T5> t5, App<F, T6> t6, App<F, T7> t7, App<F, T8> t8) {
        public <R> App<F, R> apply(Applicative<F> in, Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> fn) {
            return in.ap(List.of(t1, t2, t3, t4, t5, t6, t7, t8),
                    a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7]));
        }
    }
}
