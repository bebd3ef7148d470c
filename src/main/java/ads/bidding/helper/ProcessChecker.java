/*
 * Decides whether the current process counts as the main one by trying checks in order. Below
 * Lollipop it first compares the top running task's package. Then the existence of a marker file
 * chooses between a text check and a field check on a file whose path is built from the process
 * id. Both file checks read the whole file through readFileText and throw IOException on empty or
 * short content, which isMainProcess catches to fall through to the final check, whether a
 * foreground running process carries the app's package name.
 */
package ads.bidding.helper;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.dispatch.constants.Encodings;
import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;
import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ProcessChecker {

    static {
        AppCacheHolder.getRuntime().getTracker().record(ByteDecoder.decode(new byte[]{}, 11), 1);
    }

    /**
     * 读取与进程 id 对应的文件，内容中不含两个标记时返回 true
     *
     * @param processId 进程id
     * @throws IOException 文件内容为空时
     */
    public static boolean checkPidFileMarkers(int processId) throws IOException {
        // The path is a format string filled with the process id, so each process reads its own
        // file.
        String content = readFileText(String.format(
                StringDecryptor.decryptToString(new byte[]{}, 20),
                processId));
        Logger.logFormatted(ByteDecoder.decode(new byte[]{}, 37),
                StringDecryptor.decryptToString(new byte[]{}, 177),
                content);
        // Empty content, including an empty file, is reported as IOException so that isMainProcess
        // falls back to the next check.
        if (TextUtils.isEmpty(content)) {
            throw new IOException(ByteDecoder.decode(new byte[]{}, 222));
        }
        return !content.contains(StringDecryptor.decryptToString(new byte[]{}, 197)) &&
                !content.contains(ByteDecoder.decode(new byte[]{}, 67));
    }

    /**
     * 读取与进程 id 对应的文件并拆分，第 40 项为 0 时返回 true
     *
     * @param processId 当前进程id
     * @throws IOException 文件内容为空或项数不足时
     */
    public static boolean checkPidFileField(int processId) throws IOException {
        String content = readFileText(String.format(ByteDecoder.decode(new byte[]{}, 196), processId));
        Logger.logFormatted(ByteDecoder.decode(new byte[]{}, 255),
                StringDecryptor.decryptToString(new byte[]{}, 236),
                content);
        if (TextUtils.isEmpty(content)) {
            throw new IOException(StringDecryptor.decryptToString(new byte[]{}, 130));
        }
        String[] data = content.split(StringDecryptor.decryptToString(new byte[]{}, 237));

        // At least 41 items are needed for index 40 to exist; a file that splits into 40 items
        // throws here.
        if (data == null || data.length <= 40) {
            throw new IOException(StringDecryptor.decryptToString(new byte[]{}, 147));
        }
        String parentPid = data[0 + 40];
        // A non-numeric item raises NumberFormatException rather than IOException, so it is not
        // caught by the IOException handler in isMainProcess.
        return Integer.parseInt(parentPid) == 0;
    }

    /**
     * 判断当前进程是否在前台
     */
    public static boolean isForegroundProcess(Context context) {
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decryptToString(new byte[]{}, 44));
            final List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();

            // A null or empty process list gives false.
            if (processInfos != null && !processInfos.isEmpty()) {
                String packageName = context.getPackageName();
                for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                    //前台进程
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        // Only a process whose name equals the package name matches, so a
                        // foreground process with any other name is ignored.
                        if (packageName.equals(appProcess.processName)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 只适用于小于5.0
     *
     * @throws IllegalStateException context 为空或没有任务信息时
     */
    @SuppressWarnings("deprecation")
    public static boolean isTopActivity(Context context) throws IllegalStateException {
        if (context == null) {
            throw new IllegalStateException(ByteDecoder.decode(new byte[]{}, 234));
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ByteDecoder.decode(new byte[]{}, 206));
        String mPackageName = context.getPackageName();
        // Only the single topmost task is requested, so only its top activity is compared.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        if (runningTaskInfo == null || runningTaskInfo.isEmpty()) {
            throw new IllegalStateException(ByteDecoder.decode(new byte[]{}, 165));
        }
        ComponentName topApp = runningTaskInfo.get(0).topActivity;
        // A task without a top activity counts as not on top.
        return topApp != null && mPackageName.equals(topApp.getPackageName());
    }

    /**
     * Reads the file line by line and joins the lines with a separator placed only between them,
     * so lines "a" and "b" give "a", separator, "b", with nothing after the last line.
     */
    public static String readFileText(String fileName) throws IOException {

        BufferedReader reader = null;
        try {
            StringBuilder builder = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), Encodings.UTF8));
            String line = reader.readLine();
            boolean flag = false;
            while (line != null) {
                if (flag) builder.append(StringDecryptor.decryptToString(new byte[]{}, 90));
                builder.append(line);
                line = reader.readLine();
                flag = true;
            }
            return builder.toString();
        } finally {

            // The reader stays null if opening the file fails, and in that case there is nothing
            // to close.
            if (reader != null) {
                reader.close();
            }
        }
    }

    public static boolean isMainProcess(Context context) {
        // Below Lollipop the top-task answer is returned as is; a SecurityException or any other
        // exception is logged and the file checks follow.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            try {
                return isTopActivity(context);
            } catch (SecurityException e) {
                Logger.logDebug(ByteDecoder.decode(new byte[]{}, 211));
            } catch (Exception e) {
                Logger.logException(e.getMessage(), e);
            }
        }
        int myPid = android.os.Process.myPid();
        // Whether this file exists decides which of the two file checks runs; only one of them is
        // tried.
        File markerFile = new File(ByteDecoder.decode(new byte[]{}, 80));
        if (markerFile.exists()) {
            try {
                return checkPidFileMarkers(myPid);
            } catch (IOException e) {
                Logger.logDebug(ByteDecoder.decode(new byte[]{}, 213));
            }
        } else {
            try {
                return checkPidFileField(myPid);
            } catch (IOException e) {
                Logger.logDebug(ByteDecoder.decode(new byte[]{}, 220));
            }
        }
        // Reached only when the earlier checks threw, so the foreground-process test is the last
        // resort.
        return isForegroundProcess(context);
    }

}
