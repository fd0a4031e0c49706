/*
 * Describes one command to run inside an existing container: the target container id, the command
 * array, stream attachment flags, terminal, user, privilege, working directory and environment.
 * Values are collected on a builder and copied once into an ExecBody that exposes only getters,
 * with the Boolean ones named isX. Nothing is checked at build time, so a body without containerId
 * or cmd still builds, and those getters then return null.
 */
package cn.brilafen.docker.core.query;

import java.util.List;

public class ExecBody {

    private Boolean attachStderr;
    private Boolean attachStdin;
    private Boolean attachStdout;
    private String[] cmd;
    private String containerId;
    private Boolean tty;
    private String user;
    private Boolean privileged;
    private String workingDir;
    private List<String> env;

    public static Builder builder() {
        return new Builder();
    }
    /**
     * Copies references, so the cmd array and env list stay shared with the caller. Edits made to
     * them after build() show through here.
     */
    private ExecBody(Builder builder) {
        this.attachStderr=builder.attachStderr;
        this.attachStdin=builder.attachStdin;
        this.attachStdout=builder.attachStdout;
        this.cmd=builder.cmd;
        this.containerId=builder.containerId;
        this.tty=builder.tty;
        this.user=builder.user;
        this.privileged=builder.privileged;
        this.workingDir=builder.workingDir;
        this.env=builder.env;
    }

    public static class Builder {
        private Boolean attachStderr;
        private Boolean attachStdin;
        private Boolean attachStdout;
        private String[] cmd;
        private String containerId;
        private Boolean tty;
        private String user;
        private Boolean privileged;
        private String workingDir;
        private List<String> env;

        public <T> Builder attachStderr(Boolean attachStderr) {
            this.attachStderr = attachStderr;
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
         * @param cmd 命令
         */
        public <T> Builder cmd(String... cmd) {
            // Varargs keep call order, so cmd("ls", "-l") stores {"ls", "-l"}. With no arguments
            // it stores an empty array, not null.
            this.cmd = cmd;
            return this;
        }

        public <T> Builder containerId(String containerId) {
            // Not checked for null or blank. The value is carried as given.
            this.containerId = containerId;
            return this;
        }

        /**
         * @param tty 是否执行完成停止
         */
        public <T> Builder tty(Boolean tty) {
            this.tty = tty;
            return this;
        }

        public <T> Builder user(String user) {
            this.user = user;
            return this;
        }

        /**
         * @param privileged 授权
         */
        public <T> Builder privileged(Boolean privileged) {
            this.privileged = privileged;
            return this;
        }

        public <T> Builder workingDir(String workingDir) {
            this.workingDir = workingDir;
            return this;
        }

        /**
         * @param env 环境变量，形如 KEY=VALUE
         */
        public <T> Builder env(List<String> env) {
            // Takes a List, unlike the varargs env on ContainerBody, so a caller holding an array
            // must wrap it first, for example with Arrays.asList.
            this.env = env;
            return this;
        }

        /**
         * Each call creates a new ExecBody from the builder's current values, and the cmd array
         * and env list are shared between calls.
         */
        public ExecBody build() {
            return new ExecBody(this);
        }
    }

    /**
     * 是否将STDERR流连接
     * @return Boolean
     */
    public Boolean isAttachStderr() {
        // Returns the wrapper, so a flag that was never set comes back null, and if
        // (body.isAttachStderr()) would then throw NullPointerException on unboxing.
        return attachStderr;
    }

    /**
     * 是否将STDIN流连接
     * @return Boolean
     */
    public Boolean isAttachStdin() {
        return attachStdin;
    }

    /**
     * 是否将标准输出流连接到STDOUT：           是否将STDOUT流连接
     *
     * @return
     */
    public Boolean isAttachStdout() {
        return attachStdout;
    }

    /**
     * 一个字符串数组，指定要执行的命令和参数。
     *
     * @return Cmd
     */
    public String[] cmd() {
        return cmd;
    }

    /**
     * 容器id
     *
     * @return String
     */
    public String containerId() {
        return containerId;
    }

    public Boolean isTty() {
        return tty;
    }

    /**
     * user   用户
     *
     * @return String
     */
    public String user() {
        return user;
    }

    public Boolean isPrivileged() {
        // Null when privileged was never set, which is not the same as false.
        return privileged;
    }

    public String workingDir() {
        return workingDir;
    }

    /**
     * 环境变量
     * @return List
     */
    public List<String> env() {
        // Returns the list passed to the builder itself, or null if env was never set.
        return env;
    }
}
