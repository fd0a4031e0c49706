package cn.brilafen.docker.utils;

/**
 * 描述： 字符串工具类
 */
public class Strings {

    /**
     * 为null、空串或只含空白字符
     * @param str
     * @return boolean
     */
    public static boolean isBlank(String str) {
        // trim() strips only characters up to U+0020, so other Unicode spaces count as content.
        return str == null || str.trim().isEmpty();
    }
}
