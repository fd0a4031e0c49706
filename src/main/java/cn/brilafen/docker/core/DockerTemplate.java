package cn.brilafen.docker.core;

import cn.brilafen.docker.core.executor.AttachExecutor;
import cn.brilafen.docker.core.executor.BuildExecutor;
import cn.brilafen.docker.core.executor.ClientExecutor;
import cn.brilafen.docker.core.executor.CommitExecutor;
import cn.brilafen.docker.core.executor.CreateExecutor;
import cn.brilafen.docker.core.executor.DeleteExecutor;
import cn.brilafen.docker.core.executor.ExecExecutor;
import cn.brilafen.docker.core.executor.ExecExternalExecutor;
import cn.brilafen.docker.core.executor.InspectExecutor;
import cn.brilafen.docker.core.executor.ListExecutor;
import cn.brilafen.docker.core.executor.LogsExecutor;
import cn.brilafen.docker.core.executor.PushExecutor;
import cn.brilafen.docker.core.executor.TagExecutor;
import cn.brilafen.docker.core.executor.UpdateExecutor;
import cn.brilafen.docker.core.query.CommitQuery;
import cn.brilafen.docker.core.query.ConfigQuery;
import cn.brilafen.docker.core.query.ContainerBody;
import cn.brilafen.docker.core.query.ContainerQuery;
import cn.brilafen.docker.core.query.ExecBody;
import cn.brilafen.docker.core.query.ExecStartBody;
import cn.brilafen.docker.core.query.ExecStartResponse;
import cn.brilafen.docker.core.query.ImageBody;
import cn.brilafen.docker.core.query.ImageQuery;
import cn.brilafen.docker.core.query.NetworkQuery;
import cn.brilafen.docker.core.query.PushImageBoby;
import cn.brilafen.docker.core.query.ResizeExecBody;
import cn.brilafen.docker.core.query.SearchImageQuery;
import cn.brilafen.docker.core.query.SecretBody;
import cn.brilafen.docker.core.query.SecretQuery;
import cn.brilafen.docker.core.query.ServiceBody;
import cn.brilafen.docker.core.query.ServiceQuery;
import cn.brilafen.docker.core.query.SwarmBody;
import cn.brilafen.docker.core.query.SwarmQuery;
import cn.brilafen.docker.core.query.TagBody;
import cn.brilafen.docker.core.query.TaskQuery;
import cn.brilafen.docker.core.query.UpdateContainerBody;
import cn.brilafen.docker.core.query.VolumeBody;
import cn.brilafen.docker.core.query.VolumeQuery;
import cn.brilafen.docker.core.support.DockerAccessor;
import cn.brilafen.docker.utils.Asserts;

import com.github.dockerjava.api.DockerClient;
import com.github.dockerjava.api.command.AttachContainerCmd;
import com.github.dockerjava.api.command.BuildImageCmd;
import com.github.dockerjava.api.command.CreateSecretResponse;
import com.github.dockerjava.api.command.CreateServiceResponse;
import com.github.dockerjava.api.command.ExecStartCmd;
import com.github.dockerjava.api.command.InspectContainerResponse;
import com.github.dockerjava.api.command.InspectImageResponse;
import com.github.dockerjava.api.command.InspectVolumeResponse;
import com.github.dockerjava.api.command.ListVolumesResponse;
import com.github.dockerjava.api.command.LogContainerCmd;
import com.github.dockerjava.api.command.LogSwarmObjectCmd;
import com.github.dockerjava.api.command.PushImageCmd;
import com.github.dockerjava.api.model.Config;
import com.github.dockerjava.api.model.Container;
import com.github.dockerjava.api.model.Image;
import com.github.dockerjava.api.model.Network;
import com.github.dockerjava.api.model.SearchItem;
import com.github.dockerjava.api.model.Secret;
import com.github.dockerjava.api.model.Service;
import com.github.dockerjava.api.model.Swarm;
import com.github.dockerjava.api.model.SwarmNode;
import com.github.dockerjava.api.model.Task;

import java.io.File;
import java.io.InputStream;
import java.net.Socket;
import java.util.List;

/**
 * The type Docker template.
 *
 */
