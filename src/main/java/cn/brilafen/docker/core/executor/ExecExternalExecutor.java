package cn.brilafen.docker.core.executor;

import cn.brilafen.docker.core.external.ExecStart;
import cn.brilafen.docker.core.external.ExternalConfig;
import cn.brilafen.docker.core.lambda.LambdaSupplier;
import cn.brilafen.docker.core.query.ExecStartBody;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

/**
 * An executor for performing external exec operations.
 */
public class ExecExternalExecutor<T> extends AbstractExecutor<T> {

    private String execExternalMode;

    private ExecStartBody execStartBody;

    private ExternalConfig externalConfig;

    /**
     * Constructs an instance of ExecExternalExecutor.
     *
     * @param client              The DockerClient associated with the operation.
     * @param supplier            The supplier for external configuration.
     * @param execStartBody       The request body for starting the exec operation.
     * @param execExternalMode    The mode of external exec operation.
     */
    public ExecExternalExecutor(LambdaSupplier client, LambdaSupplier<ExternalConfig> supplier, ExecStartBody execStartBody, ExecExternalMode execExternalMode) {
        super(client);
        this.execExternalMode = execExternalMode.name();
        this.execStartBody = execStartBody;
        // The config is fetched once when the executor is built, not when it runs, so later
        // changes to the supplier's source are not seen.
        this.externalConfig = supplier.get();
    }

    /**
     * Executes the appropriate external exec operation based on the mode.
     *
     * @return The result of the executed operation, which may be a socket or an ExecStartResponse.
     */
    @Override
    protected T doExecute() {
        T entity = null;
        if (StringUtils.isNotBlank(execExternalMode)) {
            switch (execExternalMode) {
                case "START":
                    // The exec is started over a socket opened by ExecStart; the caller receives
                    // that open socket and must close it.
                    ExecStart execStart = new ExecStart(externalConfig, execStartBody);
                    try {
                        entity = (T) execStart.execStart();
                    } catch (IOException e) {
                        // The checked IOException is wrapped so that doExecute can keep its
                        // signature without a throws clause.
                        throw new RuntimeException(e);
                    }
                    break;
                case "STREAMSTART":
                    ExecStart streamExecStart = new ExecStart(externalConfig, execStartBody);
                    // STREAMSTART returns a response wrapper instead of the raw socket, and no
                    // IOException is caught in this branch.
                    entity = (T) streamExecStart.execStreamStart();
                    break;
            }
        }
        return entity;
    }

    /**
     * Enumeration for different external exec operation modes.
     */
    public enum ExecExternalMode {
        START,
        STREAMSTART;

        private String name;

        ExecExternalMode() {
        }

        ExecExternalMode(String name) {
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
