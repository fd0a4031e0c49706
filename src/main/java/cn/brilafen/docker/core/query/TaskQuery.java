/*
 * Holds optional filters for selecting tasks: ids, names, node names, service names, desired
 * states and labels. The builder's varargs setters store each array as passed. Labels go into one
 * Object field that holds either a String array or a Map, whichever labels overload was called
 * last. build() copies every field into a new instance, and the accessors read the values back.
 */
package cn.brilafen.docker.core.query;

import com.github.dockerjava.api.model.TaskState;

import java.util.Map;

public class TaskQuery {
    private String[]  ids;
    private String[]  names;
    private String[] nodeNames;
    private String[] serviceNames;
    private TaskState[] desiredState;
    // either a String[] or a Map<String, String>, depending on which labels(...) was used
    private Object labels;

    public static Builder builder() {
        return new Builder();
    }

    private TaskQuery(Builder builder) {
        this.ids = builder.ids;
        this.names = builder.names;
        this.nodeNames = builder.nodeNames;
        this.serviceNames = builder.serviceNames;
        this.desiredState = builder.desiredState;
        this.labels = builder.labels;
    }

    public static class Builder {
        private String[]  ids;
        private String[]  names;
        private String[] nodeNames;
        private String[] serviceNames;
        private TaskState[] desiredState;
        private Object labels;
        /**
         * Calling ids() with no arguments stores an empty array, not null. Only an explicit null
         * array, or never calling the method, leaves the field null.
         */
        public <T> Builder ids(final String ... ids) {
            this.ids = ids;
            return this;
        }
        public <T> Builder names(final String ... names) {
            this.names = names;
            return this;
        }

        public <T> Builder nodeNames(final String ... nodeNames) {
            this.nodeNames = nodeNames;
            return this;
        }

        public <T> Builder serviceNames(final String ... serviceNames) {
            this.serviceNames = serviceNames;
            return this;
        }
        /**
         * Takes docker-java TaskState values. The varargs array is stored as passed.
         */
        public <T> Builder desiredState(final TaskState ... desiredState) {
            this.desiredState = desiredState;
            return this;
        }

        /**
         * Shares its field with the Map overload, so the last call wins. For example,
         * labels("a=b") followed by labels(map) leaves only the map.
         */
        public <T> Builder labels(final String ... labels) {
            this.labels = labels;
            return this;
        }
        public <T> Builder labels(final Map<String, String> labels) {
            this.labels = labels;
            return this;
        }

        public TaskQuery build() {
            return new TaskQuery(this);
        }
    }

    public String[] ids() {
        return ids;
    }

    public String[] names() {
        return names;
    }

    public String[] nodeNames() {
        return nodeNames;
    }

    public String[] serviceNames() {
        return serviceNames;
    }

    public TaskState[] desiredState() {
        return desiredState;
    }

    /**
     * The caller has to test the result with instanceof, against String[] or Map, before using it.
     */
    public Object labels() {
        return labels;
    }
}
