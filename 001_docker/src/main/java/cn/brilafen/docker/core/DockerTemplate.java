/*
 * Offers one method per Docker operation and hands each one to a small executor object. Every
 * method gets a DockerClient through dockerClient() and builds the matching executor with the
 * caller's argument and a mode constant that picks the operation. It then runs execute() and casts
 * the Object returned to the type the method declares. No executor or client reference is kept
 * between calls. The template itself holds no fields; client setup and connection settings come
 * from the inherited DockerAccessor.
 */
package cn.brilafen.docker.core;

import cn.brilafen.docker.core.executor.BuildExecutor;
import cn.brilafen.docker.core.executor.ClientExecutor;
import cn.brilafen.docker.core.executor.CreateExecutor;
import cn.brilafen.docker.core.executor.DeleteExecutor;
import cn.brilafen.docker.core.executor.ExecExecutor;
import cn.brilafen.docker.core.executor.InspectExecutor;
import cn.brilafen.docker.core.executor.ListExecutor;
import cn.brilafen.docker.core.executor.PushExecutor;
import cn.brilafen.docker.core.executor.ResizeExecutor;
import cn.brilafen.docker.core.executor.TagExecutor;
import cn.brilafen.docker.core.query.ConfigQuery;
import cn.brilafen.docker.core.query.ContainerBody;
import cn.brilafen.docker.core.query.ContainerQuery;
import cn.brilafen.docker.core.query.ExecBody;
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
import cn.brilafen.docker.core.query.VolumeBody;
import cn.brilafen.docker.core.query.VolumeQuery;
import cn.brilafen.docker.core.support.DockerAccessor;

import com.github.dockerjava.api.DockerClient;
import com.github.dockerjava.api.command.BuildImageCmd;
import com.github.dockerjava.api.command.CreateSecretResponse;
import com.github.dockerjava.api.command.CreateServiceResponse;
import com.github.dockerjava.api.command.ExecStartCmd;
import com.github.dockerjava.api.command.InspectContainerResponse;
import com.github.dockerjava.api.command.InspectImageResponse;
import com.github.dockerjava.api.command.InspectVolumeResponse;
import com.github.dockerjava.api.command.ListVolumesResponse;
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
import java.util.List;

/**
 * The connection-setting setters used by the auto-configuration, and initDockerClient, are all
 * inherited, because none is declared here.
 */
public class DockerTemplate extends DockerAccessor{

