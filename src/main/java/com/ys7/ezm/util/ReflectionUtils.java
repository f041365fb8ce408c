package com.ys7.ezm.util;

import java.lang.reflect.Field;

public class ReflectionUtils {

    /**
     * Sets a (private) field declared by the object's class or one of its superclasses.
     */
    public static void setFieldValue(Object target, String fieldName, Object value)
            throws NoSuchFieldException, IllegalAccessException {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException ignore) {
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
