package cn.brilafen.docker.core.external;

import cn.brilafen.docker.core.query.ContainerLogQuery;
import cn.brilafen.docker.core.query.LogResponse;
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

/**
 * Opens a raw HTTP connection to the Docker daemon to stream container logs over an upgraded TCP
 * socket.
 */
public class ContainerLogs {
    private final ExternalConfig externalConfig;
    private final ContainerLogQuery containerLogQuery;

    private TlsCert tlsCert;
    public ContainerLogs(ExternalConfig externalConfig,ContainerLogQuery containerLogQuery){
          this.externalConfig=externalConfig;
          this.containerLogQuery=containerLogQuery;
          tlsCert=externalConfig.getTlsCert();
    }

    /**
     * The returned response exposes the socket's streams, the log data coming on its input
     * stream, and its state; the socket itself is not closed here and stays open for the caller.
     */
    public LogResponse containerStreamLog(){
        LogResponse logResponse=null;
        try {
            Socket socket=containerLog();
            logResponse= LogResponse.builder()
                    .inputStream(socket.getInputStream())
                    .outputStream(socket.getOutputStream())
                    .KeepAlive(socket.getKeepAlive())
                    .closed(socket.isClosed())
                    .connected(socket.isConnected())
                    .build();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return  logResponse;
    }

    public Socket containerLog() throws IOException {
        SSLSocketFactory  sslSocketFactory=null;
        Socket socket=null;
        SSLSocketFactoryBuilder sslSocketFactoryBuilder=new SSLSocketFactoryBuilder(this.tlsCert);
        // A null tlsEnabled means plain TCP; false still uses SSL but through the factory without
        // client certificates, and true uses the certificate-based factory.
        if(externalConfig.getTlsEnabled()!=null){
            if(externalConfig.getTlsEnabled()){
                try {
                    sslSocketFactory=sslSocketFactoryBuilder.getCertSSLSocketFactory();
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                } catch (KeyStoreException e) {
                    throw new RuntimeException(e);
                } catch (KeyManagementException e) {
                    throw new RuntimeException(e);
                }
            }else {
                sslSocketFactory= sslSocketFactoryBuilder.getSSLSocketFactory();
            }
            socket=sslSocketFactory.createSocket(externalConfig.getHost(),externalConfig.getPort());
        }else {
            socket = new Socket(externalConfig.getHost(),externalConfig.getPort());
        }
        try {
            // Keep-alive is set so a long follow stream is not dropped while idle.
            socket.setKeepAlive(true);
            OutputStream out = socket.getOutputStream();
            StringBuffer request=new StringBuffer();
            // The container id is inserted into the path without encoding, so it must hold only
            // URL-safe characters.
            // The daemon reads the stream flags from the query string only.
            request.append("GET /containers/"+ containerLogQuery.containerId()+"/logs"
                    +"?stderr="+containerLogQuery.isStderr()+"&stdout="+containerLogQuery.isStdout()
                    +"&follow="+containerLogQuery.isFollow()+" HTTP/1.1\r\n");
            request.append("Host: "+externalConfig.getHost()+":"+externalConfig.getPort()+"\r\n");
            request.append("User-Agent: Docker-Client\r\n");
            request.append("Content-Type: application/json\r\n");
            request.append("Connection: Upgrade\r\n");
            // All three flags are also put in the body, so the map is never empty and the body and
            // upgrade headers are always written.
            Map<String,Object> body=new HashMap<>();
            body.put("stderr",containerLogQuery.isStderr());
            body.put("stdout",containerLogQuery.isStdout());
            body.put("follow",containerLogQuery.isFollow());
            if (Collects.isNotEmpty(body)) {
                String json=Jacksons.toJSONString(body);
                // Content-Length uses the character count, which equals the byte count only while the
                // JSON is ASCII.
                request.append("Content-Length: "+json.length()+"\r\n");
                request.append("Upgrade: tcp\r\n");
                request.append("\r\n");
                request.append(json);
            }
            // Nothing reads the HTTP response here; the caller must consume the status line and
            // headers from the socket.
            out.write(Bytes.toBytes(request.toString()));out.flush();
        } catch (IOException | RuntimeException e) {
            // A request that could not be sent leaves no socket open.
            socket.close();
            throw e;
        }
        return socket;
    }

}
