// Stand-in for DataFixerUpper: a value that is either a left or a right.
package com.mojang.datafixers.util;

import java.util.function.Function;

/**
 * One final class with a flag, unlike DataFixerUpper's Left and Right subclasses; it lacks
 * accessors such as left().
 */
public final class Either<L, R> {
    private final L left;
    private final R right;
    private final boolean isLeft;

    private Either(L left, R right, boolean isLeft) {
        this.left = left;
        this.right = right;
        this.isLeft = isLeft;
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(value, null, true);
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Either<>(null, value, false);
    }

    public <C> C map(Function<? super L, ? extends C> l, Function<? super R, ? extends C> r) {
        return isLeft ? l.apply(left) : r.apply(right);
    }

    public <C> Either<L, C> mapRight(Function<? super R, ? extends C> r) {
        return isLeft ? left(left) : right(r.apply(right));
    }

    @Override
    public String toString() {
        return (isLeft ? "Left[" + left : "Right[" + right) + "]";
    }
}
