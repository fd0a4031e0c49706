/*
 * Starts a Docker exec instance over a raw socket and hands its streams back. execStart opens the
 * connection according to the config's three-state tlsEnabled. It then writes a hand-built
 * HTTP/1.1 POST to /exec/{id}/start that asks for a connection upgrade, with a JSON body holding
 * whichever of Detach and Tty are set. execStreamStart calls it and wraps the open socket's
 * streams and state in an ExecStartResponse; reading the output and closing the socket are left to
 * the caller.
 */
package cn.brilafen.docker.core.external;

import cn.brilafen.docker.core.query.ExecStartBody;
import cn.brilafen.docker.core.query.ExecStartResponse;
import cn.brilafen.docker.core.support.TlsCert;
import cn.brilafen.docker.utils.Bytes;
import cn.brilafen.docker.utils.Collects;
import cn.brilafen.docker.utils.Jacksons;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public class ExecStart {

    private ExternalConfig externalConfig;
    private  ExecStartBody execStartBody;
    /**
     * Copied from the config in the constructor, so a certificate set on the config later is not
     * seen by this instance.
     */
    private  TlsCert tlsCert;

    public ExecStart(ExternalConfig externalConfig, ExecStartBody execStartBody){
        this.execStartBody=execStartBody;
        this.externalConfig=externalConfig;
        tlsCert=externalConfig.getTlsCert();
    }

    /**
     * The closed, connected and keep-alive values are read once, when the response is built, and
     * do not follow later changes on the socket.
     */
    public ExecStartResponse execStreamStart(){
        ExecStartResponse execStreamStartResponse=null;
        try {
            Socket  socket=execStart();
             execStreamStartResponse= ExecStartResponse.builder()
                    .inputStream(socket.getInputStream())
                    .outputStream(socket.getOutputStream())
                    .KeepAlive(socket.getKeepAlive())
                    .closed(socket.isClosed())
                    .connected(socket.isConnected())
                    .build();

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return  execStreamStartResponse;
    }

    public Socket execStart() throws IOException {
        SSLSocketFactory  sslSocketFactory=null;
        Socket socket=null;
        // null gives a plain socket; true uses the certificate-based factory; false still connects
        // over SSL, through getSSLSocketFactory.
        if(externalConfig.getTlsEnabled()!=null){
            SSLSocketFactoryBuilder socketFactoryBuilder=new SSLSocketFactoryBuilder(tlsCert);
            if(externalConfig.getTlsEnabled()){
                // The three checked security exceptions are rethrown as RuntimeException, so
                // callers only have to handle IOException.
                try {
                    sslSocketFactory=socketFactoryBuilder.getCertSSLSocketFactory();
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                } catch (KeyStoreException e) {
                    throw new RuntimeException(e);
                } catch (KeyManagementException e) {
                    throw new RuntimeException(e);
                }
            }else {
                sslSocketFactory=socketFactoryBuilder.getSSLSocketFactory();
            }
            socket=sslSocketFactory.createSocket(externalConfig.getHost(),externalConfig.getPort());
        }else {
             socket = new Socket(externalConfig.getHost(),externalConfig.getPort());
        }

        try {
            // Set before any write, so the keep-alive flag later reported in the response is true.
            socket.setKeepAlive(true);
            OutputStream out = socket.getOutputStream();
            StringBuffer request=new StringBuffer();
            // The exec id goes into the path as is, without encoding.
            request.append("POST /exec/"+ execStartBody.execId()+"/start HTTP/1.1\r\n");
            request.append("Host: "+externalConfig.getHost()+":"+externalConfig.getPort()+"\r\n");
            request.append("User-Agent: Docker-Client\r\n");
            request.append("Content-Type: application/json\r\n");
            request.append("Connection: Upgrade\r\n");
            Map<String,Object> body=new HashMap<>();
            if(execStartBody.isDetach()!=null) {
                body.put("Detach", execStartBody.isDetach());
            }
            if(execStartBody.isTty()!=null) {
                body.put("Tty", execStartBody.isTty());
            }
            // With both flags null the body, Content-Length and Upgrade headers are all omitted; the
            // blank line still ends the header block, so the daemon answers the bodiless request.
            if (Collects.isNotEmpty(body)) {
                String json=Jacksons.toJSONString(body);
                request.append("Content-Length: "+json.length()+"\r\n");
                request.append("Upgrade: tcp\r\n");
                // The blank line ends the headers; the JSON follows directly, with no trailing
                // newline, and its length is given by Content-Length.
                request.append("\r\n");
                request.append(json);
            } else {
                request.append("\r\n");
            }
            // The whole request goes out in one write and is flushed before the socket is
            // returned, so the daemon can answer while the caller gets ready to read.
            out.write(Bytes.toBytes(request.toString()));out.flush();
        } catch (IOException | RuntimeException e) {
            // A request that could not be sent leaves no socket open.
            socket.close();
            throw e;
        }
        // On success the socket is returned open, and the caller owns it from here.
        return  socket;
    }
}
