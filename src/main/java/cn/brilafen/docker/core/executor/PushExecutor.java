/*
 * Pushes an image to a registry through the client held by the superclass, in one of two ways
 * picked by PushMode. NAME only builds the push command for a stored name and returns that
 * command. IMAGE builds the command from a body that holds the repository, tag and timeout, runs
 * it with a callback and waits. The class extends AbstractExecutor<Object>, so doExecute returns
 * Object and T serves only for the local casts.
 */
package cn.brilafen.docker.core.executor;

import cn.brilafen.docker.core.query.PushImageBoby;

import cn.brilafen.docker.core.lambda.LambdaSupplier;
import com.github.dockerjava.api.async.ResultCallback;
import com.github.dockerjava.api.command.PushImageCmd;
import com.github.dockerjava.api.exception.DockerClientException;
import com.github.dockerjava.api.model.PushResponseItem;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * Push执行器
 * </p>
 *
 */
public class PushExecutor<T> extends AbstractExecutor<Object>{

    private String name;
    private String pushMode;
    private PushImageBoby pushImageBoby;

    public PushExecutor(LambdaSupplier client, String name, PushMode  pushMode) {
        super(client);
        this.name = name;
        this.pushMode = pushMode.name();
    }
    /**
     * Each constructor fills only its own field. IMAGE built with the name constructor finds
     * pushImageBoby null and throws NullPointerException.
     */
    public PushExecutor(LambdaSupplier client, PushImageBoby pushImageBoby, PushMode  pushMode) {
        super(client);
        this.pushImageBoby = pushImageBoby;
        this.pushMode = pushMode.name();
    }
    @Override
    protected Object doExecute() {
        T entity = null;
        if(StringUtils.isNotBlank(pushMode)) {
            switch (pushMode) {
                case "NAME":
                    entity =(T) client.pushImageCmd(name);
                    break;
                case "IMAGE":
                    try {
                        // Pushes repository:tag and reports whether the push completed within
                        // timeout seconds; an error that the daemon reports in the stream is thrown.
                        PushImageCmd pushImageCmd = client.pushImageCmd(pushImageBoby.repository());
                        pushImageCmd.withTag(pushImageBoby.tag());
                        // The boolean from awaitCompletion is boxed, then cast twice, so the
                        // returned Object is a Boolean whatever T is.
                        entity = (T) (Boolean) pushImageCmd.exec(new ResultCallback.Adapter<PushResponseItem>() {
                            @Override
                            public void onNext(PushResponseItem item) {
                                if (item.isErrorIndicated()) {
                                    onError(new DockerClientException("Could not push image: " + item.getError()));
                                }
                            }
                        }).awaitCompletion(pushImageBoby.timeout(), TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // An interruption during the wait is rethrown unchecked, with the
                        // InterruptedException as its cause.
                        throw new RuntimeException(e);
                    }
                    break;

            }
        }
        return entity;
    }
    public enum PushMode {
        NAME,
        IMAGE;

        private String name;

        PushMode(){}
        PushMode(String name) {
            this.name = name;
        }

        public  String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
