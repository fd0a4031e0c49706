/*
 * Fetches the daemon's detailed description of one Docker object, and an InspectMode chooses the
 * object kind. The constructor keeps the id and the mode's constant name. doExecute switches on
 * that name, builds the matching inspect command, runs it and returns its response through an
 * unchecked cast to T. Generics are erased, so a caller that picks the wrong T fails with
 * ClassCastException only where it uses the result.
 */
package cn.brilafen.docker.core.executor;

import cn.brilafen.docker.core.lambda.LambdaSupplier;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * Inspect执行器
 * </p>
 *
 */
public class InspectExecutor<T> extends AbstractExecutor<T>{

    /**
     * Passed unchanged to whichever inspect command the mode picks. The NETWORK case sets it
     * through withNetworkId rather than as a constructor argument.
     */
    private String id;
    private String inspectMode;
    public InspectExecutor(LambdaSupplier client, String id, InspectMode inspectMode) {
        super(client);
        this.id = id;
        // A null mode throws NullPointerException here.
        this.inspectMode = inspectMode.name();
    }
    /**
     * With this constructor the id stays null, which suits only SWARNNODE, the mode that takes
     * no id.
     */
    public InspectExecutor(LambdaSupplier client, InspectMode inspectMode) {
        super(client);
        this.inspectMode = inspectMode.name();
    }
    @Override
    protected T doExecute() {

        T entity = null;
        if(StringUtils.isNotBlank(inspectMode)) {
            switch (inspectMode) {
                case "IMAGE":
                    entity = (T)client.inspectImageCmd(id).exec();
                    break;
                case "CONTAINER":
                    entity = (T)client.inspectContainerCmd(id).exec();
                    break;
                case "CONFIG":
                   entity = (T)client.inspectConfigCmd(id).exec();
                    break;
                case "NETWORK":
                    entity = (T)client.inspectNetworkCmd().withNetworkId(id).exec();
                    break;
                case "SERVICE":
                    entity = (T)client.inspectServiceCmd(id).exec();
                    break;

                case "VOLUME":
                    entity = (T)client.inspectVolumeCmd(id).exec();
                    break;
                case "SWARNNODE":
                    // inspectSwarmCmd takes no id, so this case describes the whole swarm and
                    // never reads the id field.
                    entity = (T)client.inspectSwarmCmd().exec();
                    break;
            }
        }
        // A mode with no case returns null.
        return entity;
    }

    public enum InspectMode {
        /**
         * 查询容器信息
         */
        CONTAINER,
        /**
         * 查询配置信息
         */
        CONFIG,
        /**
         * 查询网络信息
         */
        NETWORK,
        /**
         * 查询服务信息
         */
        SERVICE,
        /**
         * 查询卷信息
         */
        VOLUME,
        /**
         * 查询节点信息
         */
        SWARNNODE,
        /**
         * 查询镜像信息
         */
        IMAGE;
        private String name;
        InspectMode(){}

        InspectMode(String name) {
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
