/*
 * Removes one Docker object through the client held by the superclass, and a DeleteMode picks
 * which remove command is used. The constructor turns the mode into its constant name. doExecute
 * switches on that string, then calls the matching remove command with the stored id and runs it
 * at once. Nothing is read back from the daemon, so the generic result is null in every mode.
 */
package cn.brilafen.docker.core.executor;

import com.github.dockerjava.api.DockerClient;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * 删除执行器
 * </p>
 *
 */
public class DeleteExecutor<T> extends AbstractExecutor<T>{

    /**
     * The single id passed to whichever remove command the mode selects, not only to container
     * removal.
     */
    private String containerId;
    private String deleteMode;

    public DeleteExecutor(DockerClient client, String containerId, DeleteMode deleteMode) {
        super(client);
        this.containerId = containerId;
        // Calling name() means a null mode throws NullPointerException here. The stored string
        // must equal a case label in doExecute, so renaming a constant makes that mode do nothing,
        // without error.
        this.deleteMode = deleteMode.name();
    }
    @Override
    protected T doExecute() {

        if(StringUtils.isNotBlank(deleteMode)) {
            switch (deleteMode) {
                case "CONTAINER":
                    client.removeContainerCmd(containerId).exec();
                    break;
                case "IMAGE":
                    client.removeImageCmd(containerId).exec();
                    break;
                case "CONFIG":
                    client.removeConfigCmd(containerId).exec();
                    break;
                case "NETWORK":
                    client.removeNetworkCmd(containerId).exec();
                    break;
                case "SECRET":
                    client.removeSecretCmd(containerId).exec();
                    break;
                case "SERVICE":
                    client.removeServiceCmd(containerId).exec();
                    break;
                case "VOLUME":
                    client.removeVolumeCmd(containerId).exec();
                    break;
                case "SWARNNODE":
                    client.removeSwarmNodeCmd(containerId).exec();
                    break;
            }
        }
        return null;
    }

    public enum DeleteMode {
        /**
         * 删除容器
         */
        CONTAINER,
        /**
         * 删除配置
         */
        CONFIG,
        /**
         * 删除网络
         */
        NETWORK,
        /**
         * 删除密钥
         */
        SECRET,
        /**
         * 删除服务
         */
        SERVICE,
        /**
         * 删除卷
         */
        VOLUME,
        /**
         * 删除节点
         */
        SWARNNODE,
        /**
         * 删除镜像
         */
        IMAGE;
        /**
         * No constant uses the String constructor, so getName returns null until setName runs.
         * Each constant is one shared instance, so a setName call is seen by every user.
         */
        private String name;
        DeleteMode(){}

        DeleteMode(String name) {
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
