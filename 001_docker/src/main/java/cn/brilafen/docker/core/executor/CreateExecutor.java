/*
 * Creates one kind of Docker object per call, chosen by a CreateMode: a container, image, secret,
 * service, volume, swarm or exec instance. Each constructor stores one body, or a bare image name,
 * plus the mode's constant name. doExecute, reached through execute, switches on that name and
 * reads only the body that mode needs. Optional body values are copied onto the docker-java
 * command only when present, so absent ones fall back to the daemon's defaults. The result is the
 * new object's ID or name, the raw client response, or null when the body is missing, the mode has
 * no case or the mode gives back nothing.
 */
package cn.brilafen.docker.core.executor;

import cn.brilafen.docker.core.query.ContainerBody;
import cn.brilafen.docker.core.query.ExecBody;
import cn.brilafen.docker.core.query.ImageBody;
import cn.brilafen.docker.core.query.SecretBody;
import cn.brilafen.docker.core.query.ServiceBody;
import cn.brilafen.docker.core.query.SwarmBody;
import cn.brilafen.docker.core.query.VolumeBody;
import cn.brilafen.docker.utils.Collects;

import com.github.dockerjava.api.DockerClient;
import com.github.dockerjava.api.command.BuildImageCmd;
import com.github.dockerjava.api.command.BuildImageResultCallback;
import com.github.dockerjava.api.command.CreateContainerCmd;
import com.github.dockerjava.api.command.CreateContainerResponse;
import com.github.dockerjava.api.command.CreateVolumeCmd;
import com.github.dockerjava.api.command.CreateVolumeResponse;
import com.github.dockerjava.api.command.ExecCreateCmd;
import com.github.dockerjava.api.command.ExecCreateCmdResponse;
import com.github.dockerjava.api.command.InitializeSwarmCmd;
import com.github.dockerjava.api.model.HostConfig;
import com.github.dockerjava.api.model.SecretSpec;
import com.github.dockerjava.api.model.ServiceSpec;
import com.github.dockerjava.api.model.SwarmSpec;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Holds one request body per kind; only the one set by the chosen constructor is non-null.
 */
public class CreateExecutor<T> extends AbstractExecutor<T>{

    /**
     * Bare image name used only by CONTAINER when no ContainerBody with an image is set.
     */
    private String image;

    /**
     * The CreateMode constant's enum name, matched as a string by the switch in doExecute.
     */
    private String createMode;

    private ImageBody imageBody;

    /**
     * Read by CONTAINER and CRERS; CRERS reads it without a null check.
     */
    private ContainerBody createContainerRequest;

    private SecretBody secretBody;

    private ServiceBody serviceBody;

    private VolumeBody volumeBody;

    private SwarmBody swarmBody;

    private ExecBody execBody;

    /**
     * Pairs with CONTAINER; with another mode the image name is ignored. Like every constructor
     * here, a null mode throws NullPointerException.
     */
    public CreateExecutor(DockerClient client, String image, CreateMode createMode) {
        super(client);
        this.image=image;
        this.createMode=createMode.name();
    }

    public CreateExecutor(DockerClient client, ImageBody imageBody, CreateMode createMode) {
        super(client);
        this.imageBody=imageBody;
        this.createMode=createMode.name();
    }

    /**
     * Pairs with CONTAINER or CRERS.
     */
    public CreateExecutor(DockerClient client, ContainerBody createContainerRequest, CreateMode createMode) {
        super(client);
        this.createContainerRequest=createContainerRequest;
        this.createMode=createMode.name();
    }

    public CreateExecutor(DockerClient client, SecretBody secretBody, CreateMode createMode) {
        super(client);
        this.secretBody=secretBody;
        this.createMode=createMode.name();
    }

    /**
     * Pairs with SERVICE; the ServiceBody values become a swarm ServiceSpec.
     */
    public CreateExecutor(DockerClient client, ServiceBody serviceBody, CreateMode createMode) {
        super(client);
        this.serviceBody=serviceBody;
        this.createMode=createMode.name();
    }

    /**
     * Each constructor sets only its own body, so mode and body must match: a VolumeBody with
     * CreateMode.CONTAINER leaves createContainerRequest and image null, and doExecute returns
     * null.
     */
    public CreateExecutor(DockerClient client, VolumeBody volumeBody, CreateMode createMode) {
        super(client);
        this.volumeBody=volumeBody;
        this.createMode=createMode.name();
    }

    /**
     * Pairs with SWARM, which initializes a swarm from the spec.
     */
    public CreateExecutor(DockerClient client, SwarmBody swarmBody, CreateMode createMode) {
        super(client);
        this.swarmBody=swarmBody;
        this.createMode=createMode.name();
    }

