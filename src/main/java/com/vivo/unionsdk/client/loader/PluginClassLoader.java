/*
 * A DexClassLoader that can delegate to a second loader. Names under one fixed prefix go straight
 * to the fallback, and any other name that fails here is retried there. With no fallback set, a
 * failed load is rethrown as ClassNotFoundException.
 */
package com.vivo.unionsdk.client.loader;

import app.crypto.strings.ByteDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

public class PluginClassLoader extends DexClassLoader {
   private ClassLoader fallbackLoader;

   public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
      super(dexPath, optimizedDirectory, librarySearchPath, parent);
   }

   public void setFallbackLoader(ClassLoader loader) {
      this.fallbackLoader = loader;
   }

   // Classes under the shared prefix always come from the fallback loader.
   @Override
   public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
      // The prefix route applies only when a fallback is set and the name is non-empty; the
      // resolve flag is not passed on.
      if (this.fallbackLoader != null && !TextUtils.isEmpty(name) && name.startsWith(ByteDecoder.decode(new byte[]{}, 96))) {
         return this.fallbackLoader.loadClass(name);
      } else {
         Class loadedClass = null;
         try {
            loadedClass = super.loadClass(name, resolve);
         } catch (Throwable e) {
            String prefix = ByteDecoder.decode(new byte[]{}, 21);
            String message = prefix + name;
            LOG.d(ByteDecoder.decode(new byte[]{}, 159), message);
            if (this.fallbackLoader == null) {
               // The original failure is kept as the cause.
               throw new ClassNotFoundException(name, e);
            }
            loadedClass = this.fallbackLoader.loadClass(name);
         }

         return loadedClass;
      }
   }
}
