/*
 * Turns one request body and a chosen mode into a single Docker create operation and returns what
 * Docker hands back. Each constructor stores one body, or a bare image name, together with the
 * mode's constant name. doExecute switches on that name and reads only the field for that mode. It
 * builds a docker-java command or spec, copies across only the options that are actually set,
 * executes it, and casts the result to T. That result is a container id, image id, volume name or
 * response object, depending on the mode. Only one body is set per instance.
 */
package cn.brilafen.docker.core.executor;

import cn.brilafen.docker.core.lambda.LambdaSupplier;
import cn.brilafen.docker.core.query.ContainerBody;
import cn.brilafen.docker.core.query.ImageBody;
import cn.brilafen.docker.core.query.SecretBody;
import cn.brilafen.docker.core.query.ServiceBody;
import cn.brilafen.docker.core.query.SwarmBody;
import cn.brilafen.docker.core.query.VolumeBody;
import cn.brilafen.docker.utils.Collects;

import com.github.dockerjava.api.command.BuildImageCmd;
import com.github.dockerjava.api.command.BuildImageResultCallback;
import com.github.dockerjava.api.command.CreateContainerCmd;
import com.github.dockerjava.api.command.CreateVolumeCmd;
import com.github.dockerjava.api.model.HostConfig;
import com.github.dockerjava.api.model.SecretSpec;
import com.github.dockerjava.api.model.ServiceSpec;
import com.github.dockerjava.api.model.SwarmSpec;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * The CreateExecutor class represents an executor responsible for performing
 * resource creation tasks within a Docker environment.
 * It extends the AbstractExecutor class and implements the doExecute method
 * to handle container, image, secret, service, volume and swarm resource creation
 * based on the specified creation mode.
 */
public class CreateExecutor<T> extends AbstractExecutor<T> {

	/**
	 * Only the CONTAINER, CRERS, IMAGE, SECRET, SERVICE, VOLUME and SWARM modes are handled below;
	 * CONTAINER creates a container from this image when no request body is given.
	 */
	private String image;

	/**
	 * Holds the enum constant's name(), not getName(), so the switch literals in doExecute must
	 * match the constant names exactly; renaming a constant makes its mode fall through and return
	 * null.
	 */
	private String createMode;

	private ImageBody imageBody;

	/**
	 * Read by both the CONTAINER and CRERS branches.
	 */
	private ContainerBody createContainerRequest;

	private SecretBody secretBody;

	private ServiceBody serviceBody;

	private VolumeBody volumeBody;

	private SwarmBody swarmBody;

	/**
	 * Constructs a CreateExecutor instance with the provided DockerClient for a container made
	 * from an image name alone.
	 *
	 * @param client The DockerClient used for executing Docker operations.
	 */
	public CreateExecutor(LambdaSupplier client, String image, CreateMode createMode) {
		super(client);
		this.image = image;
		// name() is called on the argument, so a null mode throws NullPointerException here,
		// before any Docker call is made.
		this.createMode = createMode.name();
	}

	/**
	 * Constructs a CreateExecutor instance with the given DockerClient and ImageBody parameters
	 * for advanced image creation options.
	 *
	 * @param client    The DockerClient used for executing Docker operations.
	 * @param imageBody The ImageBody containing parameters for image creation.
	 */
	public CreateExecutor(LambdaSupplier client, ImageBody imageBody, CreateMode createMode) {
		super(client);
		this.imageBody = imageBody;
		this.createMode = createMode.name();
	}

	/**
	 * Constructs a CreateExecutor instance with the given DockerClient, ContainerBody, and CreateMode.
	 *
	 * @param client                 The DockerClient used for executing Docker operations.
	 * @param createContainerRequest The ContainerBody containing parameters for container creation.
	 * @param createMode             The CreateMode representing the creation mode.
	 */
	public CreateExecutor(LambdaSupplier client, ContainerBody createContainerRequest, CreateMode createMode) {
		super(client);
		this.createContainerRequest = createContainerRequest;
		this.createMode = createMode.name();
	}

	/**
	 * Like every constructor, this sets one body field and leaves the others null, so the
	 * null-checked branches of doExecute return null when a body is paired with a mode that reads
	 * a different field.
	 */
	public CreateExecutor(LambdaSupplier client, SecretBody secretBody, CreateMode createMode) {
		super(client);
		this.secretBody = secretBody;
		this.createMode = createMode.name();
	}

	public CreateExecutor(LambdaSupplier client, ServiceBody serviceBody, CreateMode createMode) {
		super(client);
		this.serviceBody = serviceBody;
		this.createMode = createMode.name();
	}

