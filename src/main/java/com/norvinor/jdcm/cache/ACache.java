/*
 * Stores strings as one file per key under a directory, with an expiry time written ahead of each
 * value. get returns one shared instance per absolute directory path. put writes the expiry and
 * the value, getAsString reads them back and deletes the file once it has expired, and clear
 * empties the directory.
 */
package com.norvinor.jdcm.cache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个 key 一个文件，第一行是过期时间（毫秒），其余是内容
 */
public class ACache {

    /**
     * Keyed by absolute path, so two File objects for the same directory share one instance;
     * entries are never removed.
     */
    private static final Map<String, ACache> instances = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /**
     * Synchronized so that two threads asking for the same new directory at once cannot create two
     * instances.
     */
    public static synchronized ACache get(File dir) {
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /**
     * 保存字符串，saveTime 秒后过期
     */
    public void put(String key, String value, int saveTime) {
        // The 1000L makes the multiplication long, so a large saveTime does not overflow int; for
        // example, saveTime 3600 gives now + 3,600,000 ms.
        long expire = System.currentTimeMillis() + saveTime * 1000L;
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write((expire + "\n" + value).getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有或已过期时返回 null（过期的顺便删除）
     */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int len; (len = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, len);
            }
            String text = bytes.toString("UTF-8");
            // Only the first newline separates the expiry, so the value itself may contain
            // newlines. With no newline, n is -1, substring throws, and the catch returns null.
            int n = text.indexOf('\n');
            long expire = Long.parseLong(text.substring(0, n));
            // The test is strictly greater, so an entry saved with saveTime 0 is still returned if
            // it is read within the same millisecond.
            if (System.currentTimeMillis() > expire) {
                file.delete();
                return null;
            }
            return text.substring(n + 1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 清除全部缓存
     */
    public void clear() {
        // listFiles returns null if the directory is missing, and only its direct children are
        // deleted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
