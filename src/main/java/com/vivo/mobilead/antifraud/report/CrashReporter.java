/*
 * Builds a JSON crash report for a Throwable through one shared instance held by a static holder
 * class. buildErrorReport fills a ReportInfo with app and OS details, the SDK option's app and
 * media IDs, three IDs from DeviceIdManager2, and the stack trace text from stackTraceToString. It
 * then serializes and encodes that record and wraps it in an outer JSON object. The option field
 * is read when the singleton is constructed, so later changes to VivoAntiFraud.option are not
 * seen.
 */
package com.vivo.mobilead.antifraud.report;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager2;
import com.vivo.mobilead.antifraud.deviceid.ReportInfo;
import com.vivo.mobilead.antifraud.log.FileUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

/**
 * 异常上报数据构造器（单例）。
 */
public final class CrashReporter {

    /** 私有构造，实例由 {@link InstanceHolder} 持有。 */
    private CrashReporter() {
    }

    /**
     * 静态内部类持有的单例实例，首次访问时由类加载完成初始化。
     */
    public static final class InstanceHolder {

        /** 唯一单例实例。 */
        private static final CrashReporter INSTANCE = new CrashReporter();

        private InstanceHolder() {
        }

        /**
         * 单例访问入口。
         *
         * @return CrashReporter 唯一单例实例。
         */
        public static CrashReporter getInstance() {
            // The JVM initializes InstanceHolder only once, so every call returns the same object.
            return INSTANCE;
        }
    }

    /**
     * @return CrashReporter 单例实例。
     */
    public static CrashReporter getInstance() {
        // The singleton is created on the first call here, not when CrashReporter itself is
        // loaded.
        return InstanceHolder.getInstance();
    }

    /** 构造时读取的防作弊 SDK 配置，可能为 {@code null}。 */
    private VivoAntiFraud.VivoOption antiFraudOption = VivoAntiFraud.option;

    /**
     * 构造填充了应用基本信息与设备 ID 的 ReportInfo。
     *
     * @return 已填充基本字段的 ReportInfo。
     */
    private ReportInfo buildBaseInfo() {
        final ReportInfo info = new ReportInfo();
        info.setAppName(ByteDecoder.decode(new byte[]{}, 51));
        info.setPackageName(ByteDecoder.decode(new byte[]{}, 211));
        info.setAppVersion(StringDecryptor.decryptToString(new byte[]{}, 141));
        info.setOsVersion(Build.VERSION.RELEASE);
        info.setModel(Build.MODEL);
        if (antiFraudOption != null) {
            info.setAppId(antiFraudOption.getAppId());
            info.setMediaId(antiFraudOption.getMediaId());
        }
        info.setPackageFileId(DeviceIdManager2.getInstance().getPackageFileId());
        info.setDirectoryId(DeviceIdManager2.getInstance().getDirectoryId());
        info.setAvailableId(DeviceIdManager2.getInstance().getAvailableId());
        return info;
    }

    /**
     * 把异常及其 cause 链的堆栈依次序列化为字符串。
     *
     * @param trace 异常对象。
     * @return 堆栈全文（最多 4096 个字符）；空输入或出错时返回 ""。
     */
    private static String stackTraceToString(final Throwable trace) {
        // A null throwable gives an empty stack trace field rather than a failed report.
        if (trace == null) {
            return "";
        }
        try {
            final StringWriter stringWriter = new StringWriter();
            final PrintWriter ps = new PrintWriter(stringWriter);
            // 逐级打印 cause 链。
            Throwable currentTrace = trace;
            // The do-while prints the top throwable first, then each cause in turn.
            // printStackTrace already writes "Caused by" sections, so later iterations repeat
            // text, and the 4096 cap below bounds the total.
            do {
                currentTrace.printStackTrace(ps);
                currentTrace = currentTrace.getCause();
            } while (currentTrace != null);
            // The writer is closed before the text is read, so all printed output is in
            // stringWriter.
            ps.close();

            // 截断到 4096 个字符。
            final String result = stringWriter.toString();
            // For example, a 5000-character trace keeps only characters 0..4095, and a
            // 300-character trace is returned whole.
            return result.length() > 4096 ? result.substring(0, 4096) : result;
        } catch (Exception e) {
            // Any failure while printing yields an empty string so report building can continue.
            return "";
        }
    }

    /**
     * 构造异常上报的 JSON 字符串。
     *
     * @param throwable 要上报的异常对象。
     * @return 上报 JSON 字符串；任何环节失败时返回该失败异常的 {@code toString()}。
     */
    public final String buildErrorReport(final Throwable throwable) {
        try {
            final ReportInfo report = new ReportInfo();
            report.setAppName(StringDecryptor.decryptToString(new byte[]{}, 35));
            report.setPackageName(StringDecryptor.decryptToString(new byte[]{}, 97));
            report.setAppVersion(StringDecryptor.decryptToString(new byte[]{}, 86));
            report.setOsVersion(Build.VERSION.RELEASE);
            report.setModel(Build.MODEL);
            // The option can be null if the SDK option was unset at construction. In that case the
            // app ID and media ID stay unset.
            if (antiFraudOption != null) {
                report.setAppId(antiFraudOption.getAppId());
                report.setMediaId(antiFraudOption.getMediaId());
            }
            report.setPackageFileId(DeviceIdManager2.getInstance().getPackageFileId());
            report.setDirectoryId(DeviceIdManager2.getInstance().getDirectoryId());
            report.setAvailableId(DeviceIdManager2.getInstance().getAvailableId());
            report.setStackTrace(stackTraceToString(throwable));

            // 序列化 ReportInfo 后再编码为上报数据。
            final JSONObject reportArrayJson = FileUtil.serialize(report);
            // getBytes() with no charset uses the platform default, which is UTF-8 on Android.
            final String dataEncode = FileUtil.encode(reportArrayJson.toString().getBytes());

            final JSONObject resultJson = new JSONObject();
            resultJson.put(StringDecryptor.decryptToString(new byte[]{}, 7), report.getId());
            resultJson.put(StringDecryptor.decryptToString(new byte[]{}, 16),
                ByteDecoder.decode(new byte[]{}, 3));
            // The media ID entry is added only when an option exists, so the outer JSON can have
            // one entry fewer.
            if (antiFraudOption != null) {
                resultJson.put(ByteDecoder.decode(new byte[]{}, 219),
                    antiFraudOption.getMediaId());
            }
            resultJson.put(StringDecryptor.decryptToString(new byte[]{}, 39), 1);
            resultJson.put(StringDecryptor.decryptToString(new byte[]{}, 184),
                dataEncode);
            resultJson.put(StringDecryptor.decryptToString(new byte[]{}, 100), "");
            resultJson.put(StringDecryptor.decryptToString(new byte[]{}, 131), "");
            return resultJson.toString();
        } catch (Throwable throwable1) {
            return throwable1.toString();
        }
    }

}