public class DockerTemplate extends DockerAccessor {


    /**
     * Docker client docker client.
     *
     * @return the docker client
     */
    public DockerClient dockerClient() {
        // Every operation passes this method as a supplier, so the executor asks for the client
        // only when it runs, never when it is built.
        return initDockerClient();
    }

    /**
     * Start container.
     *
     * @param containerId the container id
     */
    public void startContainer(String containerId) {
        Asserts.notNull(containerId, () -> "No containerId defined for startContainer()");
        // The raw ClientExecutor type drops generic checking, so the result cast in each method
        // must match what the chosen mode returns.
        ClientExecutor executor = new ClientExecutor<>(this::dockerClient, containerId, ClientExecutor.ClientMode.START);
        executor.execute();
    }

    /**
     * Restart container.
     *
     * @param containerId the container id
     */
    public void restartContainer(String containerId) {
        Asserts.notNull(containerId, () -> "No containerId defined for restartContainer()");
        ClientExecutor executor = new ClientExecutor<>(this::dockerClient, containerId, ClientExecutor.ClientMode.RESTART);
        executor.execute();
    }

    /**
     * Stop container.
     *
     * @param containerId the container id
     */
    public void stopContainer(String containerId) {
        Asserts.notNull(containerId, () -> "No containerId defined for stopContainer()");
        ClientExecutor executor = new ClientExecutor<>(this::dockerClient, containerId, ClientExecutor.ClientMode.STOP);
        executor.execute();
    }

    /**
     * Remove container.
     *
     * @param containerId the container id
     */
    public void removeContainer(String containerId) {
        Asserts.notNull(containerId, () -> "No containerId defined for removeContainer()");
        // Each remove method shares DeleteExecutor and differs only in the mode; passing the wrong
        // mode sends the id to a different kind of Docker object.
        DeleteExecutor executor = new DeleteExecutor<>(this::dockerClient, containerId, DeleteExecutor.DeleteMode.CONTAINER);
        executor.execute();
    }

    /**
     * Remove config.
     *
     * @param configId the config id
     */
    public void removeConfig(String configId) {
        Asserts.notNull(configId, () -> "No configId defined for removeConfig()");
        DeleteExecutor executor = new DeleteExecutor<>(this::dockerClient, configId, DeleteExecutor.DeleteMode.CONFIG);
        executor.execute();
    }

    /**
     * Remove network.
     *
     * @param networkId the network id
     */
    public void removeNetwork(String networkId) {
        Asserts.notNull(networkId, () -> "No networkId defined for removeNetwork()");
        DeleteExecutor executor = new DeleteExecutor<>(this::dockerClient, networkId, DeleteExecutor.DeleteMode.NETWORK);
        executor.execute();
    }

    /**
     * Remove secret.
     *
     * @param secretId the secret id
     */
    public void removeSecret(String secretId) {
        Asserts.notNull(secretId, () -> "No secretId defined for removeSecret()");
        DeleteExecutor executor = new DeleteExecutor<>(this::dockerClient, secretId, DeleteExecutor.DeleteMode.SECRET);
        executor.execute();
    }

    /**
     * Remove service.
     *
     * @param serviceId the service id
     */
    public void removeService(String serviceId) {
        Asserts.notNull(serviceId, () -> "No serviceId defined for removeService()");
        DeleteExecutor executor = new DeleteExecutor<>(this::dockerClient, serviceId, DeleteExecutor.DeleteMode.SERVICE);
        executor.execute();
    }

    /**
     * Remove volume.
     *
     * @param volumeId the volume id
     */
    public void removeVolume(String volumeId) {
        Asserts.notNull(volumeId, () -> "No volumeId defined for removeVolume()");
        DeleteExecutor executor = new DeleteExecutor<>(this::dockerClient, volumeId, DeleteExecutor.DeleteMode.VOLUME);
        executor.execute();
    }

