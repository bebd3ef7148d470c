/*
 * Reads the calling app's own installed package file and collects its activities, receivers,
 * services, a list of names and application meta data into a ConfigRegistry. parse builds a loader
 * object by reflection and calls its load method on the file at ApplicationInfo.sourceDir. It then
 * reads five fields from the returned object and passes each one to an add helper. The constructor
 * and method signatures differ below API 21, so each branch uses a matching argument list. Any
 * reflective failure is caught in parse and logged, and parse then returns null rather than a
 * partly filled registry.
 */
package com.vivo.unionsdk.config2;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class PackageReader {

    /**
     * Returns null when the package cannot be resolved or when any reflective step throws, so
     * callers must check for null.
     */
    public static ConfigRegistry parse(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (appInfo == null) {
            return null;
        }

        ConfigRegistry configRegistry = null;
        try {
            configRegistry = new ConfigRegistry();

            // Below 21 the loader's constructor takes the file path, and the load method takes
            // File, path, DisplayMetrics and flags. From 21 on, the constructor has no arguments
            // and the load method takes File and flags.
            boolean isApiLessThan21 = Build.VERSION.SDK_INT < 21;

            Object loader = null;
            Method loadMethod = null;
            // Null type and argument arrays make newInstance use the no-argument constructor.
            loader = newInstance(StringDecryptor.decryptToString(new byte[]{}, 106),
                    isApiLessThan21 ? new Class[]{String.class} : null,
                    isApiLessThan21 ? new Object[]{appInfo.sourceDir} : null);

            if (isApiLessThan21) {
                loadMethod = findDeclaredMethod(loader, ByteDecoder.decode(new byte[]{}, 81),
                        File.class, String.class, DisplayMetrics.class, int.class);
            } else {
                loadMethod = findDeclaredMethod(loader, StringDecryptor.decryptToString(new byte[]{}, 186),
                        File.class, int.class);
            }

            Object packageObject = null;
            if (isApiLessThan21) {
                // Default display metrics fill the older load signature; the flags argument is 0
                // in both branches.
                DisplayMetrics metrics = new DisplayMetrics();
                metrics.setToDefaults();
                packageObject = loadMethod.invoke(loader, new File(appInfo.sourceDir),
                        appInfo.sourceDir, metrics, 0);
            } else {
                packageObject = loadMethod.invoke(loader, new File(appInfo.sourceDir), 0);
            }

            // Each lookup uses getDeclaredField on the returned object's runtime class, so the
            // field must be declared on that class itself, not on a superclass. A missing field
            // throws NoSuchFieldException, and parse then returns null.
            Field activitiesField = findField(packageObject, ByteDecoder.decode(new byte[]{}, 225));
            Field receiversField = findField(packageObject, StringDecryptor.decryptToString(new byte[]{}, 40));
            Field servicesField = findField(packageObject, ByteDecoder.decode(new byte[]{}, 18));
            Field namesField = findField(packageObject, ByteDecoder.decode(new byte[]{}, 167));
            Field metaDataField = findField(packageObject, StringDecryptor.decryptToString(new byte[]{}, 129));

            // One helper serves both activities and receivers; the boolean only decides which
            // registry list gets each entry.
            addActivities(configRegistry, activitiesField.get(packageObject), false);
            addActivities(configRegistry, receiversField.get(packageObject), true);
            addServices(configRegistry, servicesField.get(packageObject));
            // If a field holds another type, these casts throw ClassCastException, which the catch
            // below turns into a null result.
            addNames(configRegistry, (ArrayList<String>) namesField.get(packageObject));
            addMetaData(configRegistry, (Bundle) metaDataField.get(packageObject));
        } catch (Exception e) {
            LOG.e(StringDecryptor.decryptToString(new byte[]{}, 88), ByteDecoder.decode(new byte[]{}, 42), e);
            return null;
        }

        return configRegistry;
    }

    /**
     * Unlike findField, getField also finds inherited fields, but only public ones.
     */
    private static Field getPublicField(Object object, String name) throws NoSuchFieldException {
        Field activityInfoField = object.getClass().getField(name);
        activityInfoField.setAccessible(true);
        return activityInfoField;
    }

    /**
     * Each element must declare a field that holds an ActivityInfo and expose a public field that
     * holds its filters. The entry takes its name and theme from that info. A null list adds
     * nothing. isReceiver is unboxed, so passing null would throw NullPointerException.
     */
    private static void addActivities(ConfigRegistry configRegistry, Object objs,
                                      Boolean isReceiver) throws IllegalAccessException, NoSuchFieldException {
        ArrayList objList = (ArrayList) objs;
        if (objList == null) {
            return;
        }

        Iterator iterator = objList.iterator();

        while(iterator.hasNext()) {
            Object obj = iterator.next();
            Field activityInfoField = findField(obj, ByteDecoder.decode(new byte[]{}, 248));
            ActivityInfo activityInfo = (ActivityInfo)activityInfoField.get(obj);
            ActivityEntry activityEntry = new ActivityEntry(activityInfo.name);
            activityEntry.setTheme(activityInfo.theme);
            Field filtersField = getPublicField(obj, ByteDecoder.decode(new byte[]{}, 207));
            ArrayList<IntentFilter> filters = (ArrayList<IntentFilter>) filtersField.get(obj);
            // A null filter list leaves the entry with no filters.
            if (filters != null) {
                Iterator filterIterator = filters.iterator();
                while(filterIterator.hasNext()) {
                    IntentFilter intentFilter = (IntentFilter) filterIterator.next();
                    activityEntry.addIntentFilter(intentFilter);
                }
            }

            if (isReceiver) {
                configRegistry.addReceiver(activityEntry);
            } else {
                configRegistry.addActivity(activityEntry);
            }
        }
    }

    /**
     * Services keep only their class name from ServiceInfo; no theme or filters are read for them.
     */
    private static void addServices(ConfigRegistry configRegistry, Object objs) throws IllegalAccessException, NoSuchFieldException {
        ArrayList objList = (ArrayList)objs;
        if (objList == null) {
            return;
        }

        for (Object obj : objList) {
            Field serviceInfoField = findField(obj, ByteDecoder.decode(new byte[]{}, 48));
            ServiceInfo serviceInfo = (ServiceInfo) serviceInfoField.get(obj);
            ComponentEntry componentEntry = new ComponentEntry(serviceInfo.name);
            configRegistry.addService(componentEntry);
        }
    }

    /**
     * Each string becomes its own ComponentEntry, in list order.
     */
    private static void addNames(ConfigRegistry configRegistry, ArrayList<String> names) {
        if (names == null) {
            return;
        }
        for (String name : names) {
            ComponentEntry componentEntry = new ComponentEntry(name);
            configRegistry.addName(componentEntry);
        }
    }

    /**
     * A null bundle leaves the meta data the registry already holds unchanged.
     */
    private static void addMetaData(ConfigRegistry configRegistry, Bundle metaData) {
        if (metaData == null) {
            return;
        }
        configRegistry.setMetaData(metaData);
    }

    /**
     * A null parameterTypes selects the no-argument constructor, and a null args calls it with no
     * arguments, so the two arrays must both be null or both be non-null and match. For example,
     * the pre-21 call passes {String.class} and {sourceDir}.
     */
    private static Object newInstance(String className, Class<?>[] parameterTypes, Object[] args)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException  {
        Class<?> clazz = Class.forName(className);
        Constructor<?> constructor = null;
        if (parameterTypes == null) {
            constructor = clazz.getDeclaredConstructor();
        } else {
            constructor = clazz.getDeclaredConstructor(parameterTypes);
        }
        if (args == null) {
            return (Object)constructor.newInstance();
        }
        return (Object)constructor.newInstance(args);
    }

    /**
     * Searches only the methods declared on the object's runtime class, not inherited ones, and
     * makes the match accessible even if it is private.
     */
    private static Method findDeclaredMethod(Object object, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method declaredMethod = object.getClass().getDeclaredMethod(name, parameterTypes);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    /**
     * Makes the field accessible, so private fields of the loaded package object can be read.
     */
    private static Field findField(Object object, String fieldName) throws NoSuchFieldException {
        Field declaredField = object.getClass().getDeclaredField(fieldName);
        if (declaredField == null) {
            declaredField = object.getClass().getField(fieldName);
        }
        declaredField.setAccessible(true);
        return declaredField;
    }
}
