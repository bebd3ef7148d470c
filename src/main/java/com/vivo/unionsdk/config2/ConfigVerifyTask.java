/*
 * Checks an app's setup against a config asset. doTask reads the asset fully, parses it with
 * ManifestParser into a ComponentTable of expected entries, and reads the installed package with
 * PackageReader into a ConfigRegistry. It then runs each comparison in a fixed order. Every check
 * adds a message to the shared problems list instead of stopping, so one run reports all
 * mismatches together. logAndThrowProblems runs last, or early when a parse step fails, and turns
 * a non-empty list into an IllegalArgumentException.
 */
package com.vivo.unionsdk.config2;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置校验任务
 * 将 assets 中的配置与应用的组件、meta-data、资源进行比对, 存在问题时抛出 IllegalArgumentException。
 */
public class ConfigVerifyTask extends SafetyTask {
    /**
     * Collects one message per mismatch from every check. Messages appear in the order the checks
     * run in doTask, and within a check in the order of the table's lists.
     */
    private ArrayList<String> problems = new ArrayList<>();
    /**
     * Holds the application context, so the task keeps no reference to the caller's Activity or
     * Service.
     */
    private Context context;

    /**
     * 配置校验任务
     *
     * @param context {@link Context} 应用上下文
     */
    public ConfigVerifyTask(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Appends each problem followed by a separator, and uses a fallback text only when nothing was
     * appended. It always logs the wrapped text, but throws only when problems is non-empty. For
     * example, two problems give two separated entries in one exception message.
     */
    private void logAndThrowProblems() {
        StringBuilder errorMsg = new StringBuilder();

        for (String problem : problems) {
            errorMsg.append(problem + ByteDecoder.decryptToString(new byte[]{},206));
        }

        if (TextUtils.isEmpty(errorMsg.toString())) {
            errorMsg.append(ByteDecoder.decryptToString(new byte[]{},197));
        }

        final String message = StringDecryptor.decryptToString(new byte[]{},0)
                + errorMsg.toString()
                + StringDecryptor.decryptToString(new byte[]{},122);
        LOG.i(StringDecryptor.decryptToString(new byte[]{},60), message);
        // Logging happens even on a clean run; only a non-empty list raises.
        if (!problems.isEmpty()) {
            throw new IllegalArgumentException(StringDecryptor.decryptToString(new byte[]{},23)
                    + errorMsg.toString()
                    + StringDecryptor.decryptToString(new byte[]{},29));
        }
    }

    /**
     * Compares required meta-data from the table with the app's Bundle. If the Bundle is null,
     * every required name is reported. If the app's value is empty, the name counts as missing. An
     * empty expected value accepts any non-empty app value. For example, expected "" and actual
     * "x" passes, while expected "a" and actual "b" is reported as a mismatch.
     */
    private void checkBundleValues(final ComponentTable table, final ConfigRegistry registry) {
        ArrayList<ComponentEntry> requiredValues = table.getMetaData();
        Bundle manifestAddVal = registry.getMetaData();
        // When nothing is required, returns before a null Bundle can be reported.
        if (requiredValues.isEmpty()) {
            return;
        }

        if (manifestAddVal == null) {
            for (ComponentEntry entry : requiredValues) {
                problems.add(StringDecryptor.decryptToString(new byte[]{},132) + entry.getName());
            }
        } else {
            for (ComponentEntry entry : requiredValues) {
                String name = entry.getName();
                String value = entry.getValue();

                String manifestValue = manifestAddVal.getString(name);
                if (TextUtils.isEmpty(manifestValue)) {
                    problems.add(ByteDecoder.decryptToString(new byte[]{},65) + name);
                } else if (!TextUtils.isEmpty(value) && !value.equals(manifestValue)) {
                    problems.add(ByteDecoder.decryptToString(new byte[]{},101) + name);
                }
            }
        }
    }

    /**
     * Reports each entry the table requires that has no key in the registry's entry map. Only
     * presence is checked; the entry contents are not compared.
     */
    private void checkRequiredEntries(final ComponentTable table, final ConfigRegistry registry) {
        Map<String, ComponentEntry> requiredEntries = registry.getEntries();
        ArrayList<ComponentEntry> componentEntries = table.getRequiredEntries();

        for (ComponentEntry entry : componentEntries) {
            final String name = entry.getName();
            ComponentEntry apiEntry = requiredEntries.get(name);
            if (apiEntry == null) {
                problems.add(ByteDecoder.decryptToString(new byte[]{},171) + name);
            }
        }
    }

    /**
     * The reverse of the presence checks: a receiver listed in the table must not appear in the
     * registry, and each one found there is reported.
     */
    private void checkNoConflictingReceivers(final ComponentTable table,
                                             final ConfigRegistry registry) {
        Map<String, ActivityEntry> registryReceivers = registry.getReceivers();
        ArrayList<ActivityEntry> manifestReceivers = table.getReceivers();

        for (ActivityEntry entry : manifestReceivers) {
            final String name = entry.getName();
            ActivityEntry receiver = registryReceivers.get(name);
            if (receiver != null) {
                problems.add(ByteDecoder.decryptToString(new byte[]{},231) + name);
            }
        }
    }

    /**
     * Same rule as for receivers, applied to services: any table service present in the registry
     * is a problem.
     */
    private void checkNoConflictingServices(final ComponentTable table, final ConfigRegistry registry) {
        Map<String, ComponentEntry> registryServices = registry.getServices();
        ArrayList<ComponentEntry> manifestServices = table.getServices();
        for (ComponentEntry entry : manifestServices) {
            final String name = entry.getName();
            ComponentEntry registryService = registryServices.get(name);
            if (registryService != null) {
                problems.add(ByteDecoder.decryptToString(new byte[]{},70) + name);
            }
        }
    }

    @Override
    public void doTask() {
        Context appContext = context;
        InputStream is = null;
        try {
            is = appContext.getAssets().open(ByteDecoder.decryptToString(new byte[]{},130));
        } catch (IOException e) {
            LOG.e(ByteDecoder.decryptToString(new byte[]{},42), StringDecryptor.decryptToString(new byte[]{},196), e);
        }

        // When the asset cannot be opened, the IOException is only logged above. The missing
        // stream then becomes a problem and is raised at once.
        if (is == null) {
            problems.add(ByteDecoder.decryptToString(new byte[]{},175));
            logAndThrowProblems();
            return;
        }

        // The bytes are buffered in memory so the asset stream can be closed in the finally block
        // before parsing starts.
        byte[] manifestProviders = null;
        try {
            manifestProviders = readAllBytes(is);
        } catch (IOException e) {
            LOG.e(ByteDecoder.decryptToString(new byte[]{},19), StringDecryptor.decryptToString(new byte[]{},177), e);
        } finally {
            FileUtils.closeQuietly(is);
        }

        // When reading fails, the task logs and returns without adding a problem or throwing.
        if (manifestProviders == null) {
            LOG.e(StringDecryptor.decryptToString(new byte[]{},161), StringDecryptor.decryptToString(new byte[]{},218));
            return;
        }

        // Parses from the in-memory copy, because the original stream is already closed at this
        // point.
        final ComponentTable providersList = ManifestParser.parseManifest(appContext, new ByteArrayInputStream(manifestProviders));
        if (providersList == null) {
            problems.add(StringDecryptor.decryptToString(new byte[]{},1));
            logAndThrowProblems();
            return;
        }

        final ConfigRegistry registry = PackageReader.parse(appContext);
        if (registry == null) {
            problems.add(ByteDecoder.decryptToString(new byte[]{},44));
            logAndThrowProblems();
            return;
        }

        // The call order fixes the order of messages. Each check only adds to problems, so a
        // failure in one check does not stop the later ones.
        checkComponentFilters(providersList, registry);
        checkNoConflictingServices(providersList, registry);
        checkNoConflictingReceivers(providersList, registry);
        checkRequiredEntries(providersList, registry);
        checkBundleValues(providersList, registry);
        checkOutwardAsset();
        checkResourceIdentifiers(providersList);

        logAndThrowProblems();
    }

    /**
     * Every activity in the table must exist in the registry with the same theme and equivalent
     * intent filters. Every excluded activity must be absent from the registry.
     */
    private void checkComponentFilters(final ComponentTable table, final ConfigRegistry registry) {
        ArrayList<ActivityEntry> activityList = table.getActivities();
        ArrayList<ActivityEntry> receiverList = table.getExcludedActivities();

        Map<String, ActivityEntry> registryActivities = registry.getActivities();
        for (ActivityEntry entry : activityList) {
            final String activityName = entry.getName();
            ActivityEntry activity = registryActivities.get(activityName);
            if (activity == null) {
                problems.add(StringDecryptor.decryptToString(new byte[]{},98) + activityName);
            } else {
                final int manifestTheme = entry.getTheme();
                final int apiTheme = activity.getTheme();
                if (manifestTheme != apiTheme) {
                    // The continue skips the filter comparison, so a theme mismatch yields exactly
                    // one message for that activity.
                    problems.add(StringDecryptor.decryptToString(new byte[]{},130) + activityName);
                    continue;
                }

                final ArrayList<IntentFilter> intentFilters = entry.getIntentFilters();
                final ArrayList<IntentFilter> apiIntentFilters = activity.getIntentFilters();
                compareIntentFilters(intentFilters, apiIntentFilters, activityName);
            }
        }

        // The excluded list is looked up in the same activity map, and any hit is reported.
        for (ActivityEntry entry : receiverList) {
            String entryName = entry.getName();
            ActivityEntry activity = registryActivities.get(entryName);
            if (activity != null) {
                problems.add(ByteDecoder.decryptToString(new byte[]{},46) + entryName);
            }
        }

    }

    /**
     * Runs only when MiitHelper.isOutward() is true. It reads a second asset line by line,
     * dropping line breaks, then walks three nested keys. Each level's value is itself a JSON
     * string that is parsed again. The check passes only when the third value is non-empty and
     * differs from one rejected value. A missing or empty level falls through to the problem
     * below.
     */
    private void checkOutwardAsset() {
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream is = null;
        try {
            is = context.getAssets().open(ByteDecoder.decryptToString(new byte[]{},223));
            if (is == null) {
                problems.add(StringDecryptor.decryptToString(new byte[]{},194));
                return;
            }

            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;

            StringBuilder sb = new StringBuilder();
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            // 逐层读取嵌套的 JSON 字段
            JSONObject jObject = new JSONObject(sb.toString());
            final String firstKey = StringDecryptor.decryptToString(new byte[]{},8);
            String firstValue = JsonParser.getString(jObject, firstKey);
            if (!TextUtils.isEmpty(firstValue)) {
                JSONObject firstObject = new JSONObject(firstValue);
                final String secondKey = StringDecryptor.decryptToString(new byte[]{},77);
                String secondValue = JsonParser.getString(firstObject, secondKey);
                if (!TextUtils.isEmpty(secondValue)) {
                    JSONObject secondObject = new JSONObject(secondValue);
                    final String thirdKey = ByteDecoder.decryptToString(new byte[]{},43);
                    String thirdValue = JsonParser.getString(secondObject, thirdKey);
                    if (!TextUtils.isEmpty(thirdValue)
                            && !thirdValue.equals(StringDecryptor.decryptToString(new byte[]{},39))) {
                        // This return is the only success path. Every other path inside the try
                        // reaches the problem add below.
                        return;
                    }
                }
            }
            problems.add(StringDecryptor.decryptToString(new byte[]{},141));
        } catch (IOException e) {
            LOG.e(StringDecryptor.decryptToString(new byte[]{},101), StringDecryptor.decryptToString(new byte[]{},114), e);
            // Only a failure to open the asset is reported. A read error after opening is logged
            // only.
            if (is == null) {
                problems.add(ByteDecoder.decryptToString(new byte[]{},184));
            }
        } catch (JSONException e) {
            // Malformed JSON is logged but adds no problem.
            LOG.e(StringDecryptor.decryptToString(new byte[]{},127), StringDecryptor.decryptToString(new byte[]{},96), e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Starts with both sides copied as unmatched, then removes every filter that finds a match on
     * the other side. Any leftover on either side gives one problem for the activity. If both
     * lists are empty, nothing is reported. If only one is empty, all of its counterpart is left
     * over. For example, table [A, B] and registry [A2], where A2 matches A, leaves B, so the
     * activity is reported.
     */
    private void compareIntentFilters(ArrayList<IntentFilter> manifestFilters,
                                      ArrayList<IntentFilter> apiFilters, final String activityName) {
        int manifestSize = manifestFilters.size();
        int apiSize = apiFilters.size();

        ArrayList<IntentFilter> redundantApiFilters = new ArrayList<IntentFilter>();
        ArrayList<IntentFilter> redundantManifestFilters = new ArrayList<IntentFilter>();
        if (manifestSize == 0) {
            redundantApiFilters.addAll(apiFilters);
        } else if (apiSize == 0) {
            redundantManifestFilters.addAll(manifestFilters);
        } else {
            redundantManifestFilters.addAll(manifestFilters);
            redundantApiFilters.addAll(apiFilters);

            for (int i = 0; i < manifestSize; i++) {
                IntentFilter manifestFilter = manifestFilters.get(i);
                boolean manifestFindMatchApi = false;
                // The inner loop does not stop at the first match, so one table filter can clear
                // several registry filters that all match it.
                for (int j = 0; j < apiSize; j++) {
                    IntentFilter apiFilter = apiFilters.get(j);
                    if (filtersMatch(manifestFilter, apiFilter)) {
                        manifestFindMatchApi = true;
                        redundantApiFilters.remove(apiFilter);
                    }
                }

                if (manifestFindMatchApi) {
                    redundantManifestFilters.remove(manifestFilter);
                }
            }
        }

        if (redundantApiFilters.size() > 0 || redundantManifestFilters.size() > 0) {
            problems.add(StringDecryptor.decryptToString(new byte[]{},89) + activityName);
        }
    }

    /**
     * Checks the five parts in order: actions, categories, schemes, authorities, paths. It returns
     * false at the first part that differs.
     */
    private boolean filtersMatch(IntentFilter manifestFilter, IntentFilter apiFilter) {
        if (!filterPartMatches(manifestFilter, apiFilter, 0)) {
            return false;
        }

        if (!filterPartMatches(manifestFilter, apiFilter, 1)) {
            return false;
        }

        if (!filterPartMatches(manifestFilter, apiFilter, 2)) {
            return false;
        }

        if (!filterPartMatches(manifestFilter, apiFilter, 3)) {
            return false;
        }

        if (!filterPartMatches(manifestFilter, apiFilter, 4)) {
            return false;
        }

        return true;
    }

    /**
     * The part code selects actions (0), categories (1), schemes (2), authority hosts (3) or path
     * strings (4); ports and path pattern types are ignored. Counts must be equal, and each table
     * value must equal some registry value, in any order. For example, [VIEW, MAIN] against [MAIN,
     * VIEW] gives counts of 2 and both are found, so the result is true. A code outside 0–4 leaves
     * both counts at 0 and returns true.
     */
    private boolean filterPartMatches(IntentFilter manifestFilter, IntentFilter apiFilter, int manProviderType) {
        int manifestCount = 0;
        int apiCount = 0;

        if (manProviderType == 0) {
            manifestCount = manifestFilter.countActions();
            apiCount = apiFilter.countActions();
        } else if (manProviderType == 1) {
            manifestCount = manifestFilter.countCategories();
            apiCount = apiFilter.countCategories();
        } else if (manProviderType == 2) {
            manifestCount = manifestFilter.countDataSchemes();
            apiCount = apiFilter.countDataSchemes();
        } else if (manProviderType == 3) {
            manifestCount = manifestFilter.countDataAuthorities();
            apiCount = apiFilter.countDataAuthorities();
        } else if (manProviderType == 4) {
            manifestCount = manifestFilter.countDataPaths();
            apiCount = apiFilter.countDataPaths();
        }

        // Equal counts are required first. Together with the per-value search, this makes the
        // comparison unordered.
        if (manifestCount != apiCount) {
            return false;
        }

        for (int i = 0; i < manifestCount; i++) {
            boolean sameContent = false;
            String manifestValue = null;
            for (int j = 0; j < apiCount; j++) {
                String apiValue = null;

                if (manProviderType == 0) {
                    manifestValue = manifestFilter.getAction(i);
                    apiValue = apiFilter.getAction(j);
                } else if (manProviderType == 1) {
                    manifestValue = manifestFilter.getCategory(i);
                    apiValue = apiFilter.getCategory(j);
                } else if (manProviderType == 2) {
                    manifestValue = manifestFilter.getDataScheme(i);
                    apiValue = apiFilter.getDataScheme(j);
                } else if (manProviderType == 3) {
                    manifestValue = manifestFilter.getDataAuthority(i).getHost();
                    apiValue = apiFilter.getDataAuthority(j).getHost();
                } else if (manProviderType == 4) {
                    manifestValue = manifestFilter.getDataPath(i).getPath();
                    apiValue = apiFilter.getDataPath(j).getPath();
                }

                // A null table value here would throw, since equals is called on it.
                if (manifestValue.equals(apiValue)) {
                    sameContent = true;
                }
            }

            if (!sameContent) {
                return false;
            }
        }

        return true;
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1. The stream is left open; the
     * caller closes it.
     */
    private static byte[] readAllBytes(InputStream is) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        int len = 0;
        byte[] buffer = new byte[4096];
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }

        return os.toByteArray();
    }

    /**
     * Looks up three name lists, each under its own resource type in the app's package.
     * getIdentifier returns 0 for an unknown name, so a positive id means the resource exists.
     * These names must not exist, and any found is reported.
     */
    private void checkResourceIdentifiers(ComponentTable providersList) {
        ArrayList<String> firstTypeResources = providersList.getFirstTypeResources();
        ArrayList<String> secondTypeResources = providersList.getSecondTypeResources();
        ArrayList<String> thirdTypeResources = providersList.getThirdTypeResources();

        for (String resource : firstTypeResources) {
            int resId = context.getResources().getIdentifier(resource,
                    ByteDecoder.decryptToString(new byte[]{},193), context.getPackageName());
            // Only ids above zero count as found; 0 means the name was not resolved.
            if (resId > 0) {
                problems.add(ByteDecoder.decryptToString(new byte[]{},254) + resource);
            }
        }

        for (String resource : secondTypeResources) {
            int resId = context.getResources().getIdentifier(resource,
                    StringDecryptor.decryptToString(new byte[]{},30), context.getPackageName());
            if (resId > 0) {
                problems.add(StringDecryptor.decryptToString(new byte[]{},178) + resource);
            }
        }

        for (String resource : thirdTypeResources) {
            int resId = context.getResources().getIdentifier(resource,
                    StringDecryptor.decryptToString(new byte[]{},224), context.getPackageName());
            if (resId > 0) {
                problems.add(ByteDecoder.decryptToString(new byte[]{},107) + resource);
            }
        }
    }
}
