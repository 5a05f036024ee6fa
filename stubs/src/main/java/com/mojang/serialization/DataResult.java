// Stand-in for DataFixerUpper: the result of encoding or decoding, a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R result;
    private final String message;

    private DataResult(R result, String message) {
        this.result = result;
        this.message = message;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message.get());
    }

    public Optional<R> result() {
        return message == null ? Optional.ofNullable(result) : Optional.empty();
    }

    public Optional<PartialResult<R>> error() {
        return message == null ? Optional.empty() : Optional.of(new PartialResult<>(message));
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return message == null ? success(function.apply(result)) : new DataResult<>(null, message);
    }

    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
        return message == null ? function.apply(result) : new DataResult<>(null, message);
    }

    /**
     * allowPartial is ignored, as results here hold no partial value; DataFixerUpper returns the
     * partial value instead of throwing when it is allowed and present.
     */
    public R getOrThrow(boolean allowPartial, Consumer<String> onError) {
        if (message == null) return result;
        onError.accept(message);
        throw new RuntimeException(message);
    }

    // Stand-in helpers: getOrFail gives the value or throws a Failure that attempt turns back into an error.
    public R getOrFail() {
        if (message != null) throw new Failure(message);
        return result;
    }

    public static <R> DataResult<R> attempt(Supplier<R> body) {
        try {
            return success(body.get());
        } catch (Failure failure) {
            return new DataResult<>(null, failure.getMessage());
        }
    }

    public record PartialResult<R>(String message) {
    }

    private static final class Failure extends RuntimeException {
        Failure(String message) {
            super(message, null, false, false);
        }
    }
}
