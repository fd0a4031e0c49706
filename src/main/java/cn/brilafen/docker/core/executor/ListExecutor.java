/*
 * Lists or searches Docker objects of one kind, selected by a ListMode, and an optional query
 * object for that kind can narrow the result. Each constructor stores the mode name plus at most
 * one query or a search term. doExecute builds the matching list command, copies only the query
 * values that are present into filters, runs it and returns the result cast to T. A query stored
 * for a different kind than the mode is never read, so the call lists without filters.
 */
package cn.brilafen.docker.core.executor;

import cn.brilafen.docker.core.query.ConfigQuery;
import cn.brilafen.docker.core.query.ContainerQuery;
import cn.brilafen.docker.core.query.ImageQuery;
import cn.brilafen.docker.core.query.NetworkQuery;
import cn.brilafen.docker.core.query.SearchImageQuery;
import cn.brilafen.docker.core.query.SecretQuery;
import cn.brilafen.docker.core.query.ServiceQuery;
import cn.brilafen.docker.core.query.SwarmQuery;
import cn.brilafen.docker.core.query.TaskQuery;
import cn.brilafen.docker.core.query.VolumeQuery;
import cn.brilafen.docker.utils.Collects;

import cn.brilafen.docker.core.lambda.LambdaSupplier;
import com.github.dockerjava.api.command.ListConfigsCmd;
import com.github.dockerjava.api.command.ListContainersCmd;
import com.github.dockerjava.api.command.ListImagesCmd;
import com.github.dockerjava.api.command.ListNetworksCmd;
import com.github.dockerjava.api.command.ListSecretsCmd;
import com.github.dockerjava.api.command.ListServicesCmd;
import com.github.dockerjava.api.command.ListSwarmNodesCmd;
import com.github.dockerjava.api.command.ListTasksCmd;
import com.github.dockerjava.api.command.ListVolumesCmd;
import com.github.dockerjava.api.command.SearchImagesCmd;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * List执行器
 * </p>
 *
 */
public class ListExecutor<T> extends AbstractExecutor<T>{

    private String listMode;
    /**
     * Carries the listing from the switch to the final return. It is a field, so it keeps its
     * value between calls on the same instance.
     */
    private List<T> entityList;
    /**
     * Used only by SEARCH when no search query object is given.
     */
    private String term;
    /**
     * Each constructor sets at most one query field, the one of its own type, and the rest stay
     * null.
     */
    private ContainerQuery containerQuery;
    private ImageQuery imageQuery;
    private ConfigQuery configQuery;
    private SearchImageQuery searchImageQuery;
    private NetworkQuery networkQuery;
    private ServiceQuery serviceQuery;
    private SecretQuery secretQuery;
    private TaskQuery taskQuery;
    private VolumeQuery volumeQuery;
    private SwarmQuery  swarmQuery;

    /**
     * With no query every mode lists without filters, and SEARCH passes a null term to
     * searchImagesCmd.
     */
    public ListExecutor(LambdaSupplier client, ListMode listMode) {
        super(client);
        // Every constructor turns the mode into its constant name this way. A null mode therefore
        // throws NullPointerException, and a renamed constant no longer matches any case label in
        // doExecute.
        this.listMode = listMode.name();
    }
    public ListExecutor(LambdaSupplier client, ImageQuery imageQuery, ListMode listMode) {
        super(client);
        this.listMode = listMode.name();
        this.imageQuery=imageQuery;
    }
    public ListExecutor(LambdaSupplier client, ConfigQuery configQuery, ListMode listMode) {
        super(client);
        this.listMode = listMode.name();
        this.configQuery=configQuery;
    }

    public ListExecutor(LambdaSupplier client, SearchImageQuery searchImageQuery, ListMode listMode) {
        super(client);
        this.listMode = listMode.name();
        this.searchImageQuery=searchImageQuery;
    }

