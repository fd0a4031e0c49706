/*
 * Supplies docker-java's transport with an SSLContext built from PEM strings. Every getSSLContext
 * call builds a new SSLSocketFactoryBuilder and a new context.
 */
package cn.brilafen.docker.core.support;

import cn.brilafen.docker.core.external.SSLSocketFactoryBuilder;

import com.github.dockerjava.transport.SSLConfig;

import javax.net.ssl.SSLContext;

/**
 * 描述： 由PEM字符串构建的SSL配置；只有客户端私钥和证书都给出时才出示客户端证书
 */
public class CustomSSLConfig implements SSLConfig {

    private final TlsCert tlsCert;

    public CustomSSLConfig(TlsCert tlsCert) {
        this.tlsCert = tlsCert;
    }

    @Override
    public SSLContext getSSLContext() {
        SSLSocketFactoryBuilder builder = new SSLSocketFactoryBuilder(tlsCert);
        // hasKeyPair is false for a null tlsCert, so a null one yields a context with no client
        // key and the JVM's default trust.
        return SSLSocketFactoryBuilder.hasKeyPair(tlsCert) ? builder.getCertSSLContext() : builder.getSSLContext();
    }
}
