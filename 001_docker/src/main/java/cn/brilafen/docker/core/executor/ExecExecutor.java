/*
 * Builds the exec-start command for a stored exec id when the mode is EXEC.
 */
package cn.brilafen.docker.core.executor;

import com.github.dockerjava.api.DockerClient;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * Exec执行器
 * </p>
 *
 */
public class ExecExecutor<T> extends AbstractExecutor<T> {

    private String execMode;
    private String execId;

    public ExecExecutor(DockerClient client, String execId, ExecMode execMode) {
        super(client);
        // A null mode fails here with NullPointerException.
        this.execMode = execMode.name();
        this.execId =execId;

    }
    @Override
    protected T doExecute() {
        T entity =null;
        if(StringUtils.isNotBlank(execMode)) {
            switch (execMode) {
                case "EXEC":
                   // execStartCmd only builds the command and exec is not called, so the caller
                   // receives the ExecStartCmd object itself through the unchecked cast to T.
                   entity = (T) client.execStartCmd(execId);
                    break;

             }
        }
        return entity;
    }
    public enum ExecMode {
        /**
         * 开始执行操作
         */
        EXEC;

        private String name;

        ExecMode(){}

        ExecMode(String name) {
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
