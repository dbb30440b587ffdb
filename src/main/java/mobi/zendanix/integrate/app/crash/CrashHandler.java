/*
 * A process-wide handler for uncaught exceptions, kept as one eagerly created singleton. register
 * records the previous default handler and installs this one. On a crash, handleException stores
 * the stack trace in crashText, logs it and writes it to external storage when mounted, parses it
 * into a short exception name and a detail excerpt, and reports both through SdkManager. Since
 * handleException always returns false, the saved handler then receives the crash after a
 * one-second pause, if one exists.
 */
package mobi.zendanix.integrate.app.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import mobi.zendanix.integrate.app.manager.SdkManager;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    // Default handler
    private Thread.UncaughtExceptionHandler defaultHandler;

    private static final String TAG = "CustomCrashHandler";

    // Context
    private Context mContext;

    // CustomCrashHandler instance
    private static CrashHandler instance = new CrashHandler();

    /**
     * SD CARD path.
     */
    private static final String storageDir = Environment
            .getExternalStorageDirectory().toString();

    /**
     * crash log
     */
    private String crashText = "";

    /**
     * Android Exception Message
     */
    private String detailText = "";

    /**
     * Android Exception name without detail reason.
     */
    private String exceptionName = "";

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // handleException returns false on every path, so this hands off to the previous
            // handler whenever one was saved.
            if (!handleException(ex) && defaultHandler != null) {
                Thread.sleep(1000);
                defaultHandler.uncaughtException(thread, ex);
            }
        } catch (Exception e) {
            // If anything above throws, including an interrupt of the sleep, the crash still
            // reaches the previous handler, only without the pause.
            e.printStackTrace();
            Log.v("zendanix_debug", "CustomCrashHandler inner Exception");
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
        }
    }

    private boolean handleException(Throwable ex) {
        // A null throwable is passed straight on without logging or reporting.
        if (ex == null) {
            return false;
        }

        // Must run first, because it fills crashText, which the parser reads.
        saveCrashLog(mContext, ex);
        parseExceptionString(crashText);

        // 上传SDK日志
        SdkManager.getInstance().reportCrash(exceptionName, detailText, "");

        return false;
    }

    /**
     * 解析Exception字符串，获取Custom Message和短Exception名
     *
     * @param exceptionString
     */
    private void parseExceptionString(String exceptionString) {
        // An empty trace falls back to RuntimeException for both the name and the detail.
        if (TextUtils.isEmpty(exceptionString)) {
            /**
             * Without Exception infos are a runtime exception.
             */
            exceptionName = "java.lang.RuntimeException";
            detailText = "java.lang.RuntimeException";
            return;
        }

        String[] arrayException = exceptionString.split("\n");
        if (arrayException == null) {
            /**
             * Without Exception infos are a runtime exception.
             */
            exceptionName = "java.lang.RuntimeException";
            detailText = "java.lang.RuntimeException";
            return;
        }

        // 获取前5行日志
        int headLineNum = Math.min(arrayException.length, 5);
        for (int i = 0; i < headLineNum; i++) {
            detailText += arrayException[i] + "\n";
        }

        int index = -1;
        int indexTail = -1;
        boolean hasCausedby = false;
        int causedbyPose = -1;
        // In one pass, the first line containing "Caused by:" sets the name and marks the start of
        // a window of four further detail lines.
        for (int i = 0; i < arrayException.length; i++) {
            String s = arrayException[i];
            index = s.indexOf("Caused by:");
            if (!hasCausedby && -1 != index) {
                hasCausedby = true;
                causedbyPose = i;
                // Lines inside the head were already added, so only later ones are appended here.
                if (i >= headLineNum) {
                    detailText += s + "\n";
                }
                indexTail = s.indexOf("Exception");
                if (-1 != indexTail) {
                    // The name starts one character after the marker, skipping its space, and ends
                    // after "Exception"; e.g. "Caused by: java.io.IOException: closed" yields
                    // "java.io.IOException".
                    exceptionName = s.substring(index + "Caused by:".length()
                            + 1, indexTail + "Exception".length());
                    continue;
                }

                // Without "Exception", the name ends after "Error"; without either, it runs to the
                // end of the line.
                int indexError = s.indexOf("Error");
                if (-1 != indexError) {
                    exceptionName = s.substring(index + "Caused by:".length()
                            + 1, indexError + "Error".length()); // 去除前置和尾缀标签
                    continue;
                } else {
                    exceptionName = s.substring(index + "Caused by:".length()
                            + 1); // 去除前置标签
                }

            }

            // 在Caused by行后取四行
            if (hasCausedby && i >= headLineNum && i > causedbyPose
                    && i < causedbyPose + 5) {
                detailText += s + "\n";
                continue;
            }

            if (!hasCausedby && i == 0) {
                index = s.indexOf("Exception"); // while no "Caused by" is found,
                // take the first line up to its
                // "Exception" or "Error" string;
                int indexError = s.indexOf("Error");
                if (-1 != index) {
                    exceptionName = s.substring(0, index + "Exception".length()); // 去除尾缀
                } else if (-1 != indexError) {
                    exceptionName = s.substring(0, indexError + "Error".length());
                }
            }
        }

        // Exception的Message为空，置为RuntimeException
        if (TextUtils.isEmpty(detailText)) {
        	detailText = "java.lang.RuntimeException";
        }

        // 去除最后一个换行符
        if (detailText.endsWith("\n")) {
        	// Drops the single trailing newline left by the appends.
        	detailText = detailText.substring(0,
        			detailText.length() - "\n".length());
        }

        // Exception名称为空，置为RuntimeException
        if (TextUtils.isEmpty(exceptionName)) {
            // Names over 100 characters, e.g. from a Caused by line with neither keyword and a
            // long message, also fall back to RuntimeException.
            exceptionName = "java.lang.RuntimeException";
        } else if (exceptionName.length() > 100) {
            // Exception名称过长，置为RuntimeException
            exceptionName = "java.lang.RuntimeException";
        }
    }

    public void register(Context context) {
        // The previous handler is captured before this one is installed, so delegation does not
        // loop back here.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        mContext = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private void showToast(Context context, String msg) {
        final String showMsg = msg;
        new Thread(new Runnable() {
            public void run() {
                Looper.prepare();
                Toast.makeText(context, showMsg, Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }).start();
    }

    private HashMap<String, String> collectDeviceInfo(Context context) {
        HashMap<String, String> map = new HashMap<String, String>();
        PackageManager mPackageManager = context.getPackageManager();
        PackageInfo mPackageInfo = null;
        try {
            mPackageInfo = mPackageManager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        map.put("versionName", mPackageInfo.versionName);
        map.put("versionCode", "" + mPackageInfo.versionCode);
        map.put("MODEL", "" + Build.MODEL);
        map.put("SDK_INT", "" + Build.VERSION.SDK_INT);
        map.put("PRODUCT", "" + Build.PRODUCT);

        return map;
    }

    private String getStackTrace(Throwable throwable) {
        // The trace is printed into a string buffer, logged at error level under TAG, and
        // returned.
        StringWriter mStringWriter = new StringWriter();
        PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
        throwable.printStackTrace(mPrintWriter);
        mPrintWriter.close();
        Log.e(TAG, mStringWriter.toString());
        return mStringWriter.toString();
    }

    /**
     * Save crash log info to SD card.
     *
     * @param context - The context
     * @param ex      - Throwable instance
     * @return Save path, null will be return if storage doesn't exist.
     */
    private String saveCrashLog(Context context, Throwable ex) {
        String fileName = null;
        StringBuffer sb = new StringBuffer();

        sb.append(getStackTrace(ex));
        // crashText is set before the storage check, so parsing and reporting work even when
        // nothing is written.
        crashText = sb.toString();

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Files go in a crashLog folder at the storage root; mkdir creates only that last
            // level.
            File dir = new File(storageDir + File.separator + "crashLog"
                    + File.separator);

            if (!dir.exists()) {
                dir.mkdir();
            }

            try {
                // One file per crash, named by formatTime plus .log; the name is returned even if
                // writing fails, and null only when storage is not mounted.
                fileName = dir.toString() + File.separator
                        + formatTime(System.currentTimeMillis()) + ".log";
                try (FileOutputStream fos = new FileOutputStream(fileName)) {
                    fos.write(sb.toString().getBytes());
                    fos.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return fileName;
    }

    private String formatTime(long milliseconds) {
        // Each call switches the whole process's default time zone and user.timezone property to
        // the named zone, affecting later date formatting everywhere.
        System.setProperty("user.timezone", "Asia/Shanghai");
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        TimeZone.setDefault(tz);
        // Dashes separate every field, so the name has no spaces or colons.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String times = format.format(new Date(milliseconds));

        return times;
    }
}
