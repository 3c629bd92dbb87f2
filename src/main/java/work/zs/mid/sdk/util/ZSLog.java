/*
 * Level-filtered logger: error, warn, info and debug each have one overload with the default tag
 * and one with a caller-supplied tag. Each sends the message to Logcat when showLog is on and
 * appends it to a per-day text file when writeLogFile is on. The switches, tag, level and
 * directory are copied from ZSConf once, when the class is initialised. File writes go through one
 * synchronized method, so lines from different threads do not interleave and the shared date
 * formatters are used by one thread at a time.
 */
package work.zs.mid.sdk.util;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import work.zs.mid.sdk.conf.ZSConf;

public class ZSLog {
    private static boolean _showLog = ZSConf.showLog; // Log信息显示
    private static boolean _writeLog2File = ZSConf.writeLogFile; // 是否在文件中记录日志
    private static String _tag = ZSConf.LOG_TAG; // Log Log 的TAG

    /**
     * Appended to the day's date, giving names of the form yyyy-MM-dd_cabbage_sdk_log.txt, so a
     * new file starts each day.
     */
    private static String _logFileName = "_cabbage_sdk_log.txt"; // 日志文件名称
    private static String _log_dir = ZSConf.LOG_PATH;

    /**
     * SimpleDateFormat is not thread-safe, and these instances are shared by every caller, so
     * writeLog2File is synchronized.
     */
    private static SimpleDateFormat _logMsgSDF = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat _logFileSDF = new SimpleDateFormat(
            "yyyy-MM-dd");

    /**
     * A message passes when logLevel is at least its level: error 1, warn 2, info 3, debug 4. With
     * logLevel 2, error and warn are logged while info and debug are dropped; 0 drops everything.
     */
    private static int logLevel = ZSConf.LOG_LEVEL;// 0 -> 1：只开启错误日志；2：开启警告日志 3：开启信息日志 4：开启全部日志

    public static void debug(String msg) {
        if (logLevel >= 4) {
            if (_showLog) {
                Log.d(_tag, msg);
            }
            if (_writeLog2File) {
                writeLog2File("Debug", _tag, msg);
            }
        }
    }

    /**
     * Same as debug(msg), but the given tag replaces the default in both Logcat and the file line.
     */
    public static void debug(String tag, String msg) {
        if (logLevel >= 4) {
            if (_showLog) {
                Log.d(tag, msg);
            }
            if (_writeLog2File) {
                writeLog2File("Debug", tag, msg);
            }
        }
    }

    public static void info(String msg) {
        if (logLevel >= 3) {
            if (_showLog) {
                Log.i(_tag, msg);
            }
            if (_writeLog2File) {
                writeLog2File("Info", _tag, msg);
            }
        }
    }

    public static void info(String tag, String msg) {
        if (logLevel >= 3) {
            if (_showLog) {
                Log.i(tag, msg);
            }
            if (_writeLog2File) {
                writeLog2File("Info", tag, msg);
            }
        }
    }

    public static void warn(String msg) {
        if (logLevel >= 2) {
            if (_showLog) {
                Log.w(_tag, msg);
            }
            if (_writeLog2File) {
                writeLog2File("Warn", _tag, msg);
            }
        }
    }

    public static void warn(String tag, String msg) {
        if (logLevel >= 2) {
            if (_showLog) {
                Log.w(tag, msg);
            }
            if (_writeLog2File) {
                writeLog2File("Warn", tag, msg);
            }
        }
    }

    public static void error(String msg) {
        if (logLevel >= 1) {
            if (_showLog) {
                Log.e(_tag, msg);
            }
            if (_writeLog2File) {
                writeLog2File("Error", _tag, msg);
            }
        }
    }

    public static void error(String tag, String msg) {
        if (logLevel >= 1) {
            if (_showLog) {
                Log.e(tag, msg);
            }

            if (_writeLog2File) {
                writeLog2File("Error", tag, msg);
            }
        }
    }

    /**
     * Opens the file in append mode, writes one line and closes it on every call. A line looks
     * like "<yyyy-MM-dd HH:mm:ss>    Warn    tag    msg", with four spaces between the parts.
     */
    private static synchronized void writeLog2File(String logType, String tag, String msg) {
        if (ZSLog.makeLogDir()) {
            Date nowtime = new Date();
            String logFile = _logFileSDF.format(nowtime); // 文件名
            String logMsg = _logMsgSDF.format(nowtime) + "    " + logType + "    "
                    + tag + "    " + msg; // 日志信息

            // Rebuilds the same directory path that makeLogDir checked, from the SD card path plus
            // LOG_PATH.
            String logDir = new File(ZSUtil.getSdCardPath(), _log_dir).getAbsolutePath();
            File file = new File(logDir, logFile + _logFileName);
            try {
                FileWriter filerWriter = new FileWriter(file, true);// 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
                BufferedWriter bufWriter = new BufferedWriter(filerWriter);
                // The finally block closes the writers even when write fails; closing the
                // BufferedWriter flushes the line to disk.
                try {
                    bufWriter.write(logMsg);
                    bufWriter.newLine();
                } finally {
                    bufWriter.close();
                    filerWriter.close();
                }
            } catch (IOException e) {
                // Write errors are only printed, so a failed file write never reaches the caller.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false only when the SD card path is empty. It returns true after trying mkdirs even
     * if that fails, since mkdirs reports failure by returning false rather than throwing. The
     * later FileWriter then fails with an IOException, which is caught.
     */
    private static boolean makeLogDir() {
        String sdCardDir = ZSUtil.getSdCardPath();
        if (sdCardDir.equals("")) {
            Log.d(_tag, "SD卡不存在");
            return false;
        } else {
            File file = new File(sdCardDir, _log_dir);
            if (!file.exists() || !file.isDirectory()) {
                Log.d(_tag, "创建Log目录");
                try {
                    file.mkdirs();
                } catch (Exception e) {
                    Log.d("_tag", e.toString());
                }
            }
            return true;
        }
    }
}