    /**
     * Remove swarm node.
     *
     * @param swarmId the swarm id
     */
    public void removeSwarmNode(String swarmId) {
        Asserts.notNull(swarmId, () -> "No swarmId defined for removeSwarmNode()");
        // The mode is SWARNNODE as the enum spells it; the argument is passed on as the id to
        // remove.
        DeleteExecutor executor = new DeleteExecutor<>(this::dockerClient, swarmId, DeleteExecutor.DeleteMode.SWARNNODE);
        executor.execute();
    }
    /**
     * Remove image.
     *
     * @param imageId the image id
     */
    public void removeImage(String imageId) {
        Asserts.notNull(imageId, () -> "No imageId defined for removeImage()");
        DeleteExecutor executor = new DeleteExecutor<>(this::dockerClient, imageId, DeleteExecutor.DeleteMode.IMAGE);
        executor.execute();
    }

    /**
     * List images list.
     *
     * @return the list
     */
    public List<Image> listImages(){
        // Without a query the executor applies no caller filters; the overload below passes the
        // query object through.
        ListExecutor executor = new ListExecutor<>(this::dockerClient, ListExecutor.ListMode.IMAGE);
        // The executor returns Object, so this unchecked cast fails only later, when an element is
        // used as an Image, if the mode returns another type.
        return (List<Image>) executor.execute();
    }

    /**
     * List images list.
     *
     * @param imageQuery the image query
     * @return the list
     */
    public List<Image> listImages(ImageQuery imageQuery){
        ListExecutor executor = new ListExecutor<>(this::dockerClient, imageQuery,ListExecutor.ListMode.IMAGE);
        return (List<Image>) executor.execute();
    }

    /**
     * List containers list.
     *
     * @return the list
     */
    public List<Container> listContainers(){
        ListExecutor executor = new ListExecutor<>(this::dockerClient,ListExecutor.ListMode.CONTAINER);
        return (List<Container>) executor.execute();
    }

    /**
     * List containers list.
     *
     * @param containerQuery the container query
     * @return the list
     */
    public List<Container> listContainers(ContainerQuery containerQuery){
        ListExecutor executor = new ListExecutor<>(this::dockerClient, containerQuery,ListExecutor.ListMode.CONTAINER);
        return (List<Container>) executor.execute();
    }



    /**
     * List configs list.
     *
     * @return the list
     */
    public List<Config> listConfigs(){
        ListExecutor executor = new ListExecutor<>(this::dockerClient,ListExecutor.ListMode.CONFIG);
        return (List<Config>) executor.execute();
    }

    /**
     * List configs list.
     *
     * @param configQuery the config query
     * @return the list
     */
    public List<Config> listConfigs(ConfigQuery configQuery){
        ListExecutor executor = new ListExecutor<>(this::dockerClient, configQuery, ListExecutor.ListMode.CONFIG);
        return (List<Config>) executor.execute();
    }

    /**
     * List networks list.
     *
     * @return the list
     */
    public List<Network> listNetworks(){
        ListExecutor executor = new ListExecutor<>(this::dockerClient,ListExecutor.ListMode.NETWORK);
        return (List<Network>) executor.execute();
    }

    /**
     * List networks list.
     *
     * @param networkQuery the network query
     * @return the list
     */
    public List<Network> listNetworks(NetworkQuery networkQuery){
        ListExecutor executor = new ListExecutor<>(this::dockerClient, networkQuery, ListExecutor.ListMode.NETWORK);
        return (List<Network>) executor.execute();
    }


    /**
     * List services list.
     *
     * @return the list
     */
    public List<Service> listServices(){
        ListExecutor executor = new ListExecutor<>(this::dockerClient,ListExecutor.ListMode.SERVICE);
        return (List<Service>) executor.execute();
    }

    /**
     * List services list.
     *
     * @param serviceQuery the service query
     * @return the list
     */
    public List<Service> listServices(ServiceQuery serviceQuery){
        ListExecutor executor = new ListExecutor<>(this::dockerClient, serviceQuery, ListExecutor.ListMode.SERVICE);
        return (List<Service>) executor.execute();
    }

    /**
     * List secrets list.
     *
     * @param secretQuery the secret query
     * @return the list
     */
    public List<Secret> listSecrets(SecretQuery secretQuery){
        // Secrets, tasks, volumes and swarm nodes have no overload without a query, so callers
        // must always pass one here.
        ListExecutor executor = new ListExecutor<>(this::dockerClient, secretQuery, ListExecutor.ListMode.SECRET);
        return (List<Secret>) executor.execute();
    }

