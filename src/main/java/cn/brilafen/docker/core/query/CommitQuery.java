/*
 * Collects the options of a commit through a fluent builder: each builder setter stores its
 * argument and returns the builder, and build() copies every builder field into a new query read
 * through plain accessors. Nothing is checked or defaulted here, so containerId may be null.
 * Arrays, the label map, ports and volumes are stored by reference, so later changes to the
 * objects passed in show through the built query.
 */
package cn.brilafen.docker.core.query;

import com.github.dockerjava.api.model.ExposedPorts;
import com.github.dockerjava.api.model.Volumes;

import java.util.Map;

/**
 * Options for committing a container to a new image; fields left unset keep the daemon's defaults.
 */
public class CommitQuery {

    /**
     * Id of the container to commit; nothing in this class checks that it is set.
     */
    private String containerId;
    private String author;
    private String message;
    private String repository;
    private String tag;
    private String[] cmd;
    private String[] env;
    private ExposedPorts exposedPorts;
    private String hostname;
    private Map<String, String> labels;
    /**
     * memory and memorySwap are Integer, so no value above 2147483647 can be passed through this
     * query.
     */
    private Integer memory;
    private Integer memorySwap;
    private String[] portSpecs;
    private String user;
    private Volumes volumes;
    private String workingDir;
    private Boolean attachStderr;
    private Boolean attachStdin;
    private Boolean attachStdout;
    private Boolean openStdin;
    private Boolean pause;
    private Boolean stdinOnce;
    private Boolean tty;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Private, so the only way to get a query is Builder.build().
     */
    private CommitQuery(Builder builder) {
        this.containerId = builder.containerId;
        this.author = builder.author;
        this.message = builder.message;
        this.repository = builder.repository;
        this.tag = builder.tag;
        this.cmd = builder.cmd;
        this.env = builder.env;
        this.exposedPorts = builder.exposedPorts;
        this.hostname = builder.hostname;
        this.labels = builder.labels;
        this.memory = builder.memory;
        this.memorySwap = builder.memorySwap;
        this.portSpecs = builder.portSpecs;
        this.user = builder.user;
        this.volumes = builder.volumes;
        this.workingDir = builder.workingDir;
        this.attachStderr = builder.attachStderr;
        this.attachStdin = builder.attachStdin;
        this.attachStdout = builder.attachStdout;
        this.openStdin = builder.openStdin;
        this.pause = builder.pause;
        this.stdinOnce = builder.stdinOnce;
        this.tty = builder.tty;
    }

    /**
     * A builder can be reused. Each build() takes a snapshot of its current field values, but
     * arrays and maps stay shared with every query built from it.
     */
    public static class Builder {
        private String containerId;
        private String author;
        private String message;
        private String repository;
        private String tag;
        private String[] cmd;
        private String[] env;
        private ExposedPorts exposedPorts;
        private String hostname;
        private Map<String, String> labels;
        private Integer memory;
        private Integer memorySwap;
        private String[] portSpecs;
        private String user;
        private Volumes volumes;
        private String workingDir;
        private Boolean attachStderr;
        private Boolean attachStdin;
        private Boolean attachStdout;
        private Boolean openStdin;
        private Boolean pause;
        private Boolean stdinOnce;
        private Boolean tty;

        public <T> Builder containerId(final String containerId) {
            this.containerId = containerId;
            return this;
        }

        public <T> Builder author(final String author) {
            this.author = author;
            return this;
        }

        public <T> Builder message(final String message) {
            this.message = message;
            return this;
        }

        public <T> Builder repository(final String repository) {
            this.repository = repository;
            return this;
        }

        public <T> Builder tag(final String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Varargs: calling cmd() with no words stores an empty array, while never calling it
         * leaves cmd null. An array passed in is kept as is, not copied.
         */
        public <T> Builder cmd(final String... cmd) {
            this.cmd = cmd;
            return this;
        }

        public <T> Builder env(final String... env) {
            this.env = env;
            return this;
        }

        public <T> Builder exposedPorts(final ExposedPorts exposedPorts) {
            this.exposedPorts = exposedPorts;
            return this;
        }

        public <T> Builder hostname(final String hostname) {
            this.hostname = hostname;
            return this;
        }

        /**
         * Keeps the caller's map, so adding labels to it after build() changes the built query.
         */
        public <T> Builder labels(final Map<String, String> labels) {
            this.labels = labels;
            return this;
        }

        public <T> Builder memory(final Integer memory) {
            this.memory = memory;
            return this;
        }

        public <T> Builder memorySwap(final Integer memorySwap) {
            this.memorySwap = memorySwap;
            return this;
        }

        public <T> Builder portSpecs(final String... portSpecs) {
            this.portSpecs = portSpecs;
            return this;
        }

        public <T> Builder user(final String user) {
            this.user = user;
            return this;
        }

        public <T> Builder volumes(final Volumes volumes) {
            this.volumes = volumes;
            return this;
        }

        public <T> Builder workingDir(final String workingDir) {
            this.workingDir = workingDir;
            return this;
        }

        public <T> Builder attachStderr(final Boolean attachStderr) {
            this.attachStderr = attachStderr;
            return this;
        }

        public <T> Builder attachStdin(final Boolean attachStdin) {
            this.attachStdin = attachStdin;
            return this;
        }

        public <T> Builder attachStdout(final Boolean attachStdout) {
            this.attachStdout = attachStdout;
            return this;
        }

        public <T> Builder openStdin(final Boolean openStdin) {
            this.openStdin = openStdin;
            return this;
        }

        public <T> Builder pause(final Boolean pause) {
            this.pause = pause;
            return this;
        }

        public <T> Builder stdinOnce(final Boolean stdinOnce) {
            this.stdinOnce = stdinOnce;
            return this;
        }

        public <T> Builder tty(final Boolean tty) {
            this.tty = tty;
            return this;
        }

        /**
         * Does no validation; an empty builder yields a query whose every field is null.
         */
        public CommitQuery build() {
            return new CommitQuery(this);
        }
    }

    /**
     * Accessors use the field names without a get prefix, so JavaBeans introspection does not see
     * them as properties.
     */
    public String containerId() {
        return containerId;
    }

    public String author() {
        return author;
    }

    public String message() {
        return message;
    }

    public String repository() {
        return repository;
    }

    public String tag() {
        return tag;
    }

    /**
     * Returns the stored array itself, so writing into it changes the query.
     */
    public String[] cmd() {
        return cmd;
    }

    public String[] env() {
        return env;
    }

    public ExposedPorts exposedPorts() {
        return exposedPorts;
    }

    public String hostname() {
        return hostname;
    }

    public Map<String, String> labels() {
        return labels;
    }

    public Integer memory() {
        return memory;
    }

    public Integer memorySwap() {
        return memorySwap;
    }

    public String[] portSpecs() {
        return portSpecs;
    }

    public String user() {
        return user;
    }

    public Volumes volumes() {
        return volumes;
    }

    public String workingDir() {
        return workingDir;
    }

    /**
     * The Boolean getters return null for flags never set, so unboxing them without a check throws
     * NullPointerException.
     */
    public Boolean isAttachStderr() {
        return attachStderr;
    }

    public Boolean isAttachStdin() {
        return attachStdin;
    }

    public Boolean isAttachStdout() {
        return attachStdout;
    }

    public Boolean isOpenStdin() {
        return openStdin;
    }

    public Boolean isPause() {
        return pause;
    }

    public Boolean isStdinOnce() {
        return stdinOnce;
    }

    public Boolean isTty() {
        return tty;
    }
}
