/*
 * Turns EMV tag bytes given as ints into byte arrays; Tag wraps one such array.
 */
package com.dralero.cpay.midsdk.dev.define.pboc;

/**
 * EMV 标签
 */
public class EmvTag {

    /**
     * 把标签的各字节拼成字节数组，如 combine(0x5F, 0x24) 得到 {0x5F, 0x24}
     */
    public static byte[] combine(int... bytes) {
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // The cast keeps only the low 8 bits, so 0x5F stays 0x5F and 0x15F would also become
            // 0x5F.
            out[i] = (byte) bytes[i];
        }
        return out;
    }

    /**
     * 单个标签
     */
    public static class Tag {
        private final byte[] value;

        public Tag(int... bytes) {
            this.value = combine(bytes);
        }

        public byte[] getByteValue() {
            return value;
        }
    }
}
