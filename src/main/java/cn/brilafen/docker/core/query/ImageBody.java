/*
 * Gathers the options for building an image. These cover the build context (base directory,
 * Dockerfile file or path, remote URI or a tar stream), tags, cache sources, resource limits, one
 * build argument, registry credentials, labels, network mode, platform, target stage and extra
 * hosts. The builder stores each value and returns itself, and build() copies every field into an
 * ImageBody read through getters. Nothing is validated or reconciled here, so several context
 * sources can be set at once, and all of them are carried along for the consumer to choose from.
 */
package cn.brilafen.docker.core.query;

import com.github.dockerjava.api.model.AuthConfigurations;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.util.Map;
import java.util.Set;

public class ImageBody {

  private Set<String> tags;
  private Set<String> cacheFrom;
  private URI remote;
  private File baseDirectory;
  private File dockerfile;
  private String dockerfilePath;
  private Boolean noCache;
  private Boolean rm;
  private Boolean forcerm;
  private Boolean quiet;
  private Boolean pull;
  private Long memory;
  private Long memswap;
  private String cpushares;
  private String cpusetcpus;
  /**
   * A single build argument. key and value are filled together by the builder's BuildArg and read
   * back separately.
   */
  private String key;
  private String value;
  private AuthConfigurations authConfig;
  /**
   * Kept as the open stream the caller gave. Nothing here reads or closes it, so its lifetime
   * belongs to whoever creates and consumes the body.
   */
  private InputStream tarInputStream;
  private Long shmsize;
  private Map<String, String> labels;
  private String networkMode;
  private String platform;
  private String target;
  private Set<String> extraHosts;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Copies references only, so the Sets, the labels Map, the credentials and the tar stream are
   * shared with the caller.
   */
  private ImageBody(Builder builder) {

    this.tags = builder.tags;
    this.cacheFrom = builder.cacheFrom;
    this.remote = builder.remote;
    this.baseDirectory = builder.baseDirectory;
    this.dockerfile = builder.dockerfile;
    this.dockerfilePath = builder.dockerfilePath;
    this.noCache = builder.noCache;
    this.rm = builder.rm;
    this.forcerm = builder.forcerm;
    this.quiet = builder.quiet;
    this.pull = builder.pull;
    this.memory = builder.memory;
    this.memswap = builder.memswap;
    this.cpushares = builder.cpushares;
    this.cpusetcpus = builder.cpusetcpus;
    this.key = builder.key;
    this.value = builder.value;
    this.authConfig = builder.authConfig;
    this.tarInputStream = builder.tarInputStream;
    this.shmsize = builder.shmsize;
    this.labels = builder.labels;
    this.networkMode = builder.networkMode;
    this.platform = builder.platform;
    this.target = builder.target;
    this.extraHosts = builder.extraHosts;
  }

  /**
   * Every setter overwrites its field. A second tags(...) call replaces the whole set rather than
   * adding to it.
   */
  public static class Builder {
    private Set<String> tags;
    private Set<String> cacheFrom;
    private URI remote;
    private File baseDirectory;
    private File dockerfile;
    private String dockerfilePath;
    private Boolean noCache;
    private Boolean rm;
    private Boolean forcerm;
    private Boolean quiet;
    private Boolean pull;
    private Long memory;
    private Long memswap;
    private String cpushares;
    private String cpusetcpus;
    private String key;
    private String value;
    private AuthConfigurations authConfig;
    private InputStream tarInputStream;
    private Long shmsize;
    private Map<String, String> labels;
    private String networkMode;
    private String platform;
    private String target;
    private Set<String> extraHosts;

    /**
     * @param tags 标签
     */
    public <T> Builder tags(Set<String> tags) {
      this.tags = tags;
      return this;
    }

    /**
     * @param cacheFrom 加载cacheFrom
     */
    public <T> Builder cacheFrom(Set<String> cacheFrom) {
      this.cacheFrom = cacheFrom;
      return this;
    }

    /**
     * @param remote 远程BuildImage
     */
    public <T> Builder remote(URI remote) {
      this.remote = remote;
      return this;
    }

    /**
     * @param baseDirectory 基础目录
     */
    public <T> Builder baseDirectory(File baseDirectory) {
      this.baseDirectory = baseDirectory;
      return this;
    }

    /**
     * @param dockerfile dockerfile文件本地
     */
    public <T> Builder dockerfile(File dockerfile) {
      this.dockerfile = dockerfile;
      return this;
    }

    /**
     * @param dockerfilePath dockerfile路径
     */
    public <T> Builder dockerfilePath(String dockerfilePath) {
      this.dockerfilePath = dockerfilePath;
      return this;
    }

    /**
     * @param noCache 不使用缓存构建
     */
    public <T> Builder noCache(Boolean noCache) {
      this.noCache = noCache;
      return this;
    }

    public <T> Builder rm(Boolean rm) {
      this.rm = rm;
      return this;
    }

    public <T> Builder forcerm(Boolean forcerm) {
      this.forcerm = forcerm;
      return this;
    }

    public <T> Builder quiet(Boolean quiet) {
      this.quiet = quiet;
      return this;
    }

    /**
     * @param pull 是否提前从仓库获取镜像
     */
    public <T> Builder pull(Boolean pull) {
      this.pull = pull;
      return this;
    }

    /**
     * @param memory 内存
     */
    public <T> Builder memory(Long memory) {
      // Long rather than long, so null means no memory value was given. The number is stored
      // unchecked and without any unit conversion.
      this.memory = memory;
      return this;
    }

    /**
     * @param memswap 交换内存
     */
    public <T> Builder memswap(Long memswap) {
      this.memswap = memswap;
      return this;
    }

