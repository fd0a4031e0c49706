/*
 * Resizes the terminal of an exec session when the mode is EXEC, using the exec id and size held
 * in a ResizeExecBody. The command runs at once. entity is never assigned, so doExecute always
 * returns null.
 */
package cn.brilafen.docker.core.executor;

import cn.brilafen.docker.core.query.ResizeExecBody;

import cn.brilafen.docker.core.lambda.LambdaSupplier;
import com.github.dockerjava.api.command.ResizeExecCmd;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * Resize执行器
 * </p>
 *
 */
public class ResizeExecutor<T> extends AbstractExecutor<T>{

    private String resizeMode;
    private ResizeExecBody resizeExecBody;

    public ResizeExecutor(LambdaSupplier client, ResizeExecBody resizeExecBody,ResizeMode resizeMode) {
        super(client);
        this.resizeMode = resizeMode.name();
        this.resizeExecBody = resizeExecBody;

    }
    @Override
    protected T doExecute() {
        T entity =null;
        if(StringUtils.isNotBlank(resizeMode)) {
            switch (resizeMode) {
                case "EXEC":
                   // A null body or a blank execId makes the call do nothing, without error.
                   if(resizeExecBody != null && StringUtils.isNotBlank(resizeExecBody.execId())) {
                       ResizeExecCmd resizeExecCmd = client.resizeExecCmd(resizeExecBody.execId());
                       // The size is sent only when both height and width are present. If either
                       // is missing, the command runs with no size set.
                       if (resizeExecBody.height() != null && resizeExecBody.width() != null) {
                           resizeExecCmd.withSize(resizeExecBody.height(), resizeExecBody.width());
                       }
                        resizeExecCmd.exec();
                    }
                    break;

            }
        }
        return entity;
    }
    public enum ResizeMode {
        /**
         * 修改尺寸操作
         */
        EXEC;

        private String name;
        ResizeMode(){}

        ResizeMode(String name) {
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
