/*
 * Builds a ParameterizedType for Map<K, V> whose classes are given at run time, e.g.
 * (String.class, Integer.class) stands for Map<String, Integer>.
 */
package com.nordatra.base.utils.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * The type Map&lt;K, V&gt; for key and value classes known only at run time.
 */
public class MapTypeToken<K, V> implements ParameterizedType {

    private final Class<K> keyClass;
    private final Class<V> valueClass;

    public MapTypeToken(Class<K> keyClass, Class<V> valueClass) {
        this.keyClass = keyClass;
        this.valueClass = valueClass;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // The order must be key first, then value, to match Map's type parameters.
        return new Type[]{keyClass, valueClass};
    }

    @Override
    public Type getRawType() {
        return Map.class;
    }

    @Override
    public Type getOwnerType() {
        // Map is a top-level type, so it has no owner.
        return null;
    }
}
