/*
 * Describes a generic type built at runtime, such as raw List.class with arguments {Bean.class}
 * standing for List<Bean>, so Gson can be told a list's element type. getOwnerType returns null,
 * meaning the type has no enclosing type.
 */
package com.selviro.ysframework.userful;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型类型（如 List&lt;T&gt;），供 Gson 按元素类型解析列表
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class<?> raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class<?> raw, Type[] args) {
        this.raw = raw;
        // A null argument array is replaced by an empty one, so getActualTypeArguments never
        // returns null.
        this.args = args != null ? args : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args;
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
