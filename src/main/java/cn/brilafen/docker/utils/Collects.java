package cn.brilafen.docker.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 描述： 集合工具类
 */
public class Collects {

    /**
     * 集合不为空
     * @param collection
     * @return boolean
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        // A null collection counts as empty, so callers need no separate null check.
        return collection != null && !collection.isEmpty();
    }

    /**
     * Map不为空
     * @param map
     * @return boolean
     */
    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    /**
     * 数组不为空
     * @param array
     * @return boolean
     */
    public static boolean isNotEmpty(Object[] array) {
        // Only the length is checked, so an array holding only nulls still counts as not empty.
        return array != null && array.length > 0;
    }
}
