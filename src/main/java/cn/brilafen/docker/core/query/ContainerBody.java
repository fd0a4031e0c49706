/*
 * Gathers the settings for creating a container into one value built in a single chain: image,
 * command, entrypoint, environment, ports, network identity, labels, health check and stream
 * attachment flags. Each builder setter stores its argument and returns the same builder. build()
 * hands the builder to the private constructor, which copies every field across once, and the
 * resulting ContainerBody exposes only getters. Every field is an object type, so an option left
 * unset reads back as null rather than false or zero, and a consumer can tell an unset option from
 * an explicit one.
 */
package cn.brilafen.docker.core.query;

import com.github.dockerjava.api.model.ExposedPort;
import com.github.dockerjava.api.model.HealthCheck;
import com.github.dockerjava.api.model.Ports;

import java.util.Map;

public class ContainerBody {

    private String image;
    private String[] aliases;
    private String[] cmd;
    private HealthCheck healthCheck;
    private Boolean argsEscaped;
    private String domainName;
    private String[] entrypoint;
    private ExposedPort[] exposedPorts;
    private String stopSignal;
    private Integer stopTimeout;
    private String hostName;
    private String ipv4Address;
    private String[] env;
    private Ports portBindings;
    private String[] portSpecs;
    private String user;
    private String workingDir;
    private Boolean attachStderr;
    private String ipv6Address;
    private Map<String, String> labels;
    private String macAddress;
    private Boolean attachStdin;
    private Boolean attachStdout;
    private Boolean disableNetwork;
    private Boolean stdInOnce;
    private Boolean stdinOpen;
    private Boolean tty;

    public static Builder builder() {
        return new Builder();
    }
    /**
     * Copies each builder field by reference. Later setter calls on the builder do not reach a
     * body that is already built. Arrays, the labels map and the Ports and HealthCheck objects
     * stay shared with the caller, though, so changing their contents afterwards shows through in
     * this body.
     */
    private ContainerBody(Builder builder) {
        this.image=builder.image;
        this.aliases=builder.aliases;
        this.cmd=builder.cmd;
        this.healthCheck=builder.healthCheck;
        this.argsEscaped=builder.argsEscaped;
        this.domainName=builder.domainName;
        this.entrypoint=builder.entrypoint;
        this.exposedPorts=builder.exposedPorts;
        this.stopSignal=builder.stopSignal;
        this.stopTimeout=builder.stopTimeout;
        this.hostName=builder.hostName;
        this.ipv4Address=builder.ipv4Address;
        this.env=builder.env;
        this.portBindings=builder.portBindings;
        this.portSpecs=builder.portSpecs;
        this.user=builder.user;
        this.workingDir=builder.workingDir;
        this.attachStderr=builder.attachStderr;
        this.ipv6Address=builder.ipv6Address;
        this.labels=builder.labels;
        this.macAddress=builder.macAddress;
        this.attachStdin=builder.attachStdin;
        this.attachStdout=builder.attachStdout;
        this.disableNetwork=builder.disableNetwork;
        this.stdInOnce=builder.stdInOnce;
        this.stdinOpen=builder.stdinOpen;
        this.tty=builder.tty;
    }

    /**
     * Mutable collector whose fields all start null. Each setter overwrites the previous value, so
     * calling image("a") and then image("b") keeps only "b".
     */
    public static class Builder {
        private String image;
        private String[] aliases;
        private String[] cmd;
        private HealthCheck healthCheck;
        private Boolean argsEscaped;
        private String domainName;
        private String[] entrypoint;
        private ExposedPort[] exposedPorts;
        private String stopSignal;
        private Integer stopTimeout;
        private String hostName;
        private String ipv4Address;
        private String[] env;
        private Ports portBindings;
        private String[] portSpecs;
        private String user;
        private String workingDir;
        private Boolean attachStderr;
        private String ipv6Address;
        private Map<String, String> labels;
        private String macAddress;
        private Boolean attachStdin;
        private Boolean attachStdout;
        private Boolean disableNetwork;
        private Boolean stdInOnce;
        private Boolean stdinOpen;
        private Boolean tty;

        /**
         * @param image 启动image名字
         */
        public <T> Builder image(String image) {
            this.image = image;
            return this;
        }

        /**
         * Varargs keep call order, so aliases("x", "y") stores a two-element array. Calling
         * aliases() with no arguments stores an empty array, not null, and that reads back
         * differently from never calling it.
         */
        public <T> Builder aliases(String... aliases) {
            this.aliases = aliases;
            return this;
        }

