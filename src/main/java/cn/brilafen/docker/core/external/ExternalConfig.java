/*
 * Mutable connection settings for the raw-socket clients: host and port for the socket, a
 * three-state tlsEnabled (null plain, true certificate factory, false other SSL factory), and the
 * TlsCert those clients copy when constructed.
 */
package cn.brilafen.docker.core.external;

import cn.brilafen.docker.core.support.TlsCert;

public class ExternalConfig {
    private String host;
    /**
     * port
     */
    private int port;

    private Boolean tlsEnabled;

    private TlsCert tlsCert;

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setTlsEnabled(Boolean tlsEnabled) {
        this.tlsEnabled = tlsEnabled;
    }

    public void setTlsCert(TlsCert tlsCert) {
        this.tlsCert = tlsCert;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public Boolean getTlsEnabled() {
        return tlsEnabled;
    }

    public TlsCert getTlsCert() {
        return tlsCert;
    }
}
