/*
 * Loads a Docker TLS bundle from one directory into a TlsCert. getCert joins the directory with
 * ca.pem, key.pem and cert.pem and resolves each path through ResourceRenderer. It then reads each
 * file whole as text in the platform default charset, in the order key, cert, CA.
 */
package cn.brilafen.docker.core.external;

import cn.brilafen.docker.core.support.ResourceRenderer;
import cn.brilafen.docker.core.support.TlsCert;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CertConverter {
    private final String dockerCert;
    public CertConverter(String dockerCert){
       this.dockerCert=dockerCert;
    }
    public TlsCert getCert() {
        String  caPemPath=dockerCert+File.separator+"ca.pem";
        String  keyPemPath=dockerCert+File.separator+"key.pem";
        String  certPemPath=dockerCert+File.separator+"cert.pem";
        caPemPath= ResourceRenderer.resourcePath(caPemPath);
        keyPemPath= ResourceRenderer.resourcePath(keyPemPath);
        certPemPath= ResourceRenderer.resourcePath(certPemPath);
        TlsCert tlsCert=new TlsCert();
        // A failed read stops the method, wrapping the IOException unchecked, so no partly filled
        // TlsCert is returned.
        try {
            tlsCert.setPrivateKey(new String(Files.readAllBytes(Paths.get(keyPemPath))));
        } catch (IOException e) {
            throw  new RuntimeException(e);
        }
        try {
            tlsCert.setCertKey(new String(Files.readAllBytes(Paths.get(certPemPath))));
        } catch (IOException e) {
            throw  new RuntimeException(e);
        }
        try {
            tlsCert.setCaKey(new String(Files.readAllBytes(Paths.get(caPemPath))));
        } catch (IOException e) {
            throw  new RuntimeException(e);
        }
        return  tlsCert;
    }
}
