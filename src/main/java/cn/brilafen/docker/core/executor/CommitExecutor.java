/*
 * Turns a CommitQuery into a docker-java commit command for one container. The constructor stores
 * the query and the mode's enum name. doExecute() acts only for COMMIT with a query whose
 * container id is not blank; otherwise it returns null. Each optional field is copied onto the
 * CommitCmd only when it carries a value, so unset options are never passed to the command, and
 * the command's return value is cast unchecked to T.
 */
package cn.brilafen.docker.core.executor;

import cn.brilafen.docker.core.lambda.LambdaSupplier;
import cn.brilafen.docker.core.query.CommitQuery;
import cn.brilafen.docker.utils.Collects;

import com.github.dockerjava.api.command.CommitCmd;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 *
 *	commit执行器
 * Create a new image from a container
 * equivalent of <code>docker commit CONTAINER</code>
 *
 */
public class CommitExecutor<T> extends AbstractExecutor<T> {


    /**
     * 执行model
     */
    private String commitMode;

    /**
     * Read on each doExecute(); a null query is tolerated and yields null.
     */
    private CommitQuery commitQuery;
    /**
     * The mode must not be null, because its name() is taken here.
     */
    public CommitExecutor(LambdaSupplier client, CommitQuery commitQuery, CommitMode commitMode) {
        super(client);
        this.commitMode = commitMode.name();
        this.commitQuery = commitQuery;
    }

    @Override
    protected T doExecute() {
        T entity = null;
        if(StringUtils.isNotBlank(commitMode)){
            switch (commitMode){
                case "COMMIT":
                    // Example: a query with containerId "  " is blank, so nothing is sent to
                    // Docker and null comes back.
                    if(commitQuery!=null && StringUtils.isNotBlank(commitQuery.containerId())){
                        CommitCmd commitCmd = client.commitCmd(commitQuery.containerId());
                        // Boolean options are checked for null rather than for false, so an
                        // explicit false is still passed to the command.
                        if(commitQuery.isAttachStderr()!=null) {
                            commitCmd.withAttachStderr(commitQuery.isAttachStderr());
                        }
                        if(commitQuery.isAttachStdin()!=null){
                            commitCmd.withAttachStdin(commitQuery.isAttachStdin());
                        }
                        // Strings go through isNotBlank, so an author of "" or "   " is skipped
                        // rather than sent as empty.
                        if(StringUtils.isNotBlank(commitQuery.author())) {
                            commitCmd.withAuthor(commitQuery.author());
                        }
                        if(commitQuery.isAttachStdout()!=null) {
                            commitCmd.withAttachStdout(commitQuery.isAttachStdout());
                        }
                        // Arrays are passed only when they are non-empty: a cmd of length 0 leaves
                        // withCmd uncalled.
                        if(ArrayUtils.isNotEmpty(commitQuery.cmd())) {
                            commitCmd.withCmd(commitQuery.cmd());
                        }
                        if(ArrayUtils.isNotEmpty(commitQuery.env())) {
                            commitCmd.withEnv(commitQuery.env());
                        }
                        // ObjectUtils.isNotEmpty is true for any non-null value that is not an
                        // empty string, array, collection, map or Optional, so here it works as a
                        // null check unless the value is one of those.
                        if(ObjectUtils.isNotEmpty(commitQuery.exposedPorts())) {
                            commitCmd.withExposedPorts(commitQuery.exposedPorts());
                        }
                        if(StringUtils.isNotBlank(commitQuery.hostname())) {
                            commitCmd.withHostname(commitQuery.hostname());
                        }
                        if(Collects.isNotEmpty(commitQuery.labels())) {
                            commitCmd.withLabels(commitQuery.labels());
                        }
                        // For numeric limits such as memory, a value of 0 is non-null and is
                        // therefore still applied.
                        if(ObjectUtils.isNotEmpty(commitQuery.memory())) {
                            commitCmd.withMemory(commitQuery.memory());
                        }
                        if(ObjectUtils.isNotEmpty(commitQuery.memorySwap())) {
                            commitCmd.withMemorySwap(commitQuery.memorySwap());
                        }
                        if(StringUtils.isNotBlank(commitQuery.message())) {
                            commitCmd.withMessage(commitQuery.message());
                        }
                        // As with the attach flags, a false value counts as present here.
                        if(ObjectUtils.isNotEmpty(commitQuery.isOpenStdin())) {
                            commitCmd.withOpenStdin(commitQuery.isOpenStdin());
                        }
                        if(ObjectUtils.isNotEmpty(commitQuery.isPause())) {
                            commitCmd.withPause(commitQuery.isPause());
                        }
                        if(ArrayUtils.isNotEmpty(commitQuery.portSpecs())) {
                            commitCmd.withPortSpecs(commitQuery.portSpecs());
                        }
                        if(StringUtils.isNotBlank(commitQuery.repository())) {
                            commitCmd.withRepository(commitQuery.repository());
                        }
                        if(ObjectUtils.isNotEmpty(commitQuery.isStdinOnce())) {
                            commitCmd.withStdinOnce(commitQuery.isStdinOnce());
                        }
                        if(StringUtils.isNotBlank(commitQuery.tag())) {
                            commitCmd.withTag(commitQuery.tag());
                        }
                        if(ObjectUtils.isNotEmpty(commitQuery.isTty())) {
                            commitCmd.withTty(commitQuery.isTty());
                        }
                        if(StringUtils.isNotBlank(commitQuery.user())) {
                            commitCmd.withUser(commitQuery.user());
                        }
                        if(ObjectUtils.isNotEmpty(commitQuery.volumes())) {
                            commitCmd.withVolumes(commitQuery.volumes());
                        }
                        if(StringUtils.isNotBlank(commitQuery.workingDir())) {
                            commitCmd.withWorkingDir(commitQuery.workingDir());
                        }
                        // All options are set before this single call; a new option needs its own
                        // guarded with* call above it.
                        entity=(T)commitCmd.exec();
                    }

                    break;
                default:
                    break;
            }
        }
        return entity;
    }
    /**
     * {@link CommitExecutor} 模式枚举
     */
    public enum CommitMode {
        COMMIT;

        private String name;
        /**
         * COMMIT uses the no-argument constructor, so getName() is null unless set, and
         * doExecute() matches on name() in any case.
         */
        CommitMode() { };
        CommitMode(String name) {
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
