package cn.brilafen.docker.utils;

import java.nio.charset.StandardCharsets;

/**
 * 描述： 字节工具类
 */
public class Bytes {

    /**
     * 字符串按UTF-8转为字节
     * @param str
     * @return byte[]
     */
    public static byte[] toBytes(String str) {
        // Always UTF-8, never the platform default; a null string throws NullPointerException.
        return str.getBytes(StandardCharsets.UTF_8);
    }
}