    /**
     * List tasks list.
     *
     * @param taskQuery the task query
     * @return the list
     */
    public List<Task> listTasks(TaskQuery taskQuery){
        ListExecutor executor = new ListExecutor<>(this::dockerClient, taskQuery, ListExecutor.ListMode.TASK);
        return (List<Task>) executor.execute();
    }

    /**
     * List volumes list volumes response.
     *
     * @param volumeQuery the volume query
     * @return the list volumes response
     */
    public ListVolumesResponse listVolumes(VolumeQuery volumeQuery){
        ListExecutor executor = new ListExecutor<>(this::dockerClient, volumeQuery, ListExecutor.ListMode.VOLUME);
        // Volume listing returns the whole response object rather than a list, so the cast differs
        // from the other list methods.
        return (ListVolumesResponse) executor.execute();
    }

    /**
     * List swarms list.
     *
     * @param swarmQuery the swarm query
     * @return the list
     */
    public List<SwarmNode> listSwarms(SwarmQuery swarmQuery){
        ListExecutor executor = new ListExecutor<>(this::dockerClient,swarmQuery,ListExecutor.ListMode.SWARNNODE);
        return (List<SwarmNode>) executor.execute();
    }

    /**
     * Search images list.
     *
     * @param term the term
     * @return the list
     */
    public List<SearchItem> searchImages(String term){
        Asserts.notNull(term, () -> "No term defined for searchImages()");
        // A term string and a SearchImageQuery both use the SEARCH mode; only the string form is
        // checked for null.
        ListExecutor executor = new ListExecutor<>(this::dockerClient, term, ListExecutor.ListMode.SEARCH);
        return (List<SearchItem>) executor.execute();
    }

    /**
     * Search images list.
     *
     * @param searchImageQuery the search image query
     * @return the list
     */
    public List<SearchItem> searchImages(SearchImageQuery searchImageQuery){
        ListExecutor executor = new ListExecutor<>(this::dockerClient, searchImageQuery, ListExecutor.ListMode.SEARCH);
        return (List<SearchItem>) executor.execute();
    }

    /**
     * Stats cmd string.
     *
     * @param containerId the container id
     * @return one sample of the container's statistics, as JSON
     */
    public String statsCmd(String containerId) {
        Asserts.notNull(containerId, () -> "No containerId defined for statsCmd()");
        ClientExecutor executor = new ClientExecutor<>(this::dockerClient, containerId, ClientExecutor.ClientMode.STATS);
        // The executor result is cast to String, so STATS mode must return a String or this line
        // throws ClassCastException.
        return (String) executor.execute();
    }

    /**
     * Load image.
     *
     * @param imageStream the image stream
     */
    public void loadImage(InputStream imageStream){
        Asserts.notNull(imageStream, () -> "No imageStream defined for loadImage()");
        // The stream is handed to the executor as given; this method neither reads it first nor
        // closes it.
        ClientExecutor executor = new ClientExecutor<>(this::dockerClient, imageStream, ClientExecutor.ClientMode.LOAD);
        executor.execute();
    }

    /**
     * Build image build image cmd.
     *
     * @param dockerFileOrFolder the docker file or folder
     * @return the build image cmd
     */
    public  BuildImageCmd buildImage(File dockerFileOrFolder){
        Asserts.notNull(dockerFileOrFolder, () -> "No dockerFileOrFolder defined for buildImage()");
        BuildExecutor executor = new BuildExecutor<>(this::dockerClient, dockerFileOrFolder, BuildExecutor.BuildMode.FILE);
        // FILE mode returns the build command without running it; the caller sets options and runs
        // it.
        return (BuildImageCmd) executor.execute();
    }

    /**
     * Build image string.
     *
     * @param imageBody the image body
     * @return the string
     */
    public String  buildImage(ImageBody imageBody){
        Asserts.notNull(imageBody, () -> "No imageBody defined for buildImage()");
        BuildExecutor executor = new BuildExecutor<>(this::dockerClient, imageBody, BuildExecutor.BuildMode.BUILD);
        // BUILD mode runs the build from the body and returns a String result instead of a
        // command.
        return (String) executor.execute();
    }