    /**
     * Calls initDockerClient on every call, and each operation below calls this once. Whether
     * clients are shared or rebuilt for each operation is therefore decided by that inherited
     * method.
     */
    public  DockerClient dockerClient(){
        DockerClient dockerClient=initDockerClient();
        return  dockerClient;
    }
    /**
     * Start, restart and stop share ClientExecutor and differ only in the ClientMode they pass.
     * The container ID is passed through unchanged, and whatever execute() returns is discarded.
     */
    public  void startContainer(String containerId){
        ClientExecutor executor=new ClientExecutor(dockerClient(),containerId,ClientExecutor.ClientMode.START);
        executor.execute();
    }
    public  void restartContainer(String containerId){
        ClientExecutor executor=new ClientExecutor(dockerClient(),containerId,ClientExecutor.ClientMode.RESTART);
        executor.execute();
    }
    public  void stopContainer(String containerId){
        ClientExecutor executor=new ClientExecutor(dockerClient(),containerId,ClientExecutor.ClientMode.STOP);
        executor.execute();
    }
    /**
     * All removals go through DeleteExecutor, with the resource kind chosen by DeleteMode. Each
     * one passes its single identifier string as given and returns nothing to the caller.
     */
    public  void removeContainer(String containerId){
        DeleteExecutor executor=new DeleteExecutor(dockerClient(),containerId,DeleteExecutor.DeleteMode.CONTAINER);
        executor.execute();
    }
    public  void removeConfig(String configId){
        DeleteExecutor executor=new DeleteExecutor(dockerClient(),configId,DeleteExecutor.DeleteMode.CONFIG);
        executor.execute();
    }
    public  void removeNetwork(String networkId){
        DeleteExecutor executor=new DeleteExecutor(dockerClient(),networkId,DeleteExecutor.DeleteMode.NETWORK);
        executor.execute();
    }
    public  void removeSecret(String secretId){
        DeleteExecutor executor=new DeleteExecutor(dockerClient(),secretId,DeleteExecutor.DeleteMode.SECRET);
        executor.execute();
    }
    public  void removeService(String serviceId){
        DeleteExecutor executor=new DeleteExecutor(dockerClient(),serviceId,DeleteExecutor.DeleteMode.SERVICE);
        executor.execute();
    }
    public  void removeVolume(String volumeId){
        DeleteExecutor executor=new DeleteExecutor(dockerClient(),volumeId,DeleteExecutor.DeleteMode.VOLUME);
        executor.execute();
    }
    /**
     * Uses the DeleteMode.SWARNNODE constant, so the argument is handed to the executor as a swarm
     * node identifier.
     */
    public  void removeSwarmNode(String swarmId){
        DeleteExecutor executor=new DeleteExecutor(dockerClient(),swarmId,DeleteExecutor.DeleteMode.SWARNNODE);
        executor.execute();
    }
    public  void removeImage(String imageId){
        DeleteExecutor executor=new DeleteExecutor(dockerClient(),imageId,DeleteExecutor.DeleteMode.IMAGE);
        executor.execute();
    }
    /**
     * The no-argument list overloads build ListExecutor without a query object, while their
     * siblings pass one. The cast to a List of a given element type is unchecked, so a wrong
     * element type would only fail later, when an element is read.
     */
    public List<Image> listImages(){
        ListExecutor executor=new ListExecutor(dockerClient(),ListExecutor.ListMode.IMAGE);
        List<Image> result=(List<Image>) executor.execute();
        return  result;
    }
    public List<Image> listImages(ImageQuery imageQuery){
        ListExecutor executor=new ListExecutor(dockerClient(),imageQuery,ListExecutor.ListMode.IMAGE);
        List<Image> result=(List<Image>) executor.execute();
        return  result;
    }
    public List<Container> listContainers(){
        ListExecutor executor=new ListExecutor(dockerClient(),ListExecutor.ListMode.CONTAINER);
        List<Container> result=(List<Container>) executor.execute();
        return  result;
    }
    public List<Container> listContainers(ContainerQuery containerQuery){
        ListExecutor executor=new ListExecutor(dockerClient(),containerQuery,ListExecutor.ListMode.CONTAINER);
        List<Container> result=(List<Container>) executor.execute();
        return  result;
    }
    public List<Config> listConfigs(){
        ListExecutor executor=new ListExecutor(dockerClient(),ListExecutor.ListMode.CONFIG);
        List<Config> result=(List<Config>) executor.execute();
        return  result;
    }
    public List<Config> listConfigs(ConfigQuery configQuery){
        ListExecutor executor=new ListExecutor(dockerClient(),configQuery,ListExecutor.ListMode.CONFIG);
        List<Config> result=(List<Config>) executor.execute();
        return  result;
    }
    public List<Network> listNetworks(){
        ListExecutor executor=new ListExecutor(dockerClient(),ListExecutor.ListMode.NETWORK);
        List<Network> result=(List<Network>) executor.execute();
        return  result;
    }
    public List<Network> listNetworks(NetworkQuery networkQuery){
        ListExecutor executor=new ListExecutor(dockerClient(),networkQuery,ListExecutor.ListMode.NETWORK);
        List<Network> result=(List<Network>) executor.execute();
        return  result;
    }
    public List<Service> listServices(){
        ListExecutor executor=new ListExecutor(dockerClient(),ListExecutor.ListMode.SERVICE);
        List<Service> result=(List<Service>) executor.execute();
        return  result;
    }
    public List<Service> listServices(ServiceQuery serviceQuery){
        ListExecutor executor=new ListExecutor(dockerClient(),serviceQuery,ListExecutor.ListMode.SERVICE);
        List<Service> result=(List<Service>) executor.execute();
        return  result;
    }
    /**
     * Secrets, tasks, volumes and swarm nodes have only the query-taking overload, so callers must
     * always supply a query object here.
     */
    public List<Secret> listSecrets(SecretQuery secretQuery){
        ListExecutor executor=new ListExecutor(dockerClient(),secretQuery,ListExecutor.ListMode.SECRET);
        List<Secret> result=(List<Secret>) executor.execute();
        return  result;
    }
    public List<Task> listTasks(TaskQuery taskQuery){
        ListExecutor executor=new ListExecutor(dockerClient(),taskQuery,ListExecutor.ListMode.TASK);
        List<Task> result=(List<Task>) executor.execute();
        return  result;
    }
    /**
     * Unlike the other list methods, this returns the whole ListVolumesResponse rather than a
     * List, so callers read the volumes out of that response themselves.
     */
    public ListVolumesResponse listVolumes(VolumeQuery volumeQuery){
        ListExecutor executor=new ListExecutor(dockerClient(),volumeQuery,ListExecutor.ListMode.VOLUME);
        ListVolumesResponse result=(ListVolumesResponse) executor.execute();
        return  result;
    }
    public List<SwarmNode> listSwarms(SwarmQuery swarmQuery){
        ListExecutor executor=new ListExecutor(dockerClient(),swarmQuery,ListExecutor.ListMode.SWARNNODE);
        List<SwarmNode> result=(List<SwarmNode>) executor.execute();
        return  result;
    }
    /**
     * Passes the plain search term as the executor argument. The next overload passes a
     * SearchImageQuery under the same SEARCH mode instead.
     */
    public List<SearchItem> searchImages(String term){
        ListExecutor executor=new ListExecutor(dockerClient(),term,ListExecutor.ListMode.SEARCH);
        List<SearchItem> result=(List<SearchItem>) executor.execute();
        return  result;
    }
    public List<SearchItem> searchImages(SearchImageQuery searchImageQuery){
        ListExecutor executor=new ListExecutor(dockerClient(),searchImageQuery,ListExecutor.ListMode.SEARCH);
        List<SearchItem> result=(List<SearchItem>) executor.execute();
        return  result;
    }
    /**
     * Runs STATS mode and casts the result to String. A non-String result from the executor would
     * throw ClassCastException here.
     */
    public String statsCmd(String containerId){
        ClientExecutor executor=new ClientExecutor(dockerClient(),containerId,ClientExecutor.ClientMode.STATS);
        String result=(String ) executor.execute();
        return  result;
    }
    /**
     * The stream is handed to the executor in LOAD mode. This method never closes it, so closing
     * stays with whoever opened it.
     */
    public void  loadImage(InputStream imageStream){
        ClientExecutor executor=new ClientExecutor(dockerClient(),imageStream,ClientExecutor.ClientMode.LOAD);
        executor.execute();
    }
    /**
     * Returns the BuildImageCmd object produced in FILE mode rather than a plain value. The
     * ImageBody overload below uses BUILD mode and returns a String instead.
     */
    public BuildImageCmd buildImage(File dockerFileOrFolder){
        BuildExecutor executor=new BuildExecutor(dockerClient(),dockerFileOrFolder,BuildExecutor.BuildMode.FILE);
        BuildImageCmd result=(BuildImageCmd) executor.execute();
        return  result;
    }
    public  String buildImage(ImageBody imageBody){
        BuildExecutor executor=new BuildExecutor(dockerClient(),imageBody,BuildExecutor.BuildMode.BUILD);
        String result=(String) executor.execute();
        return  result;
    }
    /**
     * Like the file-based build, this returns the docker-java command object (PushImageCmd) from
     * NAME mode instead of a simple result.
     */
    public  PushImageCmd pushImageCmd(String name){
        PushExecutor executor=new PushExecutor(dockerClient(),name,PushExecutor.PushMode.NAME);
        PushImageCmd result=(PushImageCmd) executor.execute();
        return result;
    }
    /**
     * In IMAGE mode, execute() must return a non-null Boolean. The cast is unboxed to boolean, and
     * a null would throw NullPointerException instead of yielding false.
     */
    public  boolean pushImage(PushImageBoby pushImageBoby){
        PushExecutor executor=new PushExecutor(dockerClient(),pushImageBoby,PushExecutor.PushMode.IMAGE);
        boolean result=(Boolean) executor.execute();
        return result;
    }
    /**
     * Uses ClientExecutor's KILL mode with the given id and discards any result, just as start and
     * stop do.
     */
    public  void killContainer(String id){
        ClientExecutor executor=new ClientExecutor(dockerClient(),id,ClientExecutor.ClientMode.KILL);
        executor.execute();
    }
    /**
     * All create methods share CreateExecutor, but the declared return type depends on the mode.
     * Container, image, volume and exec return a String. Secret and service return docker-java
     * response objects. Swarm initialization returns nothing.
     */
    public  String createContainer(ContainerBody containerBody){
        CreateExecutor executor=new CreateExecutor(dockerClient(),containerBody,CreateExecutor.CreateMode.CONTAINER);
        String result=(String) executor.execute();
        return  result;
    }
    /**
     * createImage and the ImageBody overload of buildImage take the same body type but use
     * different executors and modes.
     */
    public  String createImage(ImageBody imageBody){
        CreateExecutor executor=new CreateExecutor(dockerClient(),imageBody,CreateExecutor.CreateMode.IMAGE);
        String result=(String) executor.execute();
        return  result;
    }
    /**
     * Returns the CreateSecretResponse exactly as the executor produced it, with only a cast
     * applied.
     */
    public CreateSecretResponse createSecret(SecretBody secretBody){
        CreateExecutor executor=new CreateExecutor(dockerClient(),secretBody,CreateExecutor.CreateMode.SECRET);
        CreateSecretResponse result=(CreateSecretResponse) executor.execute();
        return  result;
    }
    public CreateServiceResponse createService(ServiceBody serviceBody){
        CreateExecutor executor=new CreateExecutor(dockerClient(),serviceBody,CreateExecutor.CreateMode.SERVICE);
        CreateServiceResponse result=(CreateServiceResponse) executor.execute();
        return  result;
    }
    public  String createVolume(VolumeBody volumeBody){
        CreateExecutor executor=new CreateExecutor(dockerClient(),volumeBody,CreateExecutor.CreateMode.VOLUME);
        String result=(String) executor.execute();
        return  result;
    }
    /**
     * Whatever execute() returns for SWARM mode is discarded, so failures reach the caller only as
     * exceptions.
     */
    public  void initializeSwarm(SwarmBody swarmBody){
        CreateExecutor executor=new CreateExecutor(dockerClient(),swarmBody,CreateExecutor.CreateMode.SWARM);
        executor.execute();
    }
    /**
     * Returns the String produced in EXEC mode. execStart below takes a String execId and works on
     * its own executor, so nothing links the two calls except the value the caller passes along.
     */
    public  String execCreate(ExecBody execBody){
        CreateExecutor executor=new CreateExecutor(dockerClient(),execBody,CreateExecutor.CreateMode.EXEC);
        String result=(String) executor.execute();
        return  result;
    }
    /**
     * Sizing goes through ResizeExecutor in EXEC mode. Every size detail travels in the
     * ResizeExecBody, and no result is returned.
     */
    public  void resizeExec(ResizeExecBody resizeExecBody){
        ResizeExecutor executor=new ResizeExecutor(dockerClient(),resizeExecBody,ResizeExecutor.ResizeMode.EXEC);
        executor.execute();
    }
    /**
     * Returns the ExecStartCmd object from ExecExecutor's EXEC mode rather than any output.
     */
    public  ExecStartCmd execStart(String execId){
        ExecExecutor executor=new ExecExecutor(dockerClient(),execId,ExecExecutor.ExecMode.EXEC);
        ExecStartCmd result=(ExecStartCmd) executor.execute();
        return result;
    }
    /**
     * Each inspect method picks an InspectMode and casts the result to the docker-java model for
     * that resource. If the mode and the type do not match, a ClassCastException is thrown at the
     * cast.
     */
    public  InspectContainerResponse inspectContianer(String id){
        InspectExecutor executor=new InspectExecutor(dockerClient(),id,InspectExecutor.InspectMode.CONTAINER);
        InspectContainerResponse result=(InspectContainerResponse) executor.execute();
        return result;
    }
    public  InspectImageResponse inspectImage(String id){
        InspectExecutor executor=new InspectExecutor(dockerClient(),id,InspectExecutor.InspectMode.IMAGE);
        InspectImageResponse result=(InspectImageResponse) executor.execute();
        return result;
    }
    public  Config inspectConfig(String id){
        InspectExecutor executor=new InspectExecutor(dockerClient(),id,InspectExecutor.InspectMode.CONFIG);
        Config result=(Config) executor.execute();
        return result;
    }
    public Network inspectNetwork(String networkId){
        InspectExecutor executor=new InspectExecutor(dockerClient(),networkId,InspectExecutor.InspectMode.NETWORK);
        Network result=(Network) executor.execute();
        return result;
    }
    public  Service inspectService(String  serviceId){
        InspectExecutor executor=new InspectExecutor(dockerClient(),serviceId,InspectExecutor.InspectMode.SERVICE);
        Service result=(Service) executor.execute();
        return result;
    }
    /**
     * Takes a volume name as the identifier, matching the name-based volume operations, and
     * returns InspectVolumeResponse.
     */
    public  InspectVolumeResponse inspectVolume(String name){
        InspectExecutor executor=new InspectExecutor(dockerClient(),name,InspectExecutor.InspectMode.VOLUME);
        InspectVolumeResponse result=(InspectVolumeResponse) executor.execute();
        return result;
    }
    /**
     * Needs no identifier, so it uses the two-argument InspectExecutor constructor with SWARNNODE
     * mode. The result is cast to Swarm, not SwarmNode.
     */
    public  Swarm inspectSwarm(){
        InspectExecutor executor=new InspectExecutor(dockerClient(),InspectExecutor.InspectMode.SWARNNODE);
        Swarm result=(Swarm) executor.execute();
        return result;
    }
    /**
     * TagExecutor takes no mode constant. All tagging details travel in the TagBody, and any
     * result is discarded.
     */
    public  void tagImage(TagBody tagBody){
        TagExecutor executor=new TagExecutor(dockerClient(),tagBody);
        executor.execute();
    }
}
