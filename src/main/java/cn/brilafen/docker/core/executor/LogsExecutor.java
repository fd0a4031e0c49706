/*
 * Builds a log command for a container or a swarm service without executing it. The constructor
 * stores the target id and the mode's constant name, and doExecute picks the client call by
 * matching that name against the switch labels.
 */
package cn.brilafen.docker.core.executor;

import cn.brilafen.docker.core.lambda.LambdaSupplier;

import org.apache.commons.lang3.StringUtils;

/**
 *
 *	logs执行器
 *
 */
public class LogsExecutor<T> extends AbstractExecutor<T> {

    /**
     * 执行model
     */
    private String logMode;

    /**
     * 容器或服务ID
     */
    private String id;

    public LogsExecutor(LambdaSupplier client, String id, LogMode logMode) {
        super(client);
        this.id = id;
        // Stores name(), the constant's own name, not getName(); a null logMode throws
        // NullPointerException here.
        this.logMode = logMode.name();
    }

    @Override
    protected T doExecute() {
        T entity = null;
        if (StringUtils.isNotBlank(logMode)) {
            switch (logMode) {
                // Spelled exactly like the enum constant, which this label must match for the
                // container case to be taken.
                case "CONTAIER":
                    // Returns the command unexecuted; the caller picks the streams and runs it.
                    entity = (T) client.logContainerCmd(id);
                    break;
                case "SERVICE":
                    entity = (T) client.logServiceCmd(id);
                    break;
                default:
                    break;
            }
        }
        // Stays null for a mode no case handles.
        return entity;
    }

    /**
     * {@link LogsExecutor} 模式枚举
     */
    public enum LogMode {
        /**
         * Both constants use the no-argument constructor, so getName() returns null until setName
         * is called.
         */
        CONTAIER, SERVICE;
        private String name;
        LogMode() { };
        LogMode(String name) {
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