	public CreateExecutor(LambdaSupplier client, VolumeBody volumeBody, CreateMode createMode) {
		super(client);
		this.volumeBody = volumeBody;
		this.createMode = createMode.name();
	}

	public CreateExecutor(LambdaSupplier client, SwarmBody swarmBody, CreateMode createMode) {
		super(client);
		this.swarmBody = swarmBody;
		this.createMode = createMode.name();
	}

	/**
	 * Executes the resource creation task based on the specified creation mode.
	 *
	 * @return The result of the creation (an ID, name or response), or null if nothing was returned.
	 */
	@Override
	protected T doExecute() {
		// Stays null for a blank or unlisted mode, for a missing or incomplete body, and for
		// SWARM, whose branch never assigns it.
		T entity = null;
		if (StringUtils.isNotBlank(createMode)) {
			// The String switch compares with equals, so it is case-sensitive: "CONTAINER" matches
			// but "container" does not.
			switch (createMode) {
				case "CONTAINER":
					// Without a request with a non-blank image, or an image name given alone, no
					// container is created and null is returned instead of an error.
					if (createContainerRequest != null && StringUtils.isNotBlank(createContainerRequest.image())) {
						// The command starts from the request's image, and each optional setting
						// below is applied only when a value is present, so anything left unset
						// keeps the image's or daemon's default.
						CreateContainerCmd createContainerCmd = client.createContainerCmd(createContainerRequest.image());
						// ArrayUtils.isNotEmpty is false for both null and zero-length arrays, so
						// an empty array counts as absent. For example, cmd = new String[0] skips
						// withCmd and the image's own CMD is used.
						if (ArrayUtils.isNotEmpty(createContainerRequest.portSpecs())) {
							createContainerCmd.withPortSpecs(createContainerRequest.portSpecs());
						}
						if (ArrayUtils.isNotEmpty(createContainerRequest.aliases())) {
							createContainerCmd.withAliases(createContainerRequest.aliases());
						}
						// Boolean wrappers use null to mean "not given"; an explicit false still
						// passes this check and is sent.
						if (createContainerRequest.argsEscaped() != null) {
							createContainerCmd.withArgsEscaped(createContainerRequest.argsEscaped());
						}
						if (createContainerRequest.attachStderr() != null) {
							createContainerCmd.withAttachStderr(createContainerRequest.attachStderr());
						}
						if (createContainerRequest.attachStdin() != null) {
							createContainerCmd.withAttachStdin(createContainerRequest.attachStdin());
						}
						if (createContainerRequest.attachStdout() != null) {
							createContainerCmd.withAttachStdout(createContainerRequest.attachStdout());
						}
						if (ArrayUtils.isNotEmpty(createContainerRequest.cmd())) {
							createContainerCmd.withCmd(createContainerRequest.cmd());
						}
						// isNotBlank rejects null, "" and whitespace-only text such as " ", so
						// none of these overrides the image's value.
						if (StringUtils.isNotBlank(createContainerRequest.domainName())) {
							createContainerCmd.withDomainName(createContainerRequest.domainName());
						}
						if (ArrayUtils.isNotEmpty(createContainerRequest.entrypoint())) {
							createContainerCmd.withEntrypoint(createContainerRequest.entrypoint());
						}

						if (ArrayUtils.isNotEmpty(createContainerRequest.env())) {
							createContainerCmd.withEnv(createContainerRequest.env());
						}
						if (ArrayUtils.isNotEmpty(createContainerRequest.exposedPorts())) {
							createContainerCmd.withExposedPorts(createContainerRequest.exposedPorts());
						}
						if (createContainerRequest.healthCheck() != null) {
							createContainerCmd.withHealthcheck(createContainerRequest.healthCheck());
						}
						if (StringUtils.isNotBlank(createContainerRequest.hostName())) {
							createContainerCmd.withHostName(createContainerRequest.hostName());
						}
						if (StringUtils.isNotBlank(createContainerRequest.ipv4Address())) {
							createContainerCmd.withIpv4Address(createContainerRequest.ipv4Address());
						}
						if (StringUtils.isNotBlank(createContainerRequest.ipv6Address())) {
							createContainerCmd.withIpv6Address(createContainerRequest.ipv6Address());
						}
						// Labels are set only when Collects.isNotEmpty reports the map as
						// non-empty.
						if (Collects.isNotEmpty(createContainerRequest.labels())) {
							createContainerCmd.withLabels(createContainerRequest.labels());
						}
						if (StringUtils.isNotBlank(createContainerRequest.macAddress())) {
							createContainerCmd.withMacAddress(createContainerRequest.macAddress());
						}
						if (createContainerRequest.disableNetwork() != null) {
							createContainerCmd.withNetworkDisabled(createContainerRequest.disableNetwork());
						}

						if (createContainerRequest.stdInOnce() != null) {
							createContainerCmd.withStdInOnce(createContainerRequest.stdInOnce());
						}
						if (createContainerRequest.stdinOpen() != null) {
							createContainerCmd.withStdinOpen(createContainerRequest.stdinOpen());
						}

						if (StringUtils.isNotBlank(createContainerRequest.stopSignal())) {
							createContainerCmd.withStopSignal(createContainerRequest.stopSignal());
						}
						if (createContainerRequest.stopTimeout() != null) {
							createContainerCmd.withStopTimeout(createContainerRequest.stopTimeout());
						}
						if (createContainerRequest.tty() != null) {
							createContainerCmd.withTty(createContainerRequest.tty());
						}

						if (StringUtils.isNotBlank(createContainerRequest.user())) {
							createContainerCmd.withUser(createContainerRequest.user());
						}
						if (StringUtils.isNotBlank(createContainerRequest.workingDir())) {
							createContainerCmd.withWorkingDir(createContainerRequest.workingDir());
						}

						// exec() sends the request and returns a CreateContainerResponse, of which
						// only the id is kept. The cast is unchecked, so a caller that expects
						// anything other than a String fails with ClassCastException where it uses
						// the result.
						entity = (T) createContainerCmd.exec().getId();
					} else if (StringUtils.isNotBlank(image)) {
						// Built with the image name alone, the container takes the image's defaults.
						entity = (T) client.createContainerCmd(image).exec().getId();
					}
					// The container is only created, not started.
					break;
				case "IMAGE":
					if (imageBody != null) {
						// The build command is created without arguments; the build context and
						// Dockerfile come from the optional dockerfile, baseDirectory or remote
						// values set below.
						BuildImageCmd buildImageCmd = client.buildImageCmd();
						if (Collects.isNotEmpty(imageBody.tags())) {
							buildImageCmd.withTags(imageBody.tags());
						}
						if (imageBody.dockerfile() != null) {
							buildImageCmd.withDockerfile(imageBody.dockerfile());
						}
						if (imageBody.pull() != null) {
							buildImageCmd.withPull(imageBody.pull());
						}
						if (imageBody.noCache() != null) {
							buildImageCmd.withNoCache(imageBody.noCache());
						}
						if (imageBody.baseDirectory() != null) {
							buildImageCmd.withBaseDirectory(imageBody.baseDirectory());
						}
						// Only one build argument can be passed, and only when both key and value
						// are non-blank. For example, key "VERSION" with value "" adds no build
						// arg.
						if (StringUtils.isNotBlank(imageBody.key()) &&
								StringUtils.isNotBlank(imageBody.value())) {
							buildImageCmd.withBuildArg(imageBody.key(), imageBody.value());
						}
						if (imageBody.authConfig() != null) {
							buildImageCmd.withBuildAuthConfigs(imageBody.authConfig());
						}
						if (Collects.isNotEmpty(imageBody.cacheFrom())) {
							buildImageCmd.withCacheFrom(imageBody.cacheFrom());
						}
						if (StringUtils.isNotBlank(imageBody.cpusetcpus())) {
							buildImageCmd.withCpusetcpus(imageBody.cpusetcpus());
						}
						if (StringUtils.isNotBlank(imageBody.cpushares())) {
							buildImageCmd.withCpushares(imageBody.cpushares());
						}
						if (imageBody.forcerm() != null) {
							buildImageCmd.withForcerm(imageBody.forcerm());
						}
						if (Collects.isNotEmpty(imageBody.extraHosts())) {
							buildImageCmd.withExtraHosts(imageBody.extraHosts());
						}
						if (imageBody.memory() != null) {
							buildImageCmd.withMemory(imageBody.memory());
						}
						if (Collects.isNotEmpty(imageBody.extraHosts())) {
							buildImageCmd.withExtraHosts(imageBody.extraHosts());
						}
						if (StringUtils.isNotBlank(imageBody.networkMode())) {
							buildImageCmd.withNetworkMode(imageBody.networkMode());
						}
						if (StringUtils.isNotBlank(imageBody.target())) {
							buildImageCmd.withTarget(imageBody.target());
						}
						if (imageBody.remote() != null) {
							buildImageCmd.withRemote(imageBody.remote());
						}
						if (imageBody.rm() != null) {
							buildImageCmd.withRemove(imageBody.rm());
						}
						if (imageBody.shmsize() != null) {
							buildImageCmd.withShmsize(imageBody.shmsize());
						}
						if (imageBody.quiet() != null) {
							buildImageCmd.withQuiet(imageBody.quiet());
						}
						if (Collects.isNotEmpty(imageBody.labels())) {
							buildImageCmd.withLabels(imageBody.labels());
						}
						// BuildImageResultCallback collects the streamed build output, and
						// awaitImageId blocks until the build ends, then returns the new image's
						// id as the result.
						entity = (T) buildImageCmd.exec(new BuildImageResultCallback()).awaitImageId();
					}
					break;
				// Unlike CONTAINER, every value here is passed without a presence check. Port
				// bindings go into a new HostConfig, port specs are set to an empty array, and the
				// whole CreateContainerResponse is returned rather than just its id.
				case "CRERS":
					entity = (T) client.createContainerCmd(createContainerRequest.image())
							.withHostConfig(HostConfig.newHostConfig().withPortBindings(createContainerRequest.portBindings()))
							.withExposedPorts(createContainerRequest.exposedPorts())
							.withPortSpecs(new String[0])
							.withEnv(createContainerRequest.env())
							.exec();
					break;
				case "SECRET":
					if (secretBody != null) {
						// The spec starts empty and gains labels, data and name only when each is
						// present, so a body with all three unset sends an empty spec.
						SecretSpec secretSpec = new SecretSpec();
						if (Collects.isNotEmpty(secretBody.getLabels())) {
							secretSpec.withLabels(secretBody.getLabels());
						}
						if (StringUtils.isNotBlank(secretBody.getData())) {
							secretSpec.withData(secretBody.getData());
						}
						if (StringUtils.isNotBlank(secretBody.getName())) {
							secretSpec.withName(secretBody.getName());
						}
						// The result is the response object from exec(), not a bare id string.
						entity = (T) client.createSecretCmd(secretSpec).exec();
					}
					break;
				case "SERVICE":
					if (serviceBody != null) {
						// Each service field is copied only when present; the taskTemplate carries
						// what the service runs.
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
						// The service creation response object itself becomes the result.
						entity = (T) client.createServiceCmd(serviceSpec).exec();
					}
					break;
				case "VOLUME":
					if (volumeBody != null) {
						// Driver, name, driver options and labels are each optional; with none
						// set, Docker chooses the driver and generates the name.
						CreateVolumeCmd createVolumeCmd = client.createVolumeCmd();
						if (StringUtils.isNotBlank(volumeBody.driver())) {
							createVolumeCmd.withDriver(volumeBody.driver());
						}
						if (StringUtils.isNotBlank(volumeBody.name())) {
							createVolumeCmd.withName(volumeBody.name());
						}
						if (Collects.isNotEmpty(volumeBody.driverOpts())) {
							createVolumeCmd.withDriverOpts(volumeBody.driverOpts());
						}
						if (Collects.isNotEmpty(volumeBody.labels())) {
							createVolumeCmd.withLabels(volumeBody.labels());
						}
						// The volume's name, not its response, is the result.
						entity = (T) createVolumeCmd.exec().getName();
					}
					break;
				case "SWARM":
					if (swarmBody != null) {
						// Name and each sub-config are copied only when present, so unset parts
						// keep the swarm's defaults.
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
						// The initialization result is not stored, so SWARM returns null even on
						// success; a failure surfaces as an exception from exec().
						client.initializeSwarmCmd(swarmSpec).exec();
					}
					break;
			}
		}
		// T is whatever the chosen branch cast: a String id or name for CONTAINER, IMAGE and
		// VOLUME, a response object for CRERS, SECRET and SERVICE, and null otherwise.
		return entity;

	}

	/**
	 * CONFIG, SWARNNODE and EXEC have no case in doExecute, so executing with any of them returns
	 * null without contacting Docker.
	 */
	public enum CreateMode {
		CONTAINER,
		CONFIG,
		CRERS,
		SECRET,
		SERVICE,
		VOLUME,
		SWARNNODE,
		SWARM,
		EXEC,
		IMAGE;

		/**
		 * Every constant is declared through the no-arg constructor, so this stays null until
		 * setName is called; doExecute never reads it.
		 */
		private String name;

		CreateMode() {
		}

		CreateMode(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		/**
		 * Enum constants are shared singletons, so a name set here is seen by every later use of
		 * the same constant.
		 */
		public void setName(String name) {
			this.name = name;
		}
	}
}
