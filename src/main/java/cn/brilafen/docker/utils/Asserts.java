/*
 * Argument check that throws IllegalArgumentException; the message supplier runs only when the
 * check fails.
 */
package cn.brilafen.docker.utils;

import java.util.function.Supplier;

/**
 * 描述： 断言工具类
 */
public class Asserts {

    /**
     * 对象为null时抛出异常，异常信息由supplier提供
     * @param object
     * @param message
     */
    public static void notNull(Object object, Supplier<String> message) {
        if (object == null) {
            throw new IllegalArgumentException(message.get());
        }
    }
}