    /**
     * @param cpushares cpu分占比
     */
    public <T> Builder cpushares(String cpushares) {
      // Held as a String rather than a number, so whatever text is given passes through unparsed.
      this.cpushares = cpushares;
      return this;
    }

    /**
     * @param cpusetcpus cpusetcpus x-x
     */
    public <T> Builder cpusetcpus(String cpusetcpus) {
      this.cpusetcpus = cpusetcpus;
      return this;
    }

    /**
     * @param key  键
     * @param value 值
     */
    public <T> Builder BuildArg(String key, String value) {
      // Holds one pair only. BuildArg("A", "1") followed by BuildArg("B", "2") leaves key "B" and
      // value "2", since there is no map for several arguments.
      this.key = key;
      this.value = value;
      return this;
    }

    public <T> Builder authConfig(AuthConfigurations authConfig) {
      this.authConfig = authConfig;
      return this;
    }

    /**
     * @param tarInputStream 获取镜像文件的输入流
     */
    public <T> Builder tarInputStream(InputStream tarInputStream) {
      // The stream is stored, not read. Its position at build time is whatever the caller left it
      // at.
      this.tarInputStream = tarInputStream;
      return this;
    }

    /**
     * @param shmsize /dev/shm的大小
     */
    public <T> Builder shmsize(Long shmsize) {
      this.shmsize = shmsize;
      return this;
    }

    public <T> Builder labels(Map<String, String> labels) {
      this.labels = labels;
      return this;
    }

    /**
     * @param networkMode 网络模式
     */
    public <T> Builder networkMode(String networkMode) {
      this.networkMode = networkMode;
      return this;
    }

    public <T> Builder platform(String platform) {
      this.platform = platform;
      return this;
    }

    public <T> Builder target(String target) {
      this.target = target;
      return this;
    }

    public <T> Builder extraHosts(Set<String> extraHosts) {
      this.extraHosts = extraHosts;
      return this;
    }

    /**
     * Each call builds a fresh ImageBody. Calling it twice makes both bodies hold the same
     * InputStream object along with the same Sets and Map.
     */
    public ImageBody build() {
      return new ImageBody(this);
    }
  }

  /**
   * Tags
   *
   * @return Set<String>
   */
  public Set<String> tags() {
    return tags;
  }

  /**
   * CacheFrom
   *
   * @return Set<String>
   */
  public Set<String> cacheFrom() {
    return cacheFrom;
  }

  /**
   * Remote
   *
   * @return URI
   */
  public URI remote() {
    return remote;
  }

  /**
   * BaseDirectory
   *
   * @return File
   */
  public File baseDirectory() {
    return baseDirectory;
  }

  /**
   * Dockerfile
   *
   * @return File
   */
  public File dockerfile() {
    return dockerfile;
  }

  /**
   * DockerfilePath
   *
   * @return String
   */
  public String dockerfilePath() {
    return dockerfilePath;
  }

  /**
   * NoCache
   * 不使用缓存构建
   * @return Boolean
   */
  public Boolean noCache() {
    return noCache;
  }

  /**
   * Rm
   *
   * @return Boolean
   */
  public Boolean rm() {
    return rm;
  }

  /**
   * Forcerm
   *
   * @return Boolean
   */
  public Boolean forcerm() {
    return forcerm;
  }

  /**
   * Quiet
   *
   * @return Boolean
   */
  public Boolean quiet() {
    return quiet;
  }

  /**
   * Pull
   *
   * @return Boolean
   */
  public Boolean pull() {
    return pull;
  }

  /**
   * Memory
   * 内存
   *
   * @return Long
   */
  public Long memory() {
    return memory;
  }

  /**
   * memswap 交换内存
   *
   * @return Long
   */
  public Long memswap() {
    return memswap;
  }

  /**
   * Cpushares
   * cpu分占比
   *
   * @return String
   */
  public String cpushares() {
    return cpushares;
  }

  /**
   * cpusetcpus
   * CpusetCpus每个CPUS #在其中允许执行（即，`0-3`、`0,1`）
   *
   * @return String
   */
  public String cpusetcpus() {
    return cpusetcpus;
  }

  /**
   * Key
   * 键
   *
   * @return String
   */
  public String key() {
    // Null unless BuildArg was called. value() is set in the same call, so the two are both null
    // or both set, unless BuildArg was given a null for one of them.
    return key;
  }

  /**
   * 值
   * Value
   *
   * @return
   */
  public String value() {
    return value;
  }

  /**
   * AuthConfig
   *
   * @return AuthConfigurations
   */
  public AuthConfigurations authConfig() {
    return authConfig;
  }

  /**
   * 获取镜像文件的输入流。文件应采用Tar存档格式（压缩或未压缩）。
   * TarInputStream
   *
   * @return InputStream
   */
  public InputStream tarInputStream() {
    // Returns the very stream given to the builder, at whatever position earlier readers left it.
    return tarInputStream;
  }

  /**
   * /dev/shm的大小（以字节为单位）
   * Shmsize
   *
   * @return Long
   */
  public Long shmsize() {
    return shmsize;
  }

  /**
   * Labels
   *
   * @return Map<String,String>
   */
  public Map<String, String> labels() {
    return labels;
  }

  /**
   * NetworkMode
   *
   * @return String
   */
  public String networkMode() {
    return networkMode;
  }

  /**
   * Platform
   *
   * @return String
   */
  public String platform() {
    return platform;
  }

  /**
   * 基于此映像制作的目标构建阶段
   * Target
   *
   * @return String
   */
  public String target() {
    return target;
  }

  /**
   * ExtraHosts
   *
   * @return Set<String>
   */
  public Set<String> extraHosts() {
    // Returns the caller's Set itself, or null if extraHosts was never set.
    return extraHosts;
  }
}
