/*
 * Gathers the parts of a service spec through a fluent builder and exposes them through accessors
 * named after the fields. build() copies each builder field into a new body without checks, so a
 * body built from an empty builder has every part null. The docker-java model objects, label map
 * and network list are kept by reference, not copied.
 */
package cn.brilafen.docker.core.query;

import com.github.dockerjava.api.model.EndpointSpec;
import com.github.dockerjava.api.model.NetworkAttachmentConfig;
import com.github.dockerjava.api.model.ServiceModeConfig;
import com.github.dockerjava.api.model.TaskSpec;
import com.github.dockerjava.api.model.UpdateConfig;

import java.util.List;
import java.util.Map;

/**
 * The spec of a swarm service to create; parts left unset are not sent.
 */
public class ServiceBody {

    private String name;
    private Map<String, String> labels;
    private TaskSpec taskTemplate;
    private ServiceModeConfig mode;
    private UpdateConfig updateConfig;
    /**
     * Uses the same UpdateConfig type as updateConfig, so passing one where the other belongs
     * compiles without error.
     */
    private UpdateConfig rollbackConfig;
    private List<NetworkAttachmentConfig> networks;
    private EndpointSpec endpointSpec;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Private, so instances come only from Builder.build().
     */
    private ServiceBody(Builder builder) {
        this.name = builder.name;
        this.labels = builder.labels;
        this.taskTemplate = builder.taskTemplate;
        this.mode = builder.mode;
        this.updateConfig = builder.updateConfig;
        this.rollbackConfig = builder.rollbackConfig;
        this.networks = builder.networks;
        this.endpointSpec = builder.endpointSpec;
    }

    /**
     * Reusable: each build() takes the builder's current values, and later setter calls do not
     * replace the parts held by bodies already built.
     */
    public static class Builder {
        private String name;
        private Map<String, String> labels;
        private TaskSpec taskTemplate;
        private ServiceModeConfig mode;
        private UpdateConfig updateConfig;
        private UpdateConfig rollbackConfig;
        private List<NetworkAttachmentConfig> networks;
        private EndpointSpec endpointSpec;

        public <T> Builder name(final String name) {
            this.name = name;
            return this;
        }

        public <T> Builder labels(final Map<String, String> labels) {
            this.labels = labels;
            return this;
        }

        public <T> Builder taskTemplate(final TaskSpec taskTemplate) {
            this.taskTemplate = taskTemplate;
            return this;
        }

        public <T> Builder mode(final ServiceModeConfig mode) {
            this.mode = mode;
            return this;
        }

        public <T> Builder updateConfig(final UpdateConfig updateConfig) {
            this.updateConfig = updateConfig;
            return this;
        }

        public <T> Builder rollbackConfig(final UpdateConfig rollbackConfig) {
            this.rollbackConfig = rollbackConfig;
            return this;
        }

        /**
         * Keeps the caller's list, so adding networks to it after build() changes the built body.
         */
        public <T> Builder networks(final List<NetworkAttachmentConfig> networks) {
            this.networks = networks;
            return this;
        }

        public <T> Builder endpointSpec(final EndpointSpec endpointSpec) {
            this.endpointSpec = endpointSpec;
            return this;
        }

        public ServiceBody build() {
            return new ServiceBody(this);
        }
    }

    public String name() {
        return name;
    }

    public Map<String, String> labels() {
        return labels;
    }

    public TaskSpec taskTemplate() {
        return taskTemplate;
    }

    public ServiceModeConfig mode() {
        return mode;
    }

    public UpdateConfig updateConfig() {
        return updateConfig;
    }

    public UpdateConfig rollbackConfig() {
        return rollbackConfig;
    }

    public List<NetworkAttachmentConfig> networks() {
        return networks;
    }

    public EndpointSpec endpointSpec() {
        return endpointSpec;
    }
}
