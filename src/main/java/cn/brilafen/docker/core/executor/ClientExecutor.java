/*
 * Runs one container or image action chosen by the stored mode name: restart, stop, start, kill, a
 * single statistics sample, or loading an image from a stream. The result is a String that is null
 * for every mode except STATS, which serializes the stats to JSON, and it is cast unchecked to T.
 * Modes with no case, and the protected constructor that sets no mode, return null without calling
 * Docker.
 */
package cn.brilafen.docker.core.executor;

import cn.brilafen.docker.core.lambda.LambdaSupplier;
import cn.brilafen.docker.utils.Jacksons;

import com.github.dockerjava.core.InvocationBuilder;

import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;

/**
 *
 *	client执行器
 *
 */
public class ClientExecutor<T> extends AbstractExecutor<T> {

    /**
     * Used by every mode except LOAD.
     */
    private String containerId;
    /**
     *  执行模式
     */
    private String clientMode;

    /**
     * Read only by LOAD.
     */
    private InputStream imageStream;

    /**
     * Leaves the mode null, so doExecute() does nothing and returns null.
     */
    protected ClientExecutor(LambdaSupplier client) {
        super(client);
    }

    public ClientExecutor(LambdaSupplier client, String containerId,ClientMode clientMode) {
        super(client);
        this.containerId = containerId;
        this.clientMode = clientMode.name();
    }
    public ClientExecutor(LambdaSupplier client, InputStream imageStream,ClientMode clientMode) {
        super(client);
        this.imageStream = imageStream;
        this.clientMode = clientMode.name();
    }
    @Override
    protected T doExecute() {
        String result=null;
        if(StringUtils.isNotBlank(clientMode)){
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
                // awaitResult() blocks until the single sample arrives, and the JSON string
                // becomes the result.
                case "STATS":
                    // Takes one sample of the container's statistics and returns it as JSON.
                    result = Jacksons.toJSONString(client.statsCmd(containerId).withNoStream(true)
                            .exec(new InvocationBuilder.AsyncResultCallback<>()).awaitResult());
                    break;
                case "KILL":
                    client.killContainerCmd(containerId).exec();
                    break;
                case "LOAD":
                    client.loadImageCmd(imageStream).exec();
                    break;
                default:
                    break;
            }
        }
        return (T) result;
    }
    /**
     *  {@link ClientExecutor} 模式枚举
     */
    public enum ClientMode {
        /**
         * SWARNNODE and IMAGE have no case in doExecute() and fall to default, returning null.
         */
        RESTART,STOP,START,STATS,KILL,LOAD,SWARNNODE,IMAGE;
        private String name;
        ClientMode() { };
        ClientMode(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
    }
}
