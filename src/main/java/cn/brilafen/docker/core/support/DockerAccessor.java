package cn.brilafen.docker.core.support;

import cn.brilafen.docker.core.external.CertConverter;
import cn.brilafen.docker.core.external.ExternalConfig;
import cn.brilafen.docker.utils.Ips;
import cn.brilafen.docker.utils.Strings;

import com.github.dockerjava.api.DockerClient;
import com.github.dockerjava.core.DefaultDockerClientConfig;
import com.github.dockerjava.core.DockerClientBuilder;
import com.github.dockerjava.httpclient5.ApacheDockerHttpClient;

import java.time.Duration;

import org.springframework.util.StringUtils;

/**
 * 描述： docker核心类
 */
public class DockerAccessor {

    /**
     * docker主机地址
     */
    private String dockerHost;

    /**
     * docker主机地址
     */
    private String host;
    /**
     * docker主机端口
     */
    private int port;

    /**
     * docker hub镜像仓库用户名
     */
    private String username;

    /**
     * docker hub镜像仓库用户密码
     */
    private String password;

    /**
     * docker客户端
     */
    private DockerClient dockerClient;

    /**
     * docker 证书
     */
    private String dockerCert;

    /**
     * docker config
     */
    private String dockerConfig;

    /**
     * 最大连接数
     */
    private int maxConnections = 100;

    /**
     * 连接超时（秒）
     */
    private int connectionTimeout = 50;

    /**
     * 响应超时（秒）
     */
    private int responseTimeout = 60;

    /**
     * 是否开启tls
     */
    private Boolean tlsEnabled;

    /**
     * Tls证书
     */
    private TlsCert tlsCert;


    /**
     * Builds the client from the fields set so far and stores it in dockerClient, replacing any
     * earlier one. The TLS settings below are decided twice, once for the config and once for the
     * HTTP client, so both blocks must change together.
     */
    public DockerClient initDockerClient() {
        // Docker 客户端配置信息
        DefaultDockerClientConfig.Builder builder = DefaultDockerClientConfig.createDefaultConfigBuilder();
        // This branch runs only when TLS is on and no inline key is given (a null tlsCert gives
        // none); with any inline key present, verification and the cert path are left to the
        // default config and CustomSSLConfig is used instead.
        if (tlsEnabled != null && tlsEnabled && (tlsCert == null || Strings.isBlank(tlsCert.getCertKey())
                && Strings.isBlank(tlsCert.getCaKey()) && Strings.isBlank(tlsCert.getPrivateKey()))) {
            //配置是否使用tls
            builder.withDockerTlsVerify(true);
            //当使用tls时且证书存在时候加载证书
            if (!StringUtils.isEmpty(dockerCert)) {
                // dockerCert is a resource location, not a directory, so it is resolved to a file
                // system path first.
                String dockerCertPath = ResourceRenderer.resourcePath(dockerCert);
                builder.withDockerCertPath(dockerCertPath);
            }
        }
        // An explicit dockerHost wins; host and port are used only when dockerHost is empty.
        if(!StringUtils.isEmpty(dockerHost)){
            builder.withDockerHost(dockerHost);
        }else {
            // A port of 0 or less means no port was set, and then no host is set here at all,
            // leaving the builder's default.
            if(!StringUtils.isEmpty(host) && port > 0){
                String dockerhost = String.format("tcp://%s:%d", host, port);
                builder.withDockerHost(dockerhost);
            }
        }
        // Empty username or password leaves the builder's default value in place.
        if (!StringUtils.isEmpty(username)) {
            builder.withRegistryUsername(username);
        }
        if (!StringUtils.isEmpty(password)) {
            builder.withRegistryPassword(password);
        }
        if (!StringUtils.isEmpty(dockerConfig)) {
            // Resolved the same way as dockerCert.
            String dockerConfigPath = ResourceRenderer.resourcePath(dockerConfig);
            builder.withDockerConfig(dockerConfigPath);
        }

        // Build the config before the HTTP client, which reads both its SSL config and its host
        // from it.
        DefaultDockerClientConfig config = builder.build();
        // 设置 DockerHttpClient 配置信息
        ApacheDockerHttpClient.Builder httpClientBuilder = new ApacheDockerHttpClient.Builder();
        // Null TLS means the config's own SSL settings are used. False still goes to
        // CustomSSLConfig with tlsCert, which may be null in that case.
        if (tlsEnabled != null) {
            if (tlsEnabled) {
                if(tlsCert == null || Strings.isBlank(tlsCert.getCertKey()) && Strings.isBlank(tlsCert.getCaKey())
                        && Strings.isBlank(tlsCert.getPrivateKey())){
                    httpClientBuilder.sslConfig(config.getSSLConfig());
                }else {
                    httpClientBuilder.sslConfig(new CustomSSLConfig(tlsCert));
                }
            }else {
                httpClientBuilder.sslConfig(new CustomSSLConfig(tlsCert));
            }
        }else {
            httpClientBuilder.sslConfig(config.getSSLConfig());
        }
        // Taken from the config, so it reflects the dockerHost or host:port chosen above.
        httpClientBuilder.dockerHost(config.getDockerHost());
        // Both timeouts are in seconds: 50 and 60 by default. maxConnections is not applied to the
        // HTTP client here.
        httpClientBuilder.connectionTimeout(Duration.ofSeconds(connectionTimeout));
        httpClientBuilder.responseTimeout(Duration.ofSeconds(responseTimeout));

        ApacheDockerHttpClient httpClient = httpClientBuilder.build();

        // 创建 Docker 客户端
        this.dockerClient =  DockerClientBuilder.getInstance(config)
                .withDockerHttpClient(httpClient)
                .build();

       // The stored client is the one just built, so each call replaces the field.
       return dockerClient;
    }


