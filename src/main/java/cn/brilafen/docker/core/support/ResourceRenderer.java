package cn.brilafen.docker.core.support;

import java.io.FileNotFoundException;

import org.springframework.util.ResourceUtils;

/**
 * 描述： 资源路径解析，将 classpath:、file: 或普通路径转为文件系统路径
 */
public class ResourceRenderer {

    /**
     * 资源路径转文件系统路径
     * @param location 如 classpath:certs 或 /etc/docker/certs
     * @return String
     */
    public static String resourcePath(String location) {
        try {
            // Spring's ResourceUtils throws FileNotFoundException when the location cannot be
            // resolved to a file in the file system.
            return ResourceUtils.getFile(location).getAbsolutePath();
        } catch (FileNotFoundException e) {
            // The checked exception is rethrown as IllegalArgumentException with the location in
            // the message and the cause kept.
            throw new IllegalArgumentException("Cannot resolve resource '" + location + "'", e);
        }
    }
}
