/*
 * Builds and runs a Docker container update from an UpdateContainerBody, with the branch chosen by
 * the UpdateMode given at construction. The constructor keeps only the mode's constant name, and
 * doExecute switches on that text. For CONTAINER it creates an update command through the
 * inherited client, copies over every resource limit the body sets, executes it and returns the
 * response id cast to T. Any other mode, or a null body, yields null.
 */
package cn.brilafen.docker.core.executor;

import cn.brilafen.docker.core.lambda.LambdaSupplier;
import cn.brilafen.docker.core.query.UpdateContainerBody;
import cn.brilafen.docker.utils.Asserts;

import com.github.dockerjava.api.command.UpdateContainerCmd;

import org.apache.commons.lang3.StringUtils;

public class UpdateExecutor<T> extends AbstractExecutor<T> {
    /**
     * updateMode must not be null, since its name() is called here; the client goes to the
     * superclass and is used in doExecute as the inherited client field.
     */
    public UpdateExecutor(LambdaSupplier client,
                             UpdateContainerBody updateContainerBody,
                             UpdateMode updateMode){
        super(client);
         this.updateMode=updateMode.name();
        this.updateContainerBody=updateContainerBody;
    }

    private  String updateMode;
    private  UpdateContainerBody updateContainerBody;
    @Override
    @SuppressWarnings("all")
    protected T doExecute() {
        T entity=null;
        // The name comes from an enum constant, so it is never blank; the switch picks the branch
        // by that text.
        if(StringUtils.isNotBlank(updateMode)){
            switch (updateMode){
                case "CONTAINER":
                    if(updateContainerBody!=null){
                        Asserts.notNull(updateContainerBody.containerId(), () -> "containerId cannot be empty!");
                        // After the assertion, a blank id still skips the update and leaves entity
                        // null.
                        if(StringUtils.isNotBlank(updateContainerBody.containerId())){
                            UpdateContainerCmd updateContainerCmd=client.updateContainerCmd(updateContainerBody.containerId());
                            // Each numeric limit is added only when non-null, so fields the body
                            // leaves unset are left out of the command rather than sent as zero.
                            if(updateContainerBody.blkioWeight()!=null){
                                updateContainerCmd.withBlkioWeight(updateContainerBody.blkioWeight());
                            }
                            if(updateContainerBody.cpuPeriod()!=null){
                                updateContainerCmd.withCpuPeriod(updateContainerBody.cpuPeriod());
                            }
                            if(updateContainerBody.cpuQuota()!=null){
                                updateContainerCmd.withCpuQuota(updateContainerBody.cpuQuota());
                            }
                            // The cpuset strings are skipped when empty or whitespace-only, not
                            // just when null.
                            if(StringUtils.isNotBlank(updateContainerBody.cpusetCpus())){
                                updateContainerCmd.withCpusetCpus(updateContainerBody.cpusetCpus());
                            }
                            if(StringUtils.isNotBlank(updateContainerBody.cpusetMems())){
                                updateContainerCmd.withCpusetMems(updateContainerBody.cpusetMems());
                            }
                            if(updateContainerBody.cpuShares()!=null){
                                updateContainerCmd.withCpuShares(updateContainerBody.cpuShares());
                            }
                            if(updateContainerBody.kernelMemory()!=null){
                                updateContainerCmd.withKernelMemory(updateContainerBody.kernelMemory());
                            }
                            if(updateContainerBody.memory()!=null){
                                updateContainerCmd.withMemory(updateContainerBody.memory());
                            }
                            if(updateContainerBody.memoryReservation()!=null){
                                updateContainerCmd.withMemoryReservation(updateContainerBody.memoryReservation());
                            }
                            if(updateContainerBody.memorySwap()!=null){
                                updateContainerCmd.withMemorySwap(updateContainerBody.memorySwap());
                            }
                            // exec() sends the request; the unchecked cast to T is not checked at
                            // run time here, so a caller whose T is not String gets a
                            // ClassCastException only where it uses the value.
                            entity=(T)updateContainerCmd.exec().getId();
                        }
                    }
                    break;
                // START, and any other constant, ends here and returns null.
                default:break;
            }
        }
        return entity;
    }
    /**
     * Both constants use the no-argument constructor, so name starts null and getName returns null
     * until setName is called; as enum state it is shared by every holder of that constant.
     */
    public enum UpdateMode {
        /**
         * 容器
         */
        CONTAINER, START;
        private String name;

        UpdateMode() {

        }
        UpdateMode(String name) {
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
