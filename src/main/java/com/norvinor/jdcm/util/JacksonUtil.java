/*
 * Turns JSON text into an object of the given class through one shared ObjectMapper.
 */
package com.norvinor.jdcm.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON 转对象。未声明类型的数据（如 dataList 的每一行）转成 LinkedHashMap
 */
public class JacksonUtil {

    /**
     * Fields in the JSON that the target class lacks are skipped instead of failing the whole
     * parse.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * 空串或无法解析时返回 null
     */
    public static <T> T parseObj(String json, Class<T> clazz) {
        // Text made only of spaces also counts as empty.
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return MAPPER.readValue(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
