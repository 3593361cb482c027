/*
 * Reads the type argument of the direct superclass by reflection. It works only when T is a plain
 * class, because a parameterized T such as List<String> is not a Class and the cast fails.
 */
package com.braleno.sdk.parsing;

import java.lang.reflect.ParameterizedType;

/**
 * Subclass it anonymously, as in new TypeCapture&lt;Void&gt;(){}, to read T at run time.
 */
public abstract class TypeCapture<T> {
    @SuppressWarnings("unchecked")
    public Class<T> getTypeClass() {
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
