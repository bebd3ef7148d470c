/*
 * Null-tolerant reflection helpers: findMethod looks up a Method and invokeMethod calls it. Both
 * print the stack trace and return null on failure instead of throwing checked exceptions.
 */
package ads.bidding.helper;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {
    public static Object invokeMethod(Object instance, Method method, boolean isStatic, Object... args) {
        // A null instance returns null even for a static method, so static calls still need a
        // non-null receiver.
        if (instance == null || method == null) {
            return null;
        }
        try {
            // Only non-static methods are made accessible, which matches findMethod's use of
            // getDeclaredMethod, since that can return private members.
            if (!isStatic && !method.isAccessible()) {
                method.setAccessible(true);
            }
            return method.invoke(instance, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (InvocationTargetException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public static Method findMethod(Class<?> clazz, String name, boolean isStatic, Class<?>... classes) {
        if (clazz != null && !TextUtils.isEmpty(name)) {
            try {
                // getMethod sees public methods, inherited ones included. getDeclaredMethod sees
                // only this class's own methods, of any access.
                return isStatic ? clazz.getMethod(name, classes) : clazz.getDeclaredMethod(name, classes);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
