/*
 * Holds the exec id and the detach and tty flags, which are set through the builder and read
 * through accessors named after the fields. The constructor is private, so build() is the only way
 * to get an instance.
 */
package cn.brilafen.docker.core.query;

/**
 * Options for starting an exec instance over a raw socket; the flags stay null until set.
 */
public class ExecStartBody {

    private String execId;
    private Boolean detach;
    private Boolean tty;

    public static Builder builder() {
        return new Builder();
    }

    private ExecStartBody(Builder builder) {
        this.execId = builder.execId;
        this.detach = builder.detach;
        this.tty = builder.tty;
    }

    public static class Builder {
        private String execId;
        private Boolean detach;
        private Boolean tty;

        /**
         * @param execId execCreate返回的id
         */
        public <T> Builder execId(final String execId) {
            this.execId = execId;
            return this;
        }

        public <T> Builder detach(final Boolean detach) {
            this.detach = detach;
            return this;
        }

        public <T> Builder tty(final Boolean tty) {
            this.tty = tty;
            return this;
        }

        public ExecStartBody build() {
            return new ExecStartBody(this);
        }
    }

    public String execId() {
        return execId;
    }

    /**
     * Returns null, not false, when detach was never set; unboxing it unchecked throws
     * NullPointerException.
     */
    public Boolean isDetach() {
        return detach;
    }

    public Boolean isTty() {
        return tty;
    }
}
