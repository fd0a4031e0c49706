package cn.brilafen.docker.core.support;

/**
 * 描述： TLS证书类
 */
public class TlsCert {

    /**
     * PEM contents are held as strings. When all three are blank, TLS falls back to the cert path
     * and the default SSL config.
     */
    private String certKey;
    private String caKey;
    private String privateKey;

    /**
     * Return the certificate.
     *
     * @return certKey
     */
    public String getCertKey() {
        return certKey;
    }

    /**
     * Set the certificate.
     *
     * @param certKey
     */
    public void setCertKey(String certKey) {
        this.certKey = certKey;
    }

    /**
     * Return the certificate authority.
     *
     * @return caKey
     */
    public String getCaKey() {
        return caKey;
    }

    /**
     * Set the certificate authority.
     *
     * @param caKey
     */
    public void setCaKey(String caKey) {
        this.caKey = caKey;
    }

    /**
     * Return the private key.
     *
     * @return privateKey
     */
    public String getPrivateKey() {
        return privateKey;
    }

    /**
     * Set the private key.
     *
     * @param privateKey
     */
    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }
}
