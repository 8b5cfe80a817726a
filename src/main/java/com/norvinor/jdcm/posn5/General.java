package com.norvinor.jdcm.posn5;

/**
 * N5 APDU 数据的字节操作
 */
public class General {

	/**
	 * 把 src 复制到 dst 的开头（dst 不够长时只复制能放下的部分）
	 */
	public static void strcpy(byte[] dst, byte[] src) {
		if (dst == null || src == null) {
			return;
		}
		System.arraycopy(src, 0, dst, 0, Math.min(dst.length, src.length));
	}
}
