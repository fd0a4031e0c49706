/*
 * Tags the image given by the body's id with the body's repository and tag, runs the command at
 * once and returns null.
 */
package cn.brilafen.docker.core.executor;

import cn.brilafen.docker.core.query.TagBody;

import cn.brilafen.docker.core.lambda.LambdaSupplier;

/**
 * <p>
 * Tag执行器
 * </p>
 *
 */
public class TagExecutor<T> extends AbstractExecutor<T>{

    private TagBody tagBody;
    public TagExecutor(LambdaSupplier client,TagBody tagBody) {
        super(client);
        this.tagBody = tagBody;
    }
    @Override
    protected T doExecute() {
        client.tagImageCmd(tagBody.id(),tagBody.repository(),tagBody.tag()).exec();
        return null;
    }
}
