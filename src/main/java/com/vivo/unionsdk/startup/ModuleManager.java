/*
 * Keeps one process-wide list of startup modules, which addModule fills and initModules
 * initializes in insertion order.
 */
package com.vivo.unionsdk.startup;

import app.crypto.strings.ByteDecoder;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

public class ModuleManager {
    private List<StartupModule> modules = new ArrayList<>();

    /**
     * The holder class delays creating the instance until getInstance is first called, and JVM
     * class initialization creates it only once.
     */
    private static class InstanceHolder {
        private static final ModuleManager INSTANCE = new ModuleManager();
    }

    private ModuleManager() {
    }

    public static ModuleManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void addModule(StartupModule module) {
        modules.add(module);
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect later initModules runs.
     */
    public List<StartupModule> getModules() {
        return modules;
    }

    public void initModules(Context context) {
        for (StartupModule module : modules) {
            try {
                // Catching Throwable keeps one module's failure, even an Error, from stopping the
                // modules after it.
                module.init(context);
            } catch (Throwable e) {
                LOG.e(ByteDecoder.decode(new byte[]{}, 176), ByteDecoder.decode(new byte[]{}, 185), e);
                CrashReporter.getInstance().report(e, false);
            }
        }
    }
}