    /**
     * Push image cmd push image cmd.
     *
     * @param name the name
     * @return the push image cmd
     */
    public PushImageCmd pushImageCmd(String name){
        Asserts.notNull(name, () -> "No name defined for pushImageCmd()");
        PushExecutor executor = new PushExecutor<>(this::dockerClient, name, PushExecutor.PushMode.NAME);
        // NAME mode returns a push command for the caller to run, while pushImage below runs the
        // push and reports a boolean.
        return (PushImageCmd) executor.execute();
    }

    /**
     * Push image boolean.
     *
     * @param pushImageBoby the push image boby
     * @return the boolean
     */
    public boolean pushImage(PushImageBoby pushImageBoby){
        Asserts.notNull(pushImageBoby, () -> "No pushImageBoby defined for pushImage()");
        PushExecutor executor = new PushExecutor<>(this::dockerClient, pushImageBoby, PushExecutor.PushMode.IMAGE);
        // IMAGE mode answers whether the push completed within the body's timeout.
        return (Boolean) executor.execute();
    }

    /**
     * Kill container.
     *
     * @param id the id
     */
    public void killContainer(String id) {
        Asserts.notNull(id, () -> "No id defined for killContainer()");
        ClientExecutor executor = new ClientExecutor<>(this::dockerClient, id, ClientExecutor.ClientMode.KILL);
        executor.execute();
    }

    /**
     * Create container string.
     *
     * @param containerBody the container body
     * @return the string
     */
    public String createContainer(ContainerBody containerBody) {
        // The create methods check none of their bodies for null before handing them to the
        // executor.
        CreateExecutor executor = new CreateExecutor<>(this::dockerClient, containerBody, CreateExecutor.CreateMode.CONTAINER);
        return (String) executor.execute();
    }

    /**
     * Create image string.
     *
     * @param imageBody the image body
     * @return the string
     */
    public String createImage(ImageBody imageBody){
        CreateExecutor executor = new CreateExecutor<>(this::dockerClient, imageBody, CreateExecutor.CreateMode.IMAGE);
        return (String) executor.execute();
    }

    /**
     * Create secret create secret response.
     *
     * @param secretBody the secret body
     * @return the create secret response
     */
    public CreateSecretResponse createSecret(SecretBody secretBody) {
        CreateExecutor executor = new CreateExecutor<>(this::dockerClient, secretBody, CreateExecutor.CreateMode.SECRET);
        return (CreateSecretResponse) executor.execute();
    }

    /**
     * Create service create service response.
     *
     * @param serviceBody the service body
     * @return the create service response
     */
    public CreateServiceResponse createService(ServiceBody serviceBody) {
        CreateExecutor executor = new CreateExecutor<>(this::dockerClient, serviceBody, CreateExecutor.CreateMode.SERVICE);
        return (CreateServiceResponse) executor.execute();
    }

    /**
     * Create volume string.
     *
     * @param volumeBody the volume body
     * @return the string
     */
    public String createVolume(VolumeBody volumeBody) {
        CreateExecutor executor = new CreateExecutor<>(this::dockerClient, volumeBody, CreateExecutor.CreateMode.VOLUME);
        return (String) executor.execute();
    }

    /**
     * Initialize swarm.
     *
     * @param swarmBody the swarm body
     */
    public void initializeSwarm(SwarmBody swarmBody){
        // Swarm initialisation discards whatever the executor returns.
        CreateExecutor executor = new CreateExecutor<>(this::dockerClient, swarmBody, CreateExecutor.CreateMode.SWARM);
        executor.execute();
    }


    /**
     * Exec create.
     *
     * @param execBody the exec body
     * @return the string
     */
    public String execCreate(ExecBody execBody) {
        // The body is checked before its containerId, because reading the id from a null body
        // would throw NullPointerException first.
        Asserts.notNull(execBody, () -> "Cannot get 'null' execBody");
        Asserts.notNull(execBody.containerId(), () -> "No containerId defined for execCreate()");
        ExecExecutor executor = new ExecExecutor<>(this::dockerClient, execBody, ExecExecutor.ExecMode.CREATE);
        return (String) executor.execute();
    }

