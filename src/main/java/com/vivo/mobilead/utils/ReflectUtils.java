package com.vivo.mobilead.utils;

import java.lang.reflect.Method;

/**
 * Reflection for the plugin-first facades: builds and calls the classes that a downloaded plugin
 * brings (or that are named at run time). Failures are thrown to the callers, which catch them.
 */
public class ReflectUtils {

    public static Object newInstance(String className) throws Exception {
        return Class.forName(className).getConstructor().newInstance();
    }

    public static Object newInstance(Class<?> clazz, Class<?>[] types, Object[] args) throws Exception {
        // A null types array means the no-argument constructor; args must then be null or empty.
        return clazz.getConstructor(types != null ? types : new Class<?>[0]).newInstance(args);
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        // The method is looked up on the target's run-time class; target must not be null.
        return findMethod(target.getClass(), name, types).invoke(target, args);
    }

    public static Object invokeStaticMethod(Class<?> clazz, String name, Class<?>[] types, Object[] args) throws Exception {
        // The null receiver means the method found must be static, or invoke throws.
        return findMethod(clazz, name, types).invoke(null, args);
    }

    /** A public method (inherited ones too), else one the class itself declares, made accessible. */
    private static Method findMethod(Class<?> clazz, String name, Class<?>[] types) throws NoSuchMethodException {
        Class<?>[] parameterTypes = types != null ? types : new Class<?>[0];
        try {
            // getMethod sees only public methods, inherited ones included; the fallback
            // getDeclaredMethod sees private ones of this class only, not of a superclass.
            return clazz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            Method method = clazz.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        }
    }
}
