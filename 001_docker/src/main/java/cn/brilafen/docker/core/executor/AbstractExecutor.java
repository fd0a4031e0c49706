package cn.brilafen.docker.core.executor;

import com.github.dockerjava.api.DockerClient;

/**
 * Base for executors that hold one DockerClient and run a single operation; execute() delegates
 * straight to doExecute(), so subclasses supply the whole behaviour.
 */
public abstract class AbstractExecutor<T> implements Executor<T>{
    /**
     * Docker 客户端。
     */
    protected final DockerClient client;

    /**
     * Instantiates a new Abstract executor.
     *
     * @param client the client
     */
    protected AbstractExecutor(DockerClient client) {
        this.client = client;
    }

    /**
     *
     * 执行
     */
    public T execute() {
        return doExecute();
    }

    /**
     * Implementations may return null when the mode matches no branch or the request body is
     * missing.
     */
    protected abstract T doExecute();

    /**
     * Gets client.
     *
     * @return the client
     */
    protected DockerClient getClient() {
        return client;
    }
}
