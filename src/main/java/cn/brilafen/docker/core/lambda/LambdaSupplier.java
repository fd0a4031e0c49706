package cn.brilafen.docker.core.lambda;

/**
 * 描述： 延迟取值的函数接口，执行器构造时通过它获取客户端或外部配置
 */
@FunctionalInterface
public interface LambdaSupplier<T> {

    /**
     * 取值
     * @return T
     */
    T get();
}