    /**
     * Resize exec.
     *
     * @param resizeExecBody the resize exec body
     */
    public void resizeExec(ResizeExecBody resizeExecBody){
        Asserts.notNull(resizeExecBody, () -> "Cannot get 'null' resizeExecBody");
        // Resize needs the id of an exec instance that already exists, such as one returned by
        // execCreate.
        Asserts.notNull(resizeExecBody.execId(), () -> "No execId defined for resizeExec()");
        ExecExecutor executor = new ExecExecutor<>(this::dockerClient, resizeExecBody, ExecExecutor.ExecMode.RESIZE);
        executor.execute();
    }

    /**
     * Exec start exec start cmd.
     *
     * @param execId the exec id
     * @return the exec start cmd
     */
    public ExecStartCmd execStart(String execId) {
        Asserts.notNull(execId, () -> "No execId defined for execStart()");
        ExecExecutor executor = new ExecExecutor<>(this::dockerClient, execId, ExecExecutor.ExecMode.START);
        // Returns the start command without running it, unlike the ExecStartBody overload, which
        // returns a socket.
        return (ExecStartCmd) executor.execute();
    }

    /**
     * Exec start socket.
     *
     * @param execStartBody the exec start body
     * @return the socket
     */
    public Socket execStart(ExecStartBody execStartBody) {
        // The body itself is not checked, so a null execStartBody throws NullPointerException
        // here, before the assertion message is built.
        Asserts.notNull(execStartBody.execId(), () -> "No execId defined for execStart()");
        // This executor also gets the accessor's external config supplier besides the client; the
        // other executors get only the client.
        ExecExternalExecutor executor = new ExecExternalExecutor<>(this::dockerClient, this::externalConfig, execStartBody, ExecExternalExecutor.ExecExternalMode.START);
        return (Socket) executor.execute();
    }

    /**
     * Exec stream start exec start response.
     *
     * @param execStartBody the exec start body
     * @return the exec start response
     */
    public ExecStartResponse execStreamStart(ExecStartBody execStartBody) {
        Asserts.notNull(execStartBody.execId(), () -> "No execId defined for execStreamStart()");
        // Same inputs as execStart(ExecStartBody) but in STREAMSTART mode, which returns an
        // ExecStartResponse instead of a Socket.
        ExecExternalExecutor executor = new ExecExternalExecutor<>(this::dockerClient, this::externalConfig, execStartBody, ExecExternalExecutor.ExecExternalMode.STREAMSTART);
        return (ExecStartResponse) executor.execute();
    }

    /**
     * Attach container attach container cmd.
     *
     * @param containerId the container id
     * @return the attach container cmd
     */
    public AttachContainerCmd attachContainer(String containerId) {
        Asserts.notNull(containerId, () -> "No containerId defined for attachContainer()");
        // EXEC mode returns the attach command; it has not run yet when returned.
        AttachExecutor executor = new AttachExecutor<>(this::dockerClient, containerId, AttachExecutor.AttachMode.EXEC);
        return (AttachContainerCmd) executor.execute();
    }


    /**
     * Inspect contianer inspect container response.
     *
     * @param id the id
     * @return the inspect container response
     */
    public InspectContainerResponse inspectContianer(String id){
        Asserts.notNull(id, () -> "No id defined for inspectContianer()");
        InspectExecutor executor = new InspectExecutor<>(this::dockerClient, id, InspectExecutor.InspectMode.CONTAINER);
        return (InspectContainerResponse) executor.execute();
    }

    /**
     * Inspect image inspect image response.
     *
     * @param id the id
     * @return the inspect image response
     */
    public InspectImageResponse inspectImage(String id){
        Asserts.notNull(id, () -> "No id defined for inspectImage()");
        InspectExecutor executor = new InspectExecutor<>(this::dockerClient, id, InspectExecutor.InspectMode.IMAGE);
        return (InspectImageResponse) executor.execute();
    }

    /**
     * Inspect config config.
     *
     * @param id the id
     * @return the config
     */
    public Config inspectConfig(String id){
        Asserts.notNull(id, () -> "No id defined for inspectConfig()");
        InspectExecutor executor = new InspectExecutor<>(this::dockerClient, id, InspectExecutor.InspectMode.CONFIG);
        return (Config) executor.execute();
    }

