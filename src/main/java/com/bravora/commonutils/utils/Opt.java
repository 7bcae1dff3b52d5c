package com.bravora.commonutils.utils;

import java.util.function.Function;

/**
 * A value that may be absent, for chains over nullable getters.
 */
public final class Opt<T> {

    private static final Opt<?> EMPTY = new Opt<>(null);

    private final T value;

    private Opt(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Opt<T> ofNullable(T value) {
        return value == null ? (Opt<T>) EMPTY : new Opt<>(value);
    }

    /**
     * For a value that is known not to be null.
     */
    public static <T> Opt<T> of(T value) {
        if (value == null) {
            throw new NullPointerException("Opt.of(null)");
        }
        return new Opt<>(value);
    }

    public <R> Opt<R> map(Function<? super T, ? extends R> mapper) {
        return value == null ? ofNullable(null) : ofNullable(mapper.apply(value));
    }

    public T get() {
        if (value == null) {
            throw new java.util.NoSuchElementException("No value present");
        }
        return value;
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }

    public void ifPresent(java.util.function.Consumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }

    /**
     * Takes a value (a result handed back later).
     */
    public interface Consumer<T> {

        void accept(T t);
    }
}