    /**
     * Pairs with EXEC; the body must carry the target container's ID.
     */
    public CreateExecutor(DockerClient client, ExecBody execBody, CreateMode createMode) {
        super(client);
        this.execBody=execBody;
        this.createMode=createMode.name();
    }

    /**
     * Blocks until the daemon answers, and in IMAGE mode until the build finishes; exceptions from
     * the client are not caught here and reach the caller.
     */
    @Override
    protected T doExecute() {
        T  entity=null;

        // True for every mode set by a constructor, since every constructor stores a non-empty
        // enum name.
        if(StringUtils.isNotBlank(createMode)) {
            switch (createMode) {
                case "CONTAINER":
                    // A request without an image, and no image name given alone, yields null
                    // rather than an error.
                    if (createContainerRequest!=null&&StringUtils.isNotBlank(createContainerRequest.image())) {
                        // The image name is the only required value; every option below is added
                        // to this same command before exec.
                        CreateContainerCmd createContainerCmd = client.createContainerCmd(createContainerRequest.image());
                        // Array options are applied only when non-null and non-empty, Boolean and
                        // Integer ones only when non-null, and strings only when not blank, so an
                        // empty value never reaches the request.
                        if (ArrayUtils.isNotEmpty(createContainerRequest.portSpecs())) {
                            createContainerCmd.withPortSpecs(createContainerRequest.portSpecs());
                        }
                        if (ArrayUtils.isNotEmpty(createContainerRequest.aliases())) {
                            createContainerCmd.withAliases(createContainerRequest.aliases());
                        }
                        // Boxed Boolean getters let null mean not given, distinct from false, so
                        // the daemon default applies.
                        if(createContainerRequest.argsEscaped()!=null) {
                            createContainerCmd.withArgsEscaped(createContainerRequest.argsEscaped());
                        }

                        if(createContainerRequest.attachStderr()!=null) {
                            createContainerCmd.withAttachStderr(createContainerRequest.attachStderr());
                        }
                        if(createContainerRequest.attachStdin()!=null) {
                            createContainerCmd.withAttachStdin(createContainerRequest.attachStdin());
                        }
                        if(createContainerRequest.attachStdout()!=null) {
                            createContainerCmd.withAttachStdout(createContainerRequest.attachStdout());
                        }
                        // cmd replaces the image's default command and entrypoint below replaces
                        // its entrypoint, each only when non-empty.
                        if(ArrayUtils.isNotEmpty(createContainerRequest.cmd())) {
                            createContainerCmd.withCmd(createContainerRequest.cmd());
                        }
                        if(StringUtils.isNotBlank(createContainerRequest.domainName())) {
                            createContainerCmd.withDomainName(createContainerRequest.domainName());
                        }
                        if(ArrayUtils.isNotEmpty(createContainerRequest.entrypoint())) {
                            createContainerCmd.withEntrypoint(createContainerRequest.entrypoint());
                        }
                        if(ArrayUtils.isNotEmpty(createContainerRequest.env())) {
                            createContainerCmd.withEnv(createContainerRequest.env());
                        }
                        if(ArrayUtils.isNotEmpty(createContainerRequest.exposedPorts())) {
                            createContainerCmd.withExposedPorts(createContainerRequest.exposedPorts());
                        }
                        if(createContainerRequest.healthCheck()!=null) {
                            createContainerCmd.withHealthcheck(createContainerRequest.healthCheck());
                        }
                        // The only option here without braces; the if governs just the next
                        // statement.
                        if(StringUtils.isNotBlank(createContainerRequest.hostName()))
                        createContainerCmd.withHostName(createContainerRequest.hostName());
                        if(StringUtils.isNotBlank(createContainerRequest.ipv4Address())) {
                            createContainerCmd.withIpv4Address(createContainerRequest.ipv4Address());
                        }
                        if(StringUtils.isNotBlank(createContainerRequest.ipv6Address())) {
                            createContainerCmd.withIpv6Address(createContainerRequest.ipv6Address());
                        }
                        if(Collects.isNotEmpty(createContainerRequest.labels())) {
                            createContainerCmd.withLabels(createContainerRequest.labels());
                        }
                        if(StringUtils.isNotBlank(createContainerRequest.macAddress())) {
                            createContainerCmd.withMacAddress(createContainerRequest.macAddress());
                        }
                        if(createContainerRequest.disableNetwork()!=null) {
                            createContainerCmd.withNetworkDisabled(createContainerRequest.disableNetwork());
                        }
                        if(createContainerRequest.stdInOnce()!=null) {
                            createContainerCmd.withStdInOnce(createContainerRequest.stdInOnce());
                        }
                        if(createContainerRequest.stdinOpen()!=null) {
                            createContainerCmd.withStdinOpen(createContainerRequest.stdinOpen());
                        }
                        if(StringUtils.isNotBlank(createContainerRequest.stopSignal())) {
                            createContainerCmd.withStopSignal(createContainerRequest.stopSignal());
                        }
                        // A null stopTimeout leaves the daemon's own stop grace period in place.
                        if(createContainerRequest.stopTimeout()!=null) {
                            createContainerCmd.withStopTimeout(createContainerRequest.stopTimeout());
                        }
                        if(createContainerRequest.tty()!=null) {
                            createContainerCmd.withTty(createContainerRequest.tty());
                        }
                        if(StringUtils.isNotBlank(createContainerRequest.user())) {
                            createContainerCmd.withUser(createContainerRequest.user());
                        }
                        if(StringUtils.isNotBlank(createContainerRequest.workingDir())) {
                            createContainerCmd.withWorkingDir(createContainerRequest.workingDir());
                        }
                        // Sends the create request; the container is created but not started, and
                        // only its ID is kept.
                        CreateContainerResponse createContainerResponse = createContainerCmd.exec();
                        entity = (T) createContainerResponse.getId();
                    }else if(StringUtils.isNotBlank(image)) {
                        // Built with the image name alone, the container takes the image's defaults.
                        entity = (T) client.createContainerCmd(image).exec().getId();
                    }
                    break;
                // Builds an image from the ImageBody, skipping values that are null, blank or
                // empty.
                case "IMAGE":
                    if(imageBody!=null) {
                        // Starts from an empty build command, so the Dockerfile and base directory
                        // come only from the body.
                        BuildImageCmd buildImageCmd= client.buildImageCmd();
                        if (Collects.isNotEmpty(imageBody.tags())) {
                            buildImageCmd.withTags(imageBody.tags());
                        }
                        if(imageBody.dockerfile()!=null) {
                            buildImageCmd.withDockerfile(imageBody.dockerfile());
                        }
                        if(imageBody.pull()!=null) {
                            buildImageCmd.withPull(imageBody.pull());
                        }
                        if(imageBody.noCache()!=null) {
                            buildImageCmd.withNoCache(imageBody.noCache());
                        }
                        if(imageBody.baseDirectory()!=null) {
                            buildImageCmd.withBaseDirectory(imageBody.baseDirectory());
                        }
                        // The build argument is one key and value pair, added only when both are
                        // non-blank: key VERSION with value 1 is sent as VERSION=1, while key
                        // VERSION with a blank value sends nothing.
                        if(StringUtils.isNotBlank(imageBody.key())&&StringUtils.isNotBlank(imageBody.value())) {
                            buildImageCmd.withBuildArg(imageBody.key(), imageBody.value());
                        }
                        if(imageBody.authConfig()!=null) {
                            buildImageCmd.withBuildAuthConfigs(imageBody.authConfig());
                        }
                        if(Collects.isNotEmpty(imageBody.cacheFrom())) {
                            buildImageCmd.withCacheFrom(imageBody.cacheFrom());
                        }
                        if(StringUtils.isNotBlank(imageBody.cpusetcpus())) {
                            buildImageCmd.withCpusetcpus(imageBody.cpusetcpus());
                        }
                        // cpushares is a string here and is skipped when blank.
                        if(StringUtils.isNotBlank(imageBody.cpushares())) {
                            buildImageCmd.withCpushares(imageBody.cpushares());
                        }
                        if(imageBody.forcerm()!=null) {
                            buildImageCmd.withForcerm(imageBody.forcerm());
                        }
                        if(Collects.isNotEmpty(imageBody.extraHosts())) {
                            buildImageCmd.withExtraHosts(imageBody.extraHosts());
                        }
                        if(imageBody.memory()!=null) {
                            buildImageCmd.withMemory(imageBody.memory());
                        }
                        if(Collects.isNotEmpty(imageBody.extraHosts())) {
                            buildImageCmd.withExtraHosts(imageBody.extraHosts());
                        }
                        if(StringUtils.isNotBlank(imageBody.networkMode())) {
                            buildImageCmd.withNetworkMode(imageBody.networkMode());
                        }
                        if(StringUtils.isNotBlank(imageBody.target())) {
                            buildImageCmd.withTarget(imageBody.target());
                        }
                        if(imageBody.remote()!=null) {
                            buildImageCmd.withRemote(imageBody.remote());
                        }
                        if(imageBody.rm()!=null) {
                            buildImageCmd.withRemove(imageBody.rm());
                        }
                        if(imageBody.shmsize()!=null) {
                            buildImageCmd.withShmsize(imageBody.shmsize());
                        }
                        if(imageBody.quiet()!=null) {
                            buildImageCmd.withQuiet(imageBody.quiet());
                        }
                        if(Collects.isNotEmpty(imageBody.labels())) {
                            buildImageCmd.withLabels(imageBody.labels());
                        }
                        // awaitImageId blocks until the build ends and returns the new image's ID.
                        entity = (T)((BuildImageResultCallback)buildImageCmd.exec(new BuildImageResultCallback())).awaitImageId();

                    }
                    break;
                // Creates a container with host port bindings, exposed ports and environment in
                // one chained call, using the values as given with no empty checks. It needs the
                // ContainerBody constructor, since any other leaves createContainerRequest null
                // and the first read throws NullPointerException.
                case "CRERS":
                    // Port specs are set to an empty array, and the host config carries only the
                    // port bindings.
                    CreateContainerResponse container = client.createContainerCmd(createContainerRequest.image())
                            .withHostConfig(HostConfig.newHostConfig().withPortBindings(createContainerRequest.portBindings()))
                            .withExposedPorts(createContainerRequest.exposedPorts()).withPortSpecs(new String[0])
                            .withEnv(createContainerRequest.env()).exec();
                    // Returns the whole create response, not just the ID as CONTAINER does.
                    entity=(T) container;
                    break;
                case "SECRET":
                    if(secretBody!=null) {
                        // Fields left unset keep SecretSpec's own defaults; labels, data and name
                        // are each copied only when present.
                        SecretSpec secretSpec=new SecretSpec();
                        if (Collects.isNotEmpty(secretBody.getLabels())) {
                            secretSpec.withLabels(secretBody.getLabels());
                        }
                        // Data is copied only when not blank, so an empty string leaves the spec's
                        // data unset.
                        if(StringUtils.isNotBlank(secretBody.getData())) {
                            secretSpec.withData(secretBody.getData());
                        }
                        if (StringUtils.isNotBlank(secretBody.getName())) {
                            secretSpec.withName(secretBody.getName());
                        }
                        // Returns the create command's response object rather than an extracted
                        // ID.
                        entity = (T) client.createSecretCmd(secretSpec).exec();
                    }
                    break;
                case "SERVICE":
                    if(serviceBody!=null) {
                        // The spec collects labels, endpoint, networks, mode, rollback and update
                        // config, task template and name, each only when set.
                        ServiceSpec serviceSpec = new ServiceSpec();
                        if (Collects.isNotEmpty(serviceBody.labels())) {
                            serviceSpec.withLabels(serviceBody.labels());
                        }
                        if (serviceBody.endpointSpec() != null) {
                            serviceSpec.withEndpointSpec(serviceBody.endpointSpec());
                        }
                        if (Collects.isNotEmpty(serviceBody.networks())) {
                            serviceSpec.withNetworks(serviceBody.networks());
                        }
                        if (serviceBody.mode() != null) {
                            serviceSpec.withMode(serviceBody.mode());
                        }
                        if (serviceBody.rollbackConfig() != null) {
                            serviceSpec.withRollbackConfig(serviceBody.rollbackConfig());
                        }
                        if (serviceBody.taskTemplate() != null) {
                            serviceSpec.withTaskTemplate(serviceBody.taskTemplate());
                        }
                        if (serviceBody.updateConfig() != null) {
                            serviceSpec.withUpdateConfig(serviceBody.updateConfig());
                        }
                        if (StringUtils.isNotBlank(serviceBody.name())) {
                            serviceSpec.withName(serviceBody.name());
                        }
                        // As with SECRET, the command's response object is returned as is.
                        entity = (T) client.createServiceCmd(serviceSpec).exec();
                    }
                    break;
                case "VOLUME":
                    if(volumeBody!=null) {
                        // Driver, name, driver options and labels are all optional; with none set
                        // the daemon picks the driver and name itself.
                        CreateVolumeCmd createVolumeCmd = client.createVolumeCmd();
                        if (StringUtils.isNotBlank(volumeBody.driver())) {
                            createVolumeCmd.withDriver(volumeBody.driver());
                        }
                        if (StringUtils.isNotBlank(volumeBody.name())) {
                            createVolumeCmd.withName(volumeBody.name());
                        }
                        // Driver options are a map passed to the volume driver, sent only when
                        // non-empty.
                        if (Collects.isNotEmpty(volumeBody.driverOpts())) {
                            createVolumeCmd.withDriverOpts(volumeBody.driverOpts());
                        }
                        if (Collects.isNotEmpty(volumeBody.labels())) {
                            createVolumeCmd.withLabels(volumeBody.labels());
                        }
                        // Sends the request; the response carries the volume's final name.
                        CreateVolumeResponse createVolumeResponse = createVolumeCmd.exec();
                        // Returns the volume's name, which is the daemon-generated one when
                        // volumeBody had no name.
                        entity = (T) createVolumeResponse.getName();
                    }
                    break;
                case "SWARM":
                    if(swarmBody!=null) {
                        // Builds the spec from the name and the CA, raft, task defaults,
                        // dispatcher and orchestration settings, each only when non-null.
                        SwarmSpec swarmSpec = new SwarmSpec();
                        if (StringUtils.isNotBlank(swarmBody.name())) {
                            swarmSpec.withName(swarmBody.name());
                        }
                        if (swarmBody.caConfig() != null) {
                            swarmSpec.withCaConfig(swarmBody.caConfig());
                        }
                        if (swarmBody.raft() != null) {
                            swarmSpec.withRaft(swarmBody.raft());
                        }
                        if (swarmBody.taskDefaults() != null) {
                            swarmSpec.withTaskDefaults(swarmBody.taskDefaults());
                        }
                        if (swarmBody.dispatcher() != null) {
                            swarmSpec.withDispatcher(swarmBody.dispatcher());
                        }
                        if (swarmBody.orchestration() != null) {
                            swarmSpec.withOrchestration(swarmBody.orchestration());
                        }
                        // Initializes a swarm on the daemon with this spec; entity is never set,
                        // so SWARM always returns null even on success.
                        InitializeSwarmCmd initializeSwarmCmd= client.initializeSwarmCmd(swarmSpec);
                        initializeSwarmCmd.exec();
                    }
                    break;
                case "EXEC":
                    // An exec instance needs a target container, so a missing body or blank
                    // containerId gives null.
                    if(execBody!=null&&StringUtils.isNotBlank(execBody.containerId())) {
                        // Each optional exec setting below is applied only when given, as in
                        // CONTAINER.
                        ExecCreateCmd execCreateCmd= client.execCreateCmd(execBody.containerId());
                        if (execBody.isAttachStderr()!=null) {
                            execCreateCmd.withAttachStderr(execBody.isAttachStderr());
                        }
                        if (execBody.isAttachStdout()!=null) {
                            execCreateCmd.withAttachStdout(execBody.isAttachStdout());
                        }
                        if (execBody.isAttachStdin()!=null) {
                            execCreateCmd.withAttachStdin(execBody.isAttachStdin());
                        }
                        if (execBody.isTty()!=null) {
                            execCreateCmd.withTty(execBody.isTty());
                        }
                        // cmd is the command the exec instance will run; with an empty array none
                        // is set.
                        if (ArrayUtils.isNotEmpty(execBody.cmd())) {
                            execCreateCmd.withCmd(execBody.cmd());
                        }
                        if (execBody.isPrivileged()!=null) {
                            execCreateCmd.withPrivileged(execBody.isPrivileged());
                        }
                        if (StringUtils.isNotBlank(execBody.user())) {
                            execCreateCmd.withUser(execBody.user());
                        }
                        if (StringUtils.isNotBlank(execBody.workingDir())) {
                            execCreateCmd.withWorkingDir(execBody.workingDir());
                        }
                        // Only registers the command with the container; it does not run until an
                        // exec start call is made with the returned ID.
                        ExecCreateCmdResponse execCreateCmdResponse=execCreateCmd.exec();
                        entity =(T)execCreateCmdResponse.getId();
                    }
                    break;
            }

        }
    // Null for CONFIG and SWARNNODE, which match no case, and for SWARM.
    return entity;
    }
    public enum CreateMode {
     CONTAINER,CONFIG,CRERS,SECRET,SERVICE,VOLUME,SWARNNODE,SWARM,EXEC,IMAGE;
    /**
     * No constant supplies a name, so getName returns null until setName is called, and a set
     * value is seen by every user of that constant.
     */
    private String name;
    private CreateMode() { }
    /**
     * Unused by the constants listed above, which all take the no-argument constructor.
     */
    private CreateMode(String name) {
        this.name=name;
    }
        public String getName() {
            return name;
        }

        /**
         * Changes only this field; name(), which the executors store and switch on, stays the
         * constant's declared name.
         */
        public void setName(String name) {
            this.name = name;
        }
    };
}
