/*
 * Builds a ParameterizedType for List<T> whose element class is given at run time, e.g. new
 * ListTypeToken<>(String.class) stands for List<String>.
 */
package com.nordatra.base.utils.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The type List&lt;T&gt; for an element class known only at run time.
 */
public class ListTypeToken<T> implements ParameterizedType {

    private final Class<T> elementClass;

    public ListTypeToken(Class<T> elementClass) {
        this.elementClass = elementClass;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{elementClass};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        // List is a top-level type, so it has no owner.
        return null;
    }
}