    /**
     * Inspect network network.
     *
     * @param networkId the network id
     * @return the network
     */
    public Network inspectNetwork(String networkId) {
        Asserts.notNull(networkId, () -> "No networkId defined for inspectNetwork()");
        InspectExecutor executor = new InspectExecutor<>(this::dockerClient, networkId, InspectExecutor.InspectMode.NETWORK);
        return (Network) executor.execute();
    }

    /**
     * Inspect service service.
     *
     * @param serviceId the service id
     * @return the service
     */
    public Service inspectService(String serviceId){
        Asserts.notNull(serviceId, () -> "No serviceId defined for inspectService()");
        InspectExecutor executor = new InspectExecutor<>(this::dockerClient, serviceId, InspectExecutor.InspectMode.SERVICE);
        return (Service) executor.execute();
    }

    /**
     * Inspect volume inspect volume response.
     *
     * @param name the name
     * @return the inspect volume response
     */
    public InspectVolumeResponse inspectVolume(String name){
        Asserts.notNull(name, () -> "No name defined for inspectVolume()");
        InspectExecutor executor = new InspectExecutor<>(this::dockerClient, name, InspectExecutor.InspectMode.VOLUME);
        return (InspectVolumeResponse) executor.execute();
    }

    /**
     * Inspect swarm info swarm.
     *
     * @return the swarm
     */
    public Swarm inspectSwarm(){
        // SWARNNODE is the mode that inspects the swarm itself and takes no id.
        InspectExecutor executor = new InspectExecutor<>(this::dockerClient, InspectExecutor.InspectMode.SWARNNODE);
        return (Swarm) executor.execute();
    }

    /**
     * Update container string.
     *
     * @param updateContainerBody the update container body
     * @return the string
     */
    public String updateContainer(UpdateContainerBody updateContainerBody) {
        Asserts.notNull(updateContainerBody, () -> "Cannot get 'null' updateContainerBody");
        // The body is checked for null here; any id inside it is not checked by this method.
        UpdateExecutor executor = new UpdateExecutor<>(this::dockerClient, updateContainerBody, UpdateExecutor.UpdateMode.CONTAINER);
        return (String) executor.execute();
    }


    /**
     * Tag image.
     *
     * @param tagBody the tag body
     */
    public void tagImage(TagBody tagBody) {
        Asserts.notNull(tagBody, () -> "Cannot get 'null' tagBody");
        // TagExecutor takes no mode, so tagging has a single path.
        TagExecutor executor = new TagExecutor<>(this::dockerClient, tagBody);
        executor.execute();
    }

    /**
     * Commit string.
     *
     * @param commitQuery the commit query
     * @return the string
     */
    public String commit(CommitQuery commitQuery){
        Asserts.notNull(commitQuery, () -> "Cannot get 'null' commitQuery");
        CommitExecutor executor = new CommitExecutor<>(this::dockerClient, commitQuery, CommitExecutor.CommitMode.COMMIT);
        return (String) executor.execute();
    }

    /**
     * Log container log container cmd.
     *
     * @param containerId the container id
     * @return the log container cmd
     */
    public LogContainerCmd logContainer(String containerId){
        Asserts.notNull(containerId, () -> "No containerId defined for logContainer()");
        // The mode is CONTAIER as the enum spells it; it returns the log command for the caller to
        // configure and run.
        LogsExecutor executor = new LogsExecutor<>(this::dockerClient, containerId, LogsExecutor.LogMode.CONTAIER);
        return (LogContainerCmd) executor.execute();
    }
    /**
     * Log service log swarm object cmd.
     *
     * @param serviceId the service id
     * @return the log swarm object cmd
     */
    public LogSwarmObjectCmd logService(String serviceId){
        Asserts.notNull(serviceId, () -> "No serviceId defined for logService()");
        LogsExecutor executor = new LogsExecutor<>(this::dockerClient, serviceId, LogsExecutor.LogMode.SERVICE);
        // Service logs come back as a swarm object log command, which the caller must still run.
        return (LogSwarmObjectCmd) executor.execute();
    }




}
