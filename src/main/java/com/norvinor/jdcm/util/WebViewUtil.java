/*
 * Recursively deletes files and directories last modified before a cutoff, and returns how many
 * were removed.
 */
package com.norvinor.jdcm.util;

import java.io.File;

public class WebViewUtil {

    /**
     * 递归删除 目录下的所有文件及子目录下所有文件
     *
     * @param    dir    将要删除的文件目录  
     * @param    time    ms 为单位，删除最后修改时间早于 time 的文件  
     * @return 删除的文件数
     */
    public static int clearCacheFolder(File dir, long time) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                // Children are cleared depth-first, so a directory can be emptied before its own
                // age test. File.delete refuses a non-empty directory, so such a directory stays
                // and is not counted.
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, time);
                    }
                    // time is epoch milliseconds. For example, System.currentTimeMillis() -
                    // 86400000 removes entries older than one day.
                    if (child.lastModified() < time) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                // If listFiles returns null, the loop throws and lands here, and the count so far
                // is returned.
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }
}
