/*
 * Base class for the executors: it takes one DockerClient from the supplier when the executor is
 * built, and execute() hands off to the subclass's doExecute().
 */
package cn.brilafen.docker.core.executor;

import cn.brilafen.docker.core.lambda.LambdaSupplier;

import com.github.dockerjava.api.DockerClient;

/**
 *
 *	用于执行器的抽象类
 *
 */
public abstract class AbstractExecutor<T> implements Executor<T> {

    protected final DockerClient client;

    protected AbstractExecutor(LambdaSupplier<DockerClient> client) {
        this.client = client.get();
    }


    @Override
    public T execute() {
        return doExecute();
    }

    protected abstract T doExecute();

    protected DockerClient getClient(){
  	  return client;
    }

}