        /**
         * @param cmd 命令
         */
        public <T> Builder cmd(String... cmd) {
            // The varargs array is stored as received. cmd("sh", "-c", "ls") keeps three elements
            // in that order. If an explicit String[] is passed, that very array is kept, and
            // writing into it later changes this command.
            this.cmd = cmd;
            return this;
        }

        /**
         * @param healthCheck 健康检查
         */
        public <T> Builder healthCheck(HealthCheck healthCheck) {
            this.healthCheck = healthCheck;
            return this;
        }

        /**
         * Stored unchecked. Null clears any earlier value back to unset.
         */
        public <T> Builder argsEscaped(Boolean argsEscaped) {
            this.argsEscaped = argsEscaped;
            return this;
        }

        public <T> Builder domainName(String domainName) {
            this.domainName = domainName;
            return this;
        }

        /**
         * Unlike cmd, this takes a plain array rather than varargs, so callers must wrap values
         * themselves, for example new String[]{"sh"}. Passing null leaves the entrypoint unset.
         */
        public <T> Builder entrypoint(String[] entrypoint) {
            this.entrypoint = entrypoint;
            return this;
        }

        /**
         * Varargs like cmd. exposedPorts(p1, p2) stores a two-element array of the docker-java
         * ExposedPort objects as given.
         */
        public <T> Builder exposedPorts(ExposedPort... exposedPorts) {
            this.exposedPorts = exposedPorts;
            return this;
        }

        public <T> Builder stopSignal(String stopSignal) {
            this.stopSignal = stopSignal;
            return this;
        }

        /**
         * Integer rather than int, so null means no stop timeout was chosen. Zero and negative
         * numbers are kept as given, since nothing here checks the range.
         */
        public <T> Builder stopTimeout(Integer stopTimeout) {
            this.stopTimeout = stopTimeout;
            return this;
        }

        public <T> Builder hostName(String hostName) {
            this.hostName = hostName;
            return this;
        }

        public <T> Builder ipv4Address(String ipv4Address) {
            this.ipv4Address = ipv4Address;
            return this;
        }

        /**
         * Each argument becomes one array element in call order. With no arguments the field
         * becomes an empty array rather than null.
         */
        public <T> Builder env(String... env) {
            this.env = env;
            return this;
        }

        /**
         * @param portBindings 端口映射
         */
        public <T> Builder portBindings(Ports portBindings) {
            // Keeps the docker-java Ports instance itself. Bindings the caller adds to it after
            // this call still appear in the built body.
            this.portBindings = portBindings;
            return this;
        }

        /**
         * Takes a plain array like entrypoint, not varargs, and keeps the array itself.
         */
        public <T> Builder portSpecs(String[] portSpecs) {
            this.portSpecs = portSpecs;
            return this;
        }
        public <T> Builder user(String user) {
            this.user = user;
            return this;
        }
        public <T> Builder workingDir(String workingDir) {
            this.workingDir = workingDir;
            return this;
        }

        public <T> Builder attachStderr(Boolean attachStderr) {
            this.attachStderr = attachStderr;
            return this;
        }

        public <T> Builder ipv6Address(String ipv6Address) {
            this.ipv6Address = ipv6Address;
            return this;
        }

        /**
         * @param labels 标签
         */
        public <T> Builder labels(Map<String, String> labels) {
            // The map is kept, not copied. Entries the caller adds or removes later are visible
            // through labels() on every body built from this builder.
            this.labels = labels;
            return this;
        }

        public <T> Builder macAddress(String macAddress) {
            this.macAddress = macAddress;
            return this;
        }

        public <T> Builder attachStdin(Boolean attachStdin) {
            this.attachStdin = attachStdin;
            return this;
        }

        public <T> Builder attachStdout(Boolean attachStdout) {
            this.attachStdout = attachStdout;
            return this;
        }

        /**
         * @param disableNetwork 网络配置
         */
        public <T> Builder disableNetwork(Boolean disableNetwork) {
            this.disableNetwork = disableNetwork;
            return this;
        }

        public <T> Builder stdInOnce(Boolean stdInOnce) {
            this.stdInOnce = stdInOnce;
            return this;
        }

        public <T> Builder stdinOpen(Boolean stdinOpen) {
            this.stdinOpen = stdinOpen;
            return this;
        }

