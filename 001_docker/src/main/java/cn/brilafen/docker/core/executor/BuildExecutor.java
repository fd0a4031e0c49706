/*
 * Runs a Docker image build in one of two modes chosen at construction. FILE hands back the
 * docker-java build command for a Dockerfile or folder. BUILD fills a build command from an
 * ImageBody, runs it and blocks until the image ID is known. Each constructor stores one input and
 * the mode's constant name, and doExecute, reached through execute, switches on that name; the
 * input the mode does not use stays null.
 */
package cn.brilafen.docker.core.executor;

import cn.brilafen.docker.core.query.ImageBody;

import com.github.dockerjava.api.DockerClient;
import com.github.dockerjava.api.command.BuildImageResultCallback;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class BuildExecutor<T> extends AbstractExecutor<T>{

    /**
     * Set only by the File constructor and read only by FILE mode; BUILD leaves it null.
     */
    private File dockerFileOrFolder;

    private String buildMode;

    private ImageBody buildImageBody;

    /**
     * Stores buildMode.name(), the constant's fixed enum name, not the mutable name field; a null
     * mode throws NullPointerException here.
     */
    public BuildExecutor(DockerClient client, File dockerFileOrFolder, BuildMode buildMode) {
        super(client);
        this.dockerFileOrFolder = dockerFileOrFolder;
        this.buildMode =buildMode.name();
    }

    public BuildExecutor(DockerClient client, ImageBody buildImageBody, BuildMode buildMode) {
        super(client);
        this.buildImageBody=buildImageBody;
        this.buildMode =buildMode.name();
    }

    @Override
    protected T doExecute() {
        T  entity=null;
        if(StringUtils.isNotBlank(buildMode)) {
            switch (buildMode) {
                case "FILE":
                    // returns the prepared command without executing it
                    entity=(T) client.buildImageCmd(dockerFileOrFolder);
                    break;
                case "BUILD":
                    // Without a body BUILD runs nothing and returns null; each body value is
                    // passed to the builder as is, with no null or blank check.
                    if(buildImageBody!=null) {
                        // exec starts the build and awaitImageId blocks the calling thread until
                        // the build ends, then yields the built image's ID.
                        String imageId = client.buildImageCmd()
                                .withTags(buildImageBody.tags())
                                .withDockerfile(buildImageBody.dockerfile())
                                .withPull(buildImageBody.pull())
                                .withNoCache(buildImageBody.noCache())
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
                                .exec(new BuildImageResultCallback())
                                .awaitImageId();
                        entity=(T) imageId;
                    }
                    break;
            }

        }
        // Null only when BUILD had no body.
        return entity;
    }

    public enum BuildMode {
        FILE,BUILD;

        /**
         * No constant passes a name, so getName returns null unless setName is called, and a set
         * value is seen by every user of that constant.
         */
        private String name;

        private BuildMode() { }

        private BuildMode(String name) {
            this.name=name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    };
}