    public ListExecutor(LambdaSupplier client, ContainerQuery containerQuery, ListMode listMode) {
        super(client);
        this.listMode = listMode.name();
        this.containerQuery=containerQuery;
    }
    public ListExecutor(LambdaSupplier client, NetworkQuery networkQuery, ListMode listMode) {
        super(client);
        this.listMode = listMode.name();
        this.networkQuery=networkQuery;
    }
    public ListExecutor(LambdaSupplier client, ServiceQuery serviceQuery, ListMode listMode) {
        super(client);
        this.listMode = listMode.name();
        this.serviceQuery=serviceQuery;
    }
    public ListExecutor(LambdaSupplier client, SecretQuery secretQuery, ListMode listMode) {
        super(client);
        this.listMode = listMode.name();
        this.secretQuery=secretQuery;
    }
    public ListExecutor(LambdaSupplier client, TaskQuery taskQuery, ListMode listMode) {
        super(client);
        this.listMode = listMode.name();
        this.taskQuery=taskQuery;
    }
    public ListExecutor(LambdaSupplier client, VolumeQuery volumeQuery, ListMode listMode) {
        super(client);
        this.listMode = listMode.name();
        this.volumeQuery=volumeQuery;
    }
    public ListExecutor(LambdaSupplier client, SwarmQuery swarmQuery, ListMode listMode) {
        super(client);
        this.listMode = listMode.name();
        this.swarmQuery=swarmQuery;
    }
    public ListExecutor(LambdaSupplier client,String term, ListMode listMode) {
        super(client);
        this.term =term;
        this.listMode = listMode.name();
    }
    @SuppressWarnings("unchecked")
    @Override
    protected T doExecute() {

        // isNotBlank passes for every stored enum name. If no case matched, entityList would keep
        // whatever it held, which is null on a fresh instance.
        if (StringUtils.isNotBlank(listMode)) {
            switch (listMode) {
                case "IMAGE":
                    // A null imageQuery lists images with the command's defaults. Otherwise each
                    // filter below is added only when its value is present, so null flags and
                    // blank strings leave the default in place.
                    if(imageQuery != null) {
                        ListImagesCmd listImagesCmd = client.listImagesCmd();
                        // dangling is a nullable flag: null adds no filter, while true or false is
                        // passed on as given.
                        if (imageQuery.dangling() != null) {
                           listImagesCmd.withDanglingFilter(imageQuery.dangling());
                        }
                        if (StringUtils.isNotBlank(imageQuery.imageName())) {
                            // The daemon ignores the old "filter" parameter that withImageNameFilter
                            // sends since API 1.41; the reference filter matches names the same way.
                            listImagesCmd.withReferenceFilter(imageQuery.imageName());
                        }
                        // When both imageName and reference are set, the reference filter is set
                        // twice, and this call comes second.
                        if (StringUtils.isNotBlank(imageQuery.reference())) {
                            listImagesCmd.withReferenceFilter(imageQuery.reference());
                        }
                        if (imageQuery.showAll() != null) {
                            listImagesCmd.withShowAll(imageQuery.showAll());
                        }
                        // Labels are a Map of key to value or a String[] of "key" or "key=value".
                        if (imageQuery.labels() != null) {
                            // A labels value that is neither a Map nor a String[] fails the
                            // String[] cast with ClassCastException. The Map cast is unchecked, so
                            // non-String entries are not caught here.
                            if (imageQuery.labels() instanceof Map) {
                                listImagesCmd.withLabelFilter((Map<String, String>) imageQuery.labels());
                            } else {
                                listImagesCmd.withLabelFilter((String[]) imageQuery.labels());
                            }
                        }
                        // The generic filter needs both a non-blank key and values that
                        // Collects.isNotEmpty accepts, and with only one of them it is skipped.
                        // Example: key "label" with values ["env=prod"] adds that filter, while
                        // key "label" with no values adds nothing.
                        if (StringUtils.isNotBlank(imageQuery.key()) && Collects.isNotEmpty(imageQuery.values())) {
                            listImagesCmd.withFilter(imageQuery.key(), imageQuery.values());
                        }
                        // The list is stored through an unchecked cast so the final return can
                        // hand it back as T.
                        entityList = (List<T>)listImagesCmd.exec();
                    }else {
                        ListImagesCmd listImagesCmd = client.listImagesCmd();
                        entityList = (List<T>) listImagesCmd.exec();
                    }
                    break;
                case "CONFIG":
                    if(configQuery != null){
                        ListConfigsCmd listConfigsCmd = client.listConfigsCmd();
                        // Config filters are passed over in one call, and only when
                        // Collects.isNotEmpty passes.
                        if(Collects.isNotEmpty(configQuery.filters())) {
                            listConfigsCmd.withFilters(configQuery.filters());
                        }
                        entityList = (List<T>)listConfigsCmd.exec();
                    }else {
                        ListConfigsCmd listConfigsCmd = client.listConfigsCmd();
                        entityList = (List<T>) listConfigsCmd.exec();
                    }
                    break;
                case "SEARCH":
                    if(searchImageQuery != null){
                        // The term is given to searchImagesCmd at creation, then set once more
                        // through withTerm when it is not blank. A blank term therefore reaches
                        // the command only through this first call.
                        SearchImagesCmd searchImagesCmd = client.searchImagesCmd(searchImageQuery.term());
                        if (StringUtils.isNotBlank(searchImageQuery.term())) {
                            searchImagesCmd.withTerm(searchImageQuery.term());
                        }
                        // limit caps the number of search results, and null leaves it unset.
                        if (searchImageQuery.limit() != null) {
                            searchImagesCmd.withLimit(searchImageQuery.limit());
                        }
                        entityList = (List<T>) searchImagesCmd.exec();
                    }else {
                        // Reads the plain term field, which is null unless the String constructor
                        // built this instance.
                        SearchImagesCmd searchImagesCmd = client.searchImagesCmd(term);
                        entityList = (List<T>)searchImagesCmd.exec();
                    }
                    break;
                case "CONTAINER":
                    if(containerQuery != null) {
                        ListContainersCmd listContainersCmd = client.listContainersCmd();
                        // since and before each take a container id or name and bound the listing
                        // to containers created after or before it.
                        if (StringUtils.isNotBlank(containerQuery.since())) {
                            listContainersCmd.withSince(containerQuery.since());
                        }
                        if (StringUtils.isNotBlank(containerQuery.before())) {
                            listContainersCmd.withBefore(containerQuery.before());
                        }
                        // Only null is skipped, so any non-null exit code, zero included, becomes
                        // a filter.
                        if (containerQuery.exitedFilter() != null) {
                            listContainersCmd.withExitedFilter(containerQuery.exitedFilter());
                        }
                        if (containerQuery.showAll() != null) {
                            listContainersCmd.withShowAll(containerQuery.showAll());
                        }
                        if (containerQuery.showSize() != null) {
                            listContainersCmd.withShowSize(containerQuery.showSize());
                        }
                        // limit keeps only that many of the most recently created containers, and
                        // null leaves it unset.
                        if (containerQuery.limit() != null) {
                            listContainersCmd.withLimit(containerQuery.limit());
                        }
                        // Network, ancestor and status filters are collections that are added only
                        // when Collects.isNotEmpty passes. An empty one is skipped rather than
                        // sent as an empty filter.
                        if (Collects.isNotEmpty(containerQuery.network())) {
                            listContainersCmd.withNetworkFilter(containerQuery.network());
                        }
                        if (Collects.isNotEmpty(containerQuery.ancestor())) {
                            listContainersCmd.withAncestorFilter(containerQuery.ancestor());
                        }
                        if (Collects.isNotEmpty(containerQuery.statusFilter())) {
                            listContainersCmd.withStatusFilter(containerQuery.statusFilter());
                        }
                        // Unlike the image and volume cases, the values here are checked only for
                        // null, so empty values still reach withFilter. The key must still be
                        // non-blank.
                        if (StringUtils.isNotBlank(containerQuery.key()) && containerQuery.vlues() != null) {
                            listContainersCmd.withFilter(containerQuery.key(), containerQuery.vlues());
                        }
                        entityList = (List<T>) listContainersCmd.exec();
                    }else {
                        ListContainersCmd listContainersCmd = client.listContainersCmd();
                        entityList = (List<T>)listContainersCmd.exec();
                    }
                    break;
                case "NETWORK":
                    if(networkQuery != null){
                        ListNetworksCmd listNetworksCmd = client.listNetworksCmd();
                        // Name and id filters are arrays checked with ArrayUtils.isNotEmpty, so a
                        // null or zero-length array skips the filter.
                        if(ArrayUtils.isNotEmpty(networkQuery.networkName())) {
                            listNetworksCmd.withNameFilter(networkQuery.networkName());
                        }
                        if(ArrayUtils.isNotEmpty(networkQuery.networkId())) {
                            listNetworksCmd.withIdFilter(networkQuery.networkId());
                        }
                        // The free-form filter needs a non-blank filterName and non-null
                        // filterValues. As in the container case, empty values still pass.
                        if(StringUtils.isNotBlank(networkQuery.filterName()) && networkQuery.filterValues() != null) {
                            listNetworksCmd.withFilter(networkQuery.filterName(),networkQuery.filterValues());
                        }
                        entityList = (List<T>)listNetworksCmd.exec();
                    }else {
                        ListNetworksCmd listNetworksCmd = client.listNetworksCmd();
                        entityList = (List<T>) listNetworksCmd.exec();
                    }
                    break;
                case "SERVICE":
                    if(serviceQuery != null){
                        ListServicesCmd listServicesCmd = client.listServicesCmd();
                        // Service ids, labels and names are each added only when
                        // Collects.isNotEmpty passes, and any that are set together are all sent.
                        if(Collects.isNotEmpty(serviceQuery.ids())){
                            listServicesCmd.withIdFilter(serviceQuery.ids());
                        }
                        if(Collects.isNotEmpty(serviceQuery.labels())){
                            listServicesCmd.withLabelFilter(serviceQuery.labels());
                        }
                        if(Collects.isNotEmpty(serviceQuery.names())){
                            listServicesCmd.withNameFilter(serviceQuery.names());
                        }
                        entityList = (List<T>)listServicesCmd.exec();
                    }else {
                        ListServicesCmd listServicesCmd = client.listServicesCmd();
                        entityList = (List<T>)listServicesCmd.exec();
                    }
                    break;
                case "SECRET":
                    if(secretQuery != null){
                        ListSecretsCmd listSecretsCmd = client.listSecretsCmd();
                        // Same rule as for services: ids, labels and names are each sent only when
                        // non-empty.
                        if(Collects.isNotEmpty(secretQuery.ids())){
                            listSecretsCmd.withIdFilter(secretQuery.ids());
                        }
                        if(Collects.isNotEmpty(secretQuery.labels())){
                            listSecretsCmd.withLabelFilter(secretQuery.labels());
                        }
                        if(Collects.isNotEmpty(secretQuery.names())){
                            listSecretsCmd.withNameFilter(secretQuery.names());
                        }
                        entityList = (List<T>)listSecretsCmd.exec();
                    }else {
                        ListSecretsCmd listSecretsCmd = client.listSecretsCmd();
                        entityList = (List<T>)listSecretsCmd.exec();
                    }
                    break;
                case "TASK":
                    if(taskQuery != null){
                        ListTasksCmd listTasksCmd = client.listTasksCmd();
                        if(Collects.isNotEmpty(taskQuery.ids())){
                            listTasksCmd.withIdFilter(taskQuery.ids());
                        }
                        // Same Map-or-String[] rule as for image labels.
                        if(taskQuery.labels() != null){
                            if(taskQuery.labels() instanceof Map){
                                listTasksCmd.withLabelFilter((Map<String, String>) taskQuery.labels());
                            }else{
                                listTasksCmd.withLabelFilter((String[]) taskQuery.labels());
                            }
                        }
                        if(Collects.isNotEmpty(taskQuery.names())){
                            listTasksCmd.withNameFilter(taskQuery.names());
                        }
                        // nodeNames and serviceNames narrow the tasks to those on given nodes or
                        // belonging to given services.
                        if(Collects.isNotEmpty(taskQuery.nodeNames())){
                            listTasksCmd.withNodeFilter(taskQuery.nodeNames());
                        }
                        if(Collects.isNotEmpty(taskQuery.serviceNames())){
                            listTasksCmd.withServiceFilter(taskQuery.serviceNames());
                        }
                        // desiredState feeds the state filter and is skipped when empty.
                        if(Collects.isNotEmpty(taskQuery.desiredState())){
                            listTasksCmd.withStateFilter(taskQuery.desiredState());
                        }
                        entityList = (List<T>)listTasksCmd.exec();
                    }else {
                        ListTasksCmd listTasksCmd = client.listTasksCmd();
                        entityList = (List<T>)listTasksCmd.exec();
                    }
                    break;
                case "VOLUME":
                    // Volume results bypass entityList: exec yields docker-java's volume response
                    // object rather than a List, so it is returned directly as T. Both branches
                    // return, which is why no break follows this case.
                    if(volumeQuery != null){
                        ListVolumesCmd listVolumesCmd = client.listVolumesCmd();
                        // The generic filter needs a non-blank name and values that
                        // Collects.isNotEmpty accepts. dangling is sent whenever it is non-null.
                        if(StringUtils.isNotBlank(volumeQuery.filterName()) && Collects.isNotEmpty(volumeQuery.filterValues())) {
                            listVolumesCmd.withFilter(volumeQuery.filterName(),volumeQuery.filterValues());
                        }
                        if(volumeQuery.dangling() != null) {
                            listVolumesCmd.withDanglingFilter(volumeQuery.dangling());
                        }
                        return (T) listVolumesCmd.exec();
                    }else {
                        ListVolumesCmd listVolumesCmd = client.listVolumesCmd();
                        return (T) listVolumesCmd.exec();
                    }
                case "SWARNNODE":
                    // Node ids, names, memberships and roles are each sent only when
                    // Collects.isNotEmpty passes, and a null swarmQuery lists every node.
                    if(swarmQuery != null){
                        ListSwarmNodesCmd listSwarmNodesCmd = client.listSwarmNodesCmd();
                        if(Collects.isNotEmpty(swarmQuery.ids())){
                            listSwarmNodesCmd.withIdFilter(swarmQuery.ids());
                        }
                        if(Collects.isNotEmpty(swarmQuery.names())){
                            listSwarmNodesCmd.withNameFilter(swarmQuery.names());
                        }
                        if(Collects.isNotEmpty(swarmQuery.memberships())){
                            listSwarmNodesCmd.withMembershipFilter(swarmQuery.memberships());
                        }
                        if(Collects.isNotEmpty(swarmQuery.roles())){
                            listSwarmNodesCmd.withRoleFilter(swarmQuery.roles());
                        }
                        entityList = (List<T>)listSwarmNodesCmd.exec();
                    }else {
                        ListSwarmNodesCmd listSwarmNodesCmd = client.listSwarmNodesCmd();
                        entityList = (List<T>)listSwarmNodesCmd.exec();
                    }
                    break;
            }
        }
        // For every mode except VOLUME this returns the List stored above, typed as T. A caller
        // that picks a T other than the matching List type meets ClassCastException where it uses
        // the value.
        return (T) entityList;
    }

    /**
     * Constants carry no string of their own, because none uses the String constructor. getName
     * returns null until setName is called, and since each constant is one shared instance,
     * setName changes it for every user.
     */
    public enum ListMode {
        /**
         * 查询容器列表
         */
        CONTAINER,
        /**
         * 查询配置列表
         */
        CONFIG,
        /**
         * 搜索镜像
         */
        SEARCH,
        /**
         * 查询网络列表
         */
        NETWORK,
        /**
         * 查询密钥列表
         */
        SECRET,
        /**
         * 查询服务列表
         */
        SERVICE,
        /**
         * 查询任务列表
         */
        TASK,
        /**
         * 查询卷列表
         */
        VOLUME,
        /**
         * 查询节点列表
         */
        SWARNNODE,
        /**
         * 查询镜像列表
         */
        IMAGE;
        private String name;

        ListMode(){}
        ListMode(String name) {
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
