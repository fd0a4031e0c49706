package cn.brilafen.docker.utils;

/**
 * 描述： Ips工具类
 */
public class Ips {

    /**
     * 获取host地址
     * @param address
     * @return
     */
    public static String extractIp(String address){
        String trimmedAddress = address.replaceFirst("tcp://", "");
        return trimmedAddress.split(":")[0];
    }

    /**
     * 获取host端口
     * @param address
     * @return
     */
    public static int extractPort(String address){
        String trimmedAddress = address.replaceFirst("tcp://", "");
        // Throws if there is no colon or the text after it is not a number, and everything after a
        // second colon is dropped.
        return Integer.parseInt(trimmedAddress.split(":")[1]);
    }
}
