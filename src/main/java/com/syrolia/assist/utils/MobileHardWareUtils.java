/*
 * Reads device hardware facts: cpu0's frequency bounds through cat, the core count from entries
 * under /sys/devices/system/cpu, total memory from /proc/meminfo, and the data partition size
 * through StatFs. Each method works alone; the ones reading system files fall back to an empty
 * string or a zero value on failure.
 */
package com.syrolia.assist.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public class MobileHardWareUtils {

    /**
     * One or more digits are allowed: cpu0, cpu10 and so on match, while names like cpuidle do not.
     */
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            return Pattern.matches("cpu[0-9]+", pathname.getName());
        }
    };

    /**
     * Reads cpu0's value in kHz through cat, giving "" if the process cannot start. trim()
     * drops the newline, and for a value read in one pass also the NUL characters in the rest of
     * the 24-byte buffer.
     */
    public static String getMaxCpuFreq() {
        String result = "";
        ProcessBuilder cmd;
        try {
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
            process.destroy();
        } catch (IOException ex) {
            ALog.e("Tracer:Class name = MobileBaseHttpParamUtils ,methodname = getMinCpuFreq ," + ex.toString());
            result = "";
        }
        return result.trim();
    }

    /**
     * 获取CPU最小频率（单位KHZ）
     */
    public static String getMinCpuFreq() {
        // Same approach as getMaxCpuFreq, reading cpuinfo_min_freq, with "" when cat cannot be
        // started.
        String result = "";
        ProcessBuilder cmd;
        try {
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
            process.destroy();
        } catch (IOException ex) {
            ALog.e("Tracer:Class name = MobileBaseHttpParamUtils ,methodname = getMinCpuFreq ," + ex.toString());
            result = "";
        }
        return result.trim();
    }

    /**
     * 获取CPU核心数
     */
    public static int getHeart() {
        // Counts entries matching CPU_FILTER, so a listing of cpu0 to cpu7 gives 8; a
        // SecurityException leaves 0.
        int heart = 0;
        try {
            heart = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
        } catch (SecurityException e) {

        }
        return heart;
    }

    /**
     * 通过读取/proc/meminfo 文件，获取总内存
     */
    public static String getTotalMemory(Context context) {
        String memInfoPath = "/proc/meminfo";// 系统内存信息文件
        String firstLine;
        String[] fields;
        long initial_memory = 0;
        try {
            FileReader fileReader = new FileReader(memInfoPath);
            BufferedReader bufferedReader = new BufferedReader(
                    fileReader, 8192);
            firstLine = bufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
            // The first line has the form "MemTotal: 3906280 kB", so whitespace splitting puts the
            // number at index 1, and 3906280 * 1024 = 4,000,030,720 bytes. Any failure leaves 0,
            // which is formatted like a real size.
            fields = firstLine.split("\\s+");
            for (String num : fields) {
            }
            initial_memory = Long.valueOf(fields[1]) * 1024;// 获得系统总内存，单位是KB，乘以1024转换为Byte
            bufferedReader.close();
        } catch (Throwable e) {
            ALog.e("Tracer:Class name = MobileBaseHttpParamUtils ,methodname = getTotalMemory ," + e.toString());
        }
        return Formatter.formatFileSize(context, initial_memory);// Byte转换为KB或者MB，内存大小规格化
    }

    /**
     * 获得手机内存
     */
    public static String getRomSpaceTotal(Context context) {
        // The total is block size times block count of the data directory's filesystem, used space
        // included.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return Formatter.formatFileSize(context, blockSize * totalBlocks);
    }
}