        /**
         * @param tty 是否执行完成停止
         */
        public <T> Builder tty(Boolean tty) {
            this.tty = tty;
            return this;
        }
        /**
         * Can be called more than once. Each call yields a new ContainerBody from the builder's
         * current values, so one builder can produce variants, but every variant shares the same
         * arrays and maps.
         */
        public ContainerBody build() {
            return new ContainerBody(this);
        }
    }

    /**
     * Image 启动image名字
     *
     * @return String
     */
    public String image() {
        return image;
    }

    /**
     * aliases
     *
     * @return String[]
     */
    public String[] aliases() {
        // Returns the held array itself, so writing into the result changes what this body reports
        // next time.
        return aliases;
    }

    /**
     * Cmd  命令
     *
     * @return
     */
    public String[] cmd() {
        return cmd;
    }

    /**
     * HealthCheck
     * 健康检查
     *
     * @return
     */
    public HealthCheck healthCheck() {
        return healthCheck;
    }

    /**
     * ArgsEscaped
     *
     * @return
     */
    public Boolean argsEscaped() {
        return argsEscaped;
    }

    /**
     * DomainName
     *
     * @return
     */
    public String domainName() {
        return domainName;
    }

    /**
     * Entrypoint
     *
     * @return
     */
    public String[] entrypoint() {
        return entrypoint;
    }

    /**
     * ExposedPorts
     *
     * @return ExposedPort[]
     */
    public ExposedPort[] exposedPorts() {
        return exposedPorts;
    }

    /**
     * StopSignal
     *
     * @return
     */
    public String stopSignal() {
        return stopSignal;
    }

    /**
     * StopTimeout
     *
     * @return
     */
    public Integer stopTimeout() {
        return stopTimeout;
    }

    /**
     * HostName
     *
     * @return
     */
    public String hostName() {
        return hostName;
    }

    /**
     * Ipv4Address
     *
     * @return
     */
    public String ipv4Address() {
        return ipv4Address;
    }

    /**
     * Env
     *
     * @return
     */
    public String[] env() {
        // Null when env was never set. An empty array when env() was called with no arguments.
        return env;
    }

    /**
     * PortBindings
     * 端口映射
     *
     * @return Ports
     */
    public Ports portBindings() {
        // Returns the same Ports object that was given to the builder, or null if portBindings was
        // never called.
        return portBindings;
    }

    /**
     * PortSpecs
     *
     * @return String[]
     */
    public String[] portSpecs() {
        return portSpecs;
    }

    /**
     * 容器用户名
     *
     * @return String
     */
    public String user() {
        return user;
    }

    /**
     * 工作目录路径。
     *
     * @return String
     */
    public String workingDir() {
        return workingDir;
    }

    /**
     * 是否将标准错误流连接到STDERR：
     *
     * @return Boolean
     */
    public Boolean attachStderr() {
        return attachStderr;
    }

    public String ipv6Address() {
        return ipv6Address;
    }

    /**
     * Returns the caller-supplied map itself, or null if labels were never set.
     */
    public Map<String, String> labels() {
        return labels;
    }

    /**
     * MacAddress
     *
     * @return String
     */
    public String macAddress() {
        return macAddress;
    }

    /**
     * 是否将标准输入流连接到STDIN：
     * @return Boolean
     */
    public Boolean attachStdin() {
        return attachStdin;
    }

    /**
     * 是否将标准输出流连接到STDOUT：
     *
     * @return Boolean
     */
    public Boolean attachStdout() {
        return attachStdout;
    }

    /**
     * DisableNetwork
     * 网络配置
     *
     * @return Boolean
     */
    public Boolean disableNetwork() {
        // Null means unset, which is distinct from Boolean.FALSE. Unboxing the result straight
        // into a boolean would throw NullPointerException when the flag was never set.
        return disableNetwork;
    }

    public Boolean stdInOnce() {
        return stdInOnce;
    }

    /**
     * 是否打开标准输入流：
     *
     * @return Boolean
     */
    public Boolean stdinOpen() {
        return stdinOpen;
    }

    /**
     * 是否分配终端，除非命令执行完成，否则容器不会继续运行。
     *
     * @return Boolean
     */
    public Boolean tty() {
        // Like every Boolean getter here, this can return null. Compare with
        // Boolean.TRUE.equals(...) rather than unboxing.
        return tty;
    }
}
