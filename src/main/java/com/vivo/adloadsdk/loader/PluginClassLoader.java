/*
 * Loads plugin classes from the plugin apk, trying its own dex before the parent loader, the
 * reverse of the usual parent-first order. It can refuse a class by name when that class is in
 * blockedClasses and the interceptor agrees. allowedPrefixes is filled by
 * BaseLauncher.createClassLoader and read only through matchesAllowedPrefix.
 */
package com.vivo.adloadsdk.loader;

import app.crypto.strings.StringDecryptor;

import com.vivo.adloadsdk.LightApp;

import dalvik.system.DexClassLoader;

import java.util.List;

public class PluginClassLoader extends DexClassLoader {
    private List<String> allowedPrefixes;
    /**
     * The interceptor is read once from the LightApp singleton when the loader is constructed, and
     * later changes there do not reach this loader.
     */
    private LightApp.ClassLoadInterceptor classLoadInterceptor = LightApp.getInstance().getClassLoadInterceptor();
    private int interceptFlags;
    private List<String> blockedClasses;

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public void setAllowedPrefixes(List<String> allowedPrefixes) {
        this.allowedPrefixes = allowedPrefixes;
    }

    /**
     * A null or empty prefix list matches nothing. Otherwise a single prefix that starts the class
     * name gives true.
     */
    public boolean matchesAllowedPrefix(String className) {
        if (allowedPrefixes != null && allowedPrefixes.size() > 0) {
            for (int i = 0; i < allowedPrefixes.size(); i++) {
                if (className.startsWith(allowedPrefixes.get(i))) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public String findLibrary(String name) {
        return super.findLibrary(name);
    }

    @Override
    public Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        // Both the interceptor and blockedClasses must be non-null. Then a class is refused only
        // when it is listed and intercept returns true for it with interceptFlags.
        if (classLoadInterceptor != null && blockedClasses != null) {
            if (blockedClasses.contains(className) && classLoadInterceptor.intercept(className, interceptFlags)) {
                throw new ClassNotFoundException(StringDecryptor.decryptToString(new byte[]{}, 204) + className + StringDecryptor.decryptToString(new byte[]{}, 193));
            }
        }

        // Classes are tried as already loaded, then from this loader's own dex, and only then
        // through the parent via super.loadClass. Any exception from findClass is swallowed, so a
        // class missing here still gets the parent lookup.
        Class<?> clazz = findLoadedClass(className);
        if (clazz == null) {
            try {
                clazz = findClass(className);
            } catch (Exception ignored) {
                // use super loadClass
            }
        }

        return clazz != null ? clazz : super.loadClass(className, resolve);
    }
}
