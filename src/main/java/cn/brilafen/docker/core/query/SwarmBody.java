/*
 * Carries the settings for a swarm: a name plus CA, Raft, task-default, dispatcher and
 * orchestration configuration objects from the docker-java model. A caller gets a Builder from
 * builder(), sets any subset of the six values by chained calls and calls build(), which copies
 * the values into a new instance. Accessors read the values back, and any part never set stays
 * null.
 */
package cn.brilafen.docker.core.query;

import com.github.dockerjava.api.model.SwarmCAConfig;
import com.github.dockerjava.api.model.SwarmDispatcherConfig;
import com.github.dockerjava.api.model.SwarmOrchestration;
import com.github.dockerjava.api.model.SwarmRaftConfig;
import com.github.dockerjava.api.model.TaskDefaults;

public class SwarmBody {
    private String name;
    private SwarmCAConfig caConfig;
    private SwarmRaftConfig raft;
    private TaskDefaults taskDefaults;
    private SwarmDispatcherConfig dispatcher;
    private SwarmOrchestration orchestration;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies all six builder fields. A field added to the builder but not copied here would be
     * lost silently on build.
     */
    private SwarmBody(Builder builder) {
        this.name = builder.name;
        this.caConfig = builder.caConfig;
        this.raft = builder.raft;
        this.taskDefaults = builder.taskDefaults;
        this.dispatcher = builder.dispatcher;
        this.orchestration = builder.orchestration;
    }

    public static class Builder {

        private String name;
        private SwarmCAConfig caConfig;
        private SwarmRaftConfig raft;
        private TaskDefaults taskDefaults;
        private SwarmDispatcherConfig dispatcher;
        private SwarmOrchestration orchestration;

        public <T> Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Keeps the docker-java object by reference, so changes made to it afterwards show in
         * every SwarmBody built with it.
         */
        public <T> Builder caConfig(SwarmCAConfig caConfig) {
            this.caConfig = caConfig;
            return this;
        }

        public <T> Builder raft(SwarmRaftConfig raft) {
            this.raft = raft;
            return this;
        }

        public <T> Builder taskDefaults(TaskDefaults taskDefaults) {
            this.taskDefaults = taskDefaults;
            return this;
        }

        public <T> Builder dispatcher(SwarmDispatcherConfig dispatcher) {
            this.dispatcher = dispatcher;
            return this;
        }

        public <T> Builder orchestration(SwarmOrchestration orchestration) {
            this.orchestration = orchestration;
            return this;
        }

        /**
         * Repeated calls give distinct SwarmBody instances that share the same configuration
         * objects, because only references are copied.
         */
        public SwarmBody build() {
            return new SwarmBody(this);
        }
    }

    public String name() {
        return name;
    }

    public SwarmCAConfig caConfig() {
        return caConfig;
    }

    public SwarmRaftConfig raft() {
        return raft;
    }

    public TaskDefaults taskDefaults() {
        return taskDefaults;
    }

    public SwarmDispatcherConfig dispatcher() {
        return dispatcher;
    }

    public SwarmOrchestration orchestration() {
        return orchestration;
    }
}
