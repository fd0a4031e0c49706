package cn.brilafen.docker.core.executor;

/**
 * <p>
 * 执行器基类
 * </p>
 *
 */
public  interface Executor<T> {

    /**
     * docker执行器
     * @return T
     *
     */
     T execute();
}
