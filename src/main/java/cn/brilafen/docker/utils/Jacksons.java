/*
 * Serializes any object to a JSON string through one shared Jackson ObjectMapper, and rethrows
 * Jackson's checked processing error as an unchecked IllegalArgumentException.
 */
package cn.brilafen.docker.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 描述： Jackson工具类
 */
public class Jacksons {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * 对象转JSON字符串
     * @param object
     * @return String
     */
    public static String toJSONString(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
