/*
 * Measures app start-up timing in milliseconds against three bases: wall-clock time at onStart,
 * the process start on the elapsed-realtime clock, and a creation time. Debug and test builds read
 * that creation time from /proc; other builds set it to the onStart moment. In debug or test
 * builds only, calculate logs offsets from these bases at checkpoints. onEnterHomepage logs a
 * final checkpoint and, on a new thread, appends the run's duration to boot_data.json in the
 * external cache directory. onStart must run first, or the bases stay at zero.
 */
package com.zalnotra.android.apm;

import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.system.Os;
import android.system.OsConstants;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.core.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class CalculateBootTime {

    /**
     * Created lazily under the class lock in getInstance, though the public constructor still
     * allows separate instances with their own bases.
     */
    private static CalculateBootTime sInstance;

    private static final String TAG = "ApplicationBoot";
    private long startTime;
    private long elapseRealtime;
    private long processCreateTime;

    public CalculateBootTime() {
        startTime = 0;
        elapseRealtime = 0;
        processCreateTime = 0;
    }

    public static synchronized CalculateBootTime getInstance() {
        if (null == sInstance) {
            sInstance = new CalculateBootTime();
        }
        return sInstance;
    }

    public void onStart() {
        // Other builds use the current elapsed time as the creation time, so appLoadTimeOfCreate
        // logs as 0 or close to it.
        if (Config.DEBUG || Config.TEST_ENTRY) {
            // test environment calculate the exactly time
            readStartTime();
        } else {
            // online environment
            processCreateTime = SystemClock.elapsedRealtime();
        }

        startTime = System.currentTimeMillis();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // E.g. at an elapsed time of 5000 ms with the creation time read as 4200 ms,
        // offsetOfCreate is 800.
        long offsetOfCreate = elapsedRealtime - processCreateTime;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the platform reports the process start on the elapsed-realtime clock;
            // earlier versions fall back to the current time, which makes the bind offset 0.
            elapseRealtime = Process.getStartElapsedRealtime();
        } else {
            elapseRealtime = elapsedRealtime;
        }

        LLog.i(TAG, "App load time, appLoadTimeOfCreate : " + offsetOfCreate +
                ", appLoadTimeOfBind=" + (elapsedRealtime - elapseRealtime));
    }

    public void calculate(String msg) {
        if (!Config.TEST_ENTRY && !Config.DEBUG) {
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // offsetAttach uses wall-clock time, so a clock change after onStart shifts it; the other
        // two offsets use the monotonic elapsed clock.
        long offsetAttach = currentTimeMillis - startTime;

        long elapsedRealtime = SystemClock.elapsedRealtime();
        long offset = elapsedRealtime - elapseRealtime;
        long offsetCreate = elapsedRealtime - processCreateTime;

        // Pads the label to 40 characters and each number to 5, so checkpoint lines line up in the
        // log.
        LLog.i(TAG, String.format("%1$-40s, OffsetOfAttach: %2$-5d, OffsetOfBind: %3$-5d, OffsetOfCreate:%4$-5d", msg, offsetAttach, offset, offsetCreate));
    }

    public void onEnterHomepage() {

        if (!Config.TEST_ENTRY && !Config.DEBUG) {
            return;
        }

        calculate("onEnterHomepage--->Finished");
        // The end time is taken on the calling thread before the writer thread starts, so file I/O
        // delay does not enter the stored duration.
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveTheBootRecord(elapsedRealtime);
            }
        }).start();
    }

    public void saveTheBootRecord(long endTime) {

        try {
            // getExternalCacheDir can return null when external storage is unavailable; the
            // resulting exception is caught and printed, and nothing is saved.
            String filePath = LazGlobal.sApplication.getExternalCacheDir().getAbsolutePath() + File.separator + FILE_PATH;
            OblarenBootData data = readJsonBean(filePath);
            if (null == data) {
                data = new OblarenBootData();
                data.setBootDataList(new ArrayList<OblarenBootData.BootData>());
            }

            OblarenBootData.BootData bootData = new OblarenBootData.BootData();
            bootData.setBootTime(startTime);
            // Measured from processCreateTime, e.g. a creation time of 4200 ms and an endTime of
            // 6100 ms store 1900 ms.
            bootData.setDuration(endTime - processCreateTime);

            // Once the list holds more than 200 entries it is emptied before the add, so it never
            // exceeds 201 records and then restarts at 1.
            if (data.getBootDataList().size() > 200) {
                data.getBootDataList().clear();
            }
            data.getBootDataList().add(bootData);
            // Building this string computes the average, which removes records over 6000 ms from
            // the list before the write below, so those records are not saved.
            LLog.i(TAG, "Compute Average duration : " + data.toString());
            writeJsonFile(data, filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String FILE_PATH = "boot_data.json";

    public OblarenBootData readJsonBean(String filePath) {

        try {
            File file = new File(filePath);
            // A missing or empty file returns null, so the caller starts a fresh list.
            if (!file.exists() || file.length() <= 0) {
                return null;
            }

            FileInputStream fileInputStream = new FileInputStream(filePath);
            // Reads the whole file with one read into a buffer sized to its length, and decodes
            // only the count bytes actually read.
            byte[] bytes = new byte[(int) file.length()];
            int count = fileInputStream.read(bytes);
            fileInputStream.close();
            String result = new String(bytes, 0, count, StandardCharsets.UTF_8);
            return JSON.parseObject(result, OblarenBootData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void writeJsonFile(Object jsonBean, String filePath) {
        try {
            String result = JSON.toJSONString(jsonBean, true);
            File file = new File(filePath);
            // Any existing file is deleted and rewritten in full with pretty-printed JSON.
            if (file.exists()) {
                file.delete();
            }

            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
            fileOutputStream.write(result.getBytes(StandardCharsets.UTF_8));
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void readStartTime() {
        try {
            int pid = Process.myPid();
            String filePath = "/proc/" + pid + "/stat";
            File file = new File(filePath);
            FileInputStream instream = new FileInputStream(file);
            InputStreamReader inputreader = new InputStreamReader(instream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line = buffreader.readLine();
            Log.d(TAG, "process Info : " + line);
            buffreader.close();
            instream.close();
            // Splits only after the ") " that closes the command name, so index 0 is the state
            // field and index 19 is starttime, the 22nd field of the stat line.
            int startIndex = line.indexOf(") ");
            String substring = line.substring(startIndex + 2);
            LLog.i(TAG, "Process Create Time: " + substring);
            String[] split = substring.split(" ");
            String s = split[19];
            LLog.i(TAG, "Process Create time 1: " + s);
            long sysconf = Os.sysconf(OsConstants._SC_CLK_TCK);
            LLog.i(TAG, "tickPerSeconds=" + sysconf);
            long longTime = Long.parseLong(s);
            LLog.i(TAG, "longTime=" + longTime);
            // starttime counts clock ticks since boot, so multiplying by 1000 before dividing by
            // ticks per second gives milliseconds, e.g. 420 ticks at 100 per second gives 4200 ms.
            processCreateTime = longTime * 1000 / sysconf;
            LLog.i(TAG, "Process Create time 2: " + processCreateTime);

        } catch (Exception e) {
            // On any failure processCreateTime keeps its previous value, which is 0 the first
            // time.
            e.printStackTrace();
        }
    }
}