    /**
     * Gets the Docker host.
     *
     * @return the Docker host
     */
    public String getDockerHost() {
        return dockerHost;
    }

    /**
     * Sets the Docker host.
     *
     * @param dockerHost the new Docker host
     */
    public void setDockerHost(String dockerHost) {
        this.dockerHost = dockerHost;
    }

    /**
     * Gets the username.
     *
     * @return the username
     */
    public String getUsername() {
        return username;
    }

    /**
     * Sets the username.
     *
     * @param username the new username
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Gets the password.
     *
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the password.
     *
     * @param password the new password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Gets the Docker certificate.
     *
     * @return the Docker certificate
     */
    public String getDockerCert() {
        return dockerCert;
    }

    /**
     * Sets the Docker certificate.
     *
     * @param dockerCert the new Docker certificate
     */
    public void setDockerCert(String dockerCert) {
        this.dockerCert = dockerCert;
    }

    /**
     * Get the max number of connections.
     *
     * @return maxConnections max number of connections
     */
    public int getMaxConnections() {
        return maxConnections;
    }

    /**
     * Set the max number of connections.
     *
     * @param maxConnections max number of connections
     */
    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    /**
     * Get the connection timeout.
     *
     * @return connectionTimeout
     */
    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    /**
     * Set the connection timeout.
     *
     * @param connectionTimeout connection timeout
     */
    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    /**
     * Get the response timeout.
     *
     * @return responseTimeout response timeout
     */
    public int getResponseTimeout() {
        return responseTimeout;
    }

    /**
     * Set the response timeout.
     *
     * @param responseTimeout response timeout
     */
    public void setResponseTimeout(int responseTimeout) {
        this.responseTimeout = responseTimeout;
    }

    /**
     * Gets the Docker config.
     *
     * @return the Docker config
     */
    public String getDockerConfig() {
        return dockerConfig;
    }

    /**
     * Sets the Docker config.
     *
     * @param dockerConfig the new Docker config
     */
    public void setDockerConfig(String dockerConfig) {
        this.dockerConfig = dockerConfig;
    }

    /**
     * Gets the host.
     *
     * @return host
     */
    public String getHost() {
        return host;
    }

    /**
     * Set the host
     * @param host
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Get the port
     * @return int
     */
    public int getPort() {
        return port;
    }

    /**
     * Set the port
     * @param port
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Check if Tls is enabled.
     *
     * @return Boolean
     */
    public Boolean isTlsEnabled() {
        return tlsEnabled;
    }

    /**
     * Set if Tls is enabled.
     *
     * @param tlsEnabled
     */
    public void setTlsEnabled(Boolean tlsEnabled) {
        this.tlsEnabled = tlsEnabled;
    }

    /**
     * Get the Tls certificates.
     *
     * @return tlsCert TlsCert object
     */
    public TlsCert getTlsCert() {
        return tlsCert;
    }

    /**
     * Set the Tls certificates.
     *
     * @param tlsCert
     */
    public void setTlsCert(TlsCert tlsCert) {
        this.tlsCert = tlsCert;
    }

    /**
     * Supplies host, port and TLS data to the external layer, preferring dockerHost in the same
     * way initDockerClient does.
     */
    protected ExternalConfig externalConfig() {
        ExternalConfig externalConfig = new ExternalConfig();
        if(org.apache.commons.lang3.StringUtils.isNotBlank(dockerHost)){
            externalConfig.setHost(Ips.extractIp(dockerHost));
            externalConfig.setPort(Ips.extractPort(dockerHost));
        }else {
            externalConfig.setHost(host);
            externalConfig.setPort(port);
        }

        externalConfig.setTlsEnabled(tlsEnabled);
        //如果配置的是证书文件需要转换
        if(dockerCert != null){
            CertConverter certConverter = new CertConverter(dockerCert);
            externalConfig.setTlsCert(certConverter.getCert());
        }else {
            externalConfig.setTlsCert(tlsCert);
        }
        return externalConfig;
    }

}
