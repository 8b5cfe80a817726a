// Stand-in for the utilcode library's FileIOUtils (com.zakj.utilcode, not published): reads and writes files.
package com.zakj.utilcode.base.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileIOUtils {
    private FileIOUtils() {
    }

    public static byte[] readFile2BytesByStream(File file) {
        try {
            return file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String readFile2String(String filePath) {
        byte[] bytes = filePath == null ? null : readFile2BytesByStream(new File(filePath));
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public static boolean writeFileFromString(String filePath, String content) {
        if (filePath == null || content == null) return false;
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) return false;
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
