/*
 * Holds the settings bound from the docker.* prefix. These are the daemon address, either whole in
 * dockerHost or split into host and port, and TLS material, either as PEM strings in tlsCert or as
 * a certificate directory in dockerCert. They also cover registry credentials and limits for the
 * HTTP client. Fields left unset keep their Java defaults: null for the strings and tlsEnabled,
 * and 0 for port. The three limits start at 50, 100 and 60.
 */
package cn.brilafen.docker.boot;

import cn.brilafen.docker.core.support.TlsCert;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 描述： docker.* 配置属性
 */
@ConfigurationProperties(prefix = "docker")
public class DockerProperties {

    /**
     * docker主机地址，如 tcp://127.0.0.1:2375
     */
    private String dockerHost;

    /**
     * docker主机地址，dockerHost为空时与port一起使用
     */
    private String host;

    /**
     * docker主机端口
     */
    private int port;

    /**
     * 是否开启tls
     */
    private Boolean tlsEnabled;

    /**
     * Tls证书（PEM字符串）
     */
    private TlsCert tlsCert = new TlsCert();

    /**
     * docker 证书目录（ca.pem、cert.pem、key.pem），可用 classpath:
     */
    private String dockerCert;

    /**
     * docker config
     */
    private String dockerConfig;

    /**
     * docker hub镜像仓库用户名
     */
    private String username;

    /**
     * docker hub镜像仓库用户密码
     */
    private String password;

    /**
     * 连接超时（秒）
     */
    private int connectionTimeout = 50;

    /**
     * 最大连接数
     */
    private int maxConnections = 100;

    /**
     * 响应超时（秒）
     */
    private int responseTimeout = 60;

    public String getDockerHost() {
        return dockerHost;
    }

    public void setDockerHost(String dockerHost) {
        this.dockerHost = dockerHost;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * 0 when no port is configured, since the field is a primitive int.
     */
    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Returns null, not false, when tls-enabled was never set, so unboxing the result without a
     * check throws NullPointerException.
     */
    public Boolean isTlsEnabled() {
        return tlsEnabled;
    }

    public void setTlsEnabled(Boolean tlsEnabled) {
        this.tlsEnabled = tlsEnabled;
    }

    /**
     * Returns the held object itself, so nested properties can be filled into it, and changes made
     * through it show up here.
     */
    public TlsCert getTlsCert() {
        return tlsCert;
    }

    /**
     * Replaces the default instance; passing null leaves getTlsCert returning null.
     */
    public void setTlsCert(TlsCert tlsCert) {
        this.tlsCert = tlsCert;
    }

    public String getDockerCert() {
        return dockerCert;
    }

    public void setDockerCert(String dockerCert) {
        this.dockerCert = dockerCert;
    }

    public String getDockerConfig() {
        return dockerConfig;
    }

    public void setDockerConfig(String dockerConfig) {
        this.dockerConfig = dockerConfig;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public int getResponseTimeout() {
        return responseTimeout;
    }

    public void setResponseTimeout(int responseTimeout) {
        this.responseTimeout = responseTimeout;
    }
}
