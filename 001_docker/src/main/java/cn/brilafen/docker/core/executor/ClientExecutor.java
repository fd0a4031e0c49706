/*
 * Runs one Docker action against a container, or loads an image from a stream, picked by a
 * ClientMode stored at construction. doExecute, reached through execute, switches on the mode's
 * name. Only STATS produces a value, a JSON string of one statistics sample; every other mode
 * returns null.
 */
package cn.brilafen.docker.core.executor;

import cn.brilafen.docker.utils.Jacksons;

import com.github.dockerjava.api.DockerClient;
import com.github.dockerjava.api.command.LoadImageCmd;
import com.github.dockerjava.core.InvocationBuilder;

import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;

public class ClientExecutor<T> extends AbstractExecutor<T>{
    private String containerId;

    private String clientMode;

    private InputStream imageStream;

    /**
     * Leaves the mode null, so doExecute makes no call and returns null.
     */
    protected ClientExecutor(DockerClient client) {
        super(client);
    }

    public ClientExecutor(DockerClient client,String containerId,ClientMode clientMode) {
        super(client);
        this.containerId=containerId;
        this.clientMode=clientMode.name();
    }
    /**
     * For LOAD; containerId stays null, so container modes built this way pass null to the client.
     */
    public ClientExecutor(DockerClient client,InputStream imageStream,ClientMode clientMode) {
        super(client);
        this.imageStream=imageStream;
        this.clientMode=clientMode.name();
    }

    @Override
    protected T doExecute() {
        String  result=null;
        if (StringUtils.isNotBlank(clientMode)){
            switch (clientMode){
                case "RESTART":
                    client.restartContainerCmd(containerId).exec();
                    break;
                case "STOP":
                    client.stopContainerCmd(containerId).exec();
                    break;
                case "START":
                    client.startContainerCmd(containerId).exec();
                    break;
                case "STATS":
                    // Takes one sample of the container's statistics and returns it as JSON.
                    result=Jacksons.toJSONString(client.statsCmd(containerId).withNoStream(true)
                            .exec(new InvocationBuilder.AsyncResultCallback<>()).awaitResult());
                    break;
                case "KILL":
                    client.killContainerCmd(containerId).exec();
                    break;
                case "LOAD":
                   // Sends the image archive read from imageStream to the daemon; nothing from the
                   // load is returned.
                   LoadImageCmd loadImageCmd= client.loadImageCmd(imageStream);
                   loadImageCmd.exec();
                    break;
            }
        }
        // SWARNNODE and IMAGE match no case, so they run nothing and, like every mode but STATS,
        // return null.
        return (T)result;
    }

    public enum ClientMode {
        RESTART,STOP,START,STATS,KILL,LOAD,SWARNNODE,IMAGE;
        /**
         * Never set by any constant, so getName returns null until setName is called.
         */
        private String name;
        private ClientMode() { }
        private ClientMode(String name) {
            this.name=name;
        }
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    };
}
