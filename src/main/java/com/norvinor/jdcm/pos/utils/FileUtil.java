/*
 * Provides storage paths, file helpers and Java object serialization. Loading the class runs
 * initProjectPath, which builds the mfpos/apk folder under the external storage root, so that
 * folder is created on first use of any member. serialize and deserialize turn objects into byte
 * arrays and back, which is how whole beans are stored in the database. Both return null on any
 * failure instead of throwing.
 */
package com.norvinor.jdcm.pos.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 文件管理
 */
public class FileUtil {
	private static final String PROJECT_NAME = "/mfpos";

	private static String sdcardRootPath;
	private static String projectPathInSdcard;
	private static String projectApkPath;//安装包存储路径

	/*
	 * 初始化项目路径
	 */
	public static void initProjectPath() {
		// For example, a root of /storage/emulated/0 gives /storage/emulated/0/mfpos/apk.
		sdcardRootPath = getSdcardRootPath();
		projectPathInSdcard = sdcardRootPath + PROJECT_NAME;

		projectApkPath = projectPathInSdcard + "/apk";
		createFolderIfNotExist(projectApkPath);
	}

	static {
		initProjectPath();
	}

	/**
	 * 获得SDCard根目录
	 * 
	 * @return
	 */
	public static String getSdcardRootPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * create a folder if this is not exist
	 * 
	 * @param folderPath
	 */
	public static void createFolderIfNotExist(String folderPath) {
		File f = new File(folderPath);
		if (!f.exists()) {
			// Creates any missing parent folders too. Its boolean result is not checked.
			f.mkdirs();
		}
	}

	/**
	 * create a file if this file not exist
	 * 
	 * @param filePath
	 */
	public static void createFileIfNotExist(String filePath) throws IOException {
		File f = new File(filePath);
		if (!f.exists()) {
			f.createNewFile();
		}
	}

	/**
	 * delete a file
	 * 
	 * @param filePath
	 * @return true if delete success ; false if file not exist
	 */
	public static boolean deleteFile(String filePath) {
		File f = new File(filePath);
		if (f.exists()) {
			return f.delete();
		}
		// Also returns false when the file exists but cannot be deleted.
		return false;
	}

	public static String getProjectApkPath() {
		return projectApkPath;
	}

	/**
	 * 获取二维码目录
	 *
	 * @param context
	 * @return
	 */
	private static String getQRFileRoot(Context context) {
		// Prefers the app's external files folder when storage is mounted. Otherwise, or when that
		// folder is unavailable, it falls back to the internal files folder.
		String root = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File fileDir = context.getExternalFilesDir(null);
			if (fileDir != null) {
				root = fileDir.getAbsolutePath();
			}
		}
		if (root == null) {
			root = context.getFilesDir().getAbsolutePath();
		}
		return root;
	}

	/**
	 * 获取二维码文件路径
	 *
	 * @param context
	 * @return
	 */
	public static String getQrFilePath(Context context) {
		// If getPosID fails and returns null, string concatenation makes the name qr_null.jpg.
		return getQRFileRoot(context) + File.separator + "qr" + "_"
				+ PosUtil.getPosID() + ".jpg";
	}

	// -- 序列化与反序列 --//

    /**
     * 对象序列化
     *
     * @param obj
     * @return
     */
    public static byte[] serialize(Object obj) {
        byte[] buf;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream objOut = new ObjectOutputStream(bos);
            // 序列化
            objOut.writeObject(obj);
            objOut.close();
            bos.close();
            // The bytes are taken after closing, so the object stream has flushed its buffered
            // data into bos.
            buf = bos.toByteArray();
        } catch (Exception ex) {
            return null;
        }
        return buf;
    }

	/**
	 * 对象反序列化
	 *
	 * @param buf
	 * @return
	 */
	public static Object deserialize(byte[] buf) {
		try {
			// A null buf makes the ByteArrayInputStream constructor throw; that is caught, so null
			// input also returns null.
			ByteArrayInputStream bis = new ByteArrayInputStream(buf);
			ObjectInputStream objIn = new ObjectInputStream(bis);
			Object obj = objIn.readObject();
			objIn.close();
			bis.close();
			return obj;
		} catch (Exception ex) {
		}
		return null;
	}
}
