/*
 * Builds Docker images in one of two modes, chosen by the stored enum name. FILE returns a build
 * command prepared for the given Dockerfile or folder without running it, so the caller must
 * execute it. BUILD copies the ImageBody properties onto a fresh build command, runs it and blocks
 * until the build finishes, returning the new image id. Any other state leaves the result null.
 */
package cn.brilafen.docker.core.executor;

import cn.brilafen.docker.core.lambda.LambdaSupplier;
import cn.brilafen.docker.core.query.ImageBody;

import com.github.dockerjava.api.command.BuildImageResultCallback;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

/**
 *
 *	build执行器
 *
 */
public class BuildExecutor<T> extends AbstractExecutor<T> {


    /**
     *  DockerFile或者Folder
     */
    private File dockerFileOrFolder;
    /**
     *  执行model
     */
    private String buildMode;

    /**
     * build 属性
     */
    private ImageBody buildImageBody;

    /**
     * Pair with FILE: with BUILD, this constructor leaves buildImageBody null, so the build is
     * skipped and null is returned.
     */
    public BuildExecutor(LambdaSupplier client, File dockerFileOrFolder, BuildMode buildMode) {
        super(client);
        this.dockerFileOrFolder = dockerFileOrFolder;
        this.buildMode = buildMode.name();
    }

    /**
     * Pair with BUILD; the file field stays null.
     */
    public BuildExecutor(LambdaSupplier client, ImageBody buildImageBody,BuildMode buildMode) {
        super(client);
        this.buildImageBody = buildImageBody;
        this.buildMode = buildMode.name();
    }

    @Override
    protected T doExecute() {
        T entity =null;
        if(StringUtils.isNotBlank(buildMode)){
            switch (buildMode){
                case "FILE":
                    // The command is returned unexecuted, so T must be a type the build command
                    // can be assigned to at the caller.
                    entity = (T)client.buildImageCmd(dockerFileOrFolder);
                    break;
                case "BUILD":
                    // A null body skips the build entirely and leaves the result null.
                    if(buildImageBody!=null){
                        // exec() starts the build with a result callback, and awaitImageId()
                        // blocks the calling thread until the build ends, then yields the image id
                        // that becomes the result.
                        entity = (T)client.buildImageCmd().withTags(buildImageBody.tags())
                                .withDockerfile(buildImageBody.dockerfile())
                                .withPull(buildImageBody.pull()).withNoCache(buildImageBody.noCache())
                                .withBaseDirectory(buildImageBody.baseDirectory())
                                .withBuildArg(buildImageBody.key(),buildImageBody.value())
                                .withBuildAuthConfigs(buildImageBody.authConfig())
                                .withCacheFrom(buildImageBody.cacheFrom())
                                .withCpusetcpus(buildImageBody.cpusetcpus())
                                .withCpushares(buildImageBody.cpushares())
                                .withForcerm(buildImageBody.forcerm())
                                .withExtraHosts(buildImageBody.extraHosts())
                                .withMemory(buildImageBody.memory())
                                .withExtraHosts(buildImageBody.extraHosts())
                                .withNetworkMode(buildImageBody.networkMode())
                                .withTarget(buildImageBody.target())
                                .withRemote(buildImageBody.remote())
                                .withRemove(buildImageBody.rm())
                                .withShmsize(buildImageBody.shmsize())
                                .withQuiet(buildImageBody.quiet())
                                .withLabels(buildImageBody.labels())
                                .exec(new BuildImageResultCallback()).awaitImageId();
                    }
                    break;
                default:
                    break;
            }
        }
        return entity;
    }
    /**
     * {@link BuildExecutor} 模式枚举
     */
    public enum BuildMode {
        FILE,BUILD;
        private String name;
        /**
         * Both constants use the no-argument constructor, so getName() is null unless set;
         * dispatch uses name() and ignores it.
         */
        BuildMode() { };
        BuildMode(String name) {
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
