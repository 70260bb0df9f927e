package com.seldeno.next.common.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Makes the presenter and model that a screen names in its type arguments. */
class TUtil {

    /** A new instance of the index-th type argument of the nearest generic base, or null. */
    static <T> T getT(Object o, int index) {
        Class<?> cls = o.getClass();
        while (cls != null && cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index < args.length && args[index] instanceof Class) {
                    try {
                        @SuppressWarnings("unchecked")
                        T t = (T) ((Class<?>) args[index]).newInstance();
                        return t;
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }
}
