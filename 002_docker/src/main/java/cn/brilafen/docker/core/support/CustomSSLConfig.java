package cn.brilafen.docker.core.support;

import cn.brilafen.docker.core.external.SSLSocketFactoryBuilder;

import com.github.dockerjava.transport.SSLConfig;

import javax.net.ssl.SSLContext;

/**
 * 描述： 由PEM字符串构建的SSL配置；没有证书时返回null，客户端使用普通HTTP
 */
public class CustomSSLConfig implements SSLConfig {

    private final TlsCert tlsCert;

    public CustomSSLConfig(TlsCert tlsCert) {
        this.tlsCert = tlsCert;
    }

    @Override
    public SSLContext getSSLContext() {
        if (!SSLSocketFactoryBuilder.hasCert(tlsCert)) {
            return null;
        }
        return new SSLSocketFactoryBuilder(tlsCert).getCertSSLContext();
    }
}
