package com.vivo.mobilead.antifraud.log;

import java.lang.reflect.Field;

/**
 * Reads a class's fields by reflection.
 */
public final class ReflectUtil {
    private ReflectUtil() {
    }

    public static Field[] getFields(String className) throws ClassNotFoundException {
        // Loads and initializes the class; the result includes private fields but not inherited
        // ones.
        return Class.forName(className).getDeclaredFields();
    }

    /** Value of a static field. */
    public static Object getFieldValue(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        // The null receiver works only for static fields; an instance field throws here.
        return field.get(null);
    }
}
