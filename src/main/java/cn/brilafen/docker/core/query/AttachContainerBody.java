/*
 * Carries the id of the container to attach to. The constructor is private, so instances come only
 * from builder().containerId(...).build(), and the id stays null when the builder never set it.
 */
package cn.brilafen.docker.core.query;

/**
 * Options for attaching to a container: the container to attach to.
 */
public class AttachContainerBody {

    private String containerId;

    public static Builder builder() {
        return new Builder();
    }

    private AttachContainerBody(Builder builder) {
        this.containerId = builder.containerId;
    }

    public static class Builder {
        private String containerId;

        public <T> Builder containerId(final String containerId) {
            this.containerId = containerId;
            return this;
        }

        public AttachContainerBody build() {
            return new AttachContainerBody(this);
        }
    }

    public String containerId() {
        return containerId;
    }
}
