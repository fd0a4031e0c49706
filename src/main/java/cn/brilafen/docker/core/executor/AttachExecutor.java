/*
 * Prepares a Docker attach command for a container, chosen by mode. The constructors store the
 * mode's enum name and the container id, and doExecute() switches on that string. EXEC is the only
 * mode, and it returns the attach command without running it.
 */
package cn.brilafen.docker.core.executor;

import cn.brilafen.docker.core.lambda.LambdaSupplier;
import cn.brilafen.docker.core.query.AttachContainerBody;

import org.apache.commons.lang3.StringUtils;

/**
 *
 *	attach执行器
 *
 */
public class AttachExecutor<T> extends AbstractExecutor<T> {


    /**
     * 执行model
     */
    private String attachMode;

    /**
     * 附加属性
     */
    private AttachContainerBody attachContainerBody;

    /**
     * 容器ID
     */
    private String containerId;

    /**
     * The container id is read from the body here, so the body must not be null; a null mode also
     * fails here, on name().
     */
    public AttachExecutor(LambdaSupplier client, AttachContainerBody attachContainerBody, AttachMode attachMode) {
        super(client);
        this.attachMode = attachMode.name();

        this.attachContainerBody = attachContainerBody;
        this.containerId = attachContainerBody.containerId();
    }

    public AttachExecutor(LambdaSupplier client, String containerId,AttachMode attachMode) {
        super(client);
        this.attachMode = attachMode.name();
        this.containerId = containerId;
    }

    /**
     * Dispatch uses the stored name(), not getName(), so setName() on the enum changes nothing
     * here; the cast to T is unchecked, so a wrong T only fails at the caller.
     */
    @Override
    protected T doExecute() {
        T entity =null;
        if(StringUtils.isNotBlank(attachMode)){
            switch (attachMode){
                case "EXEC":
                    // Without a container id, nothing is attached and null comes back.
                    if(StringUtils.isNotBlank(containerId)){
                          entity = (T) client.attachContainerCmd(containerId);
                    }
                    break;
                default:
                    break;
            }
        }
        return entity;
    }
    /**
     * {@link AttachExecutor} 模式枚举
     */
    public enum AttachMode {
        EXEC;
        private String name;
        /**
         * EXEC uses the no-argument constructor, so getName() returns null unless it is set.
         */
        AttachMode() { };
        AttachMode(String name) {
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
