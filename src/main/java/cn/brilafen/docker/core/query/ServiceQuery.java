/*
 * Holds optional id, name and label criteria for selecting services. A Builder from builder()
 * collects the criteria, and build() fixes them in a new instance that the accessors read. Any
 * criterion not set stays null.
 */
package cn.brilafen.docker.core.query;

import java.util.List;
import java.util.Map;

public class ServiceQuery {
    private List<String> ids;

    private List<String> names;

    private Map<String, String> labels;

    public static Builder builder() {
        return new Builder();
    }

    private ServiceQuery(Builder builder) {
        this.ids = builder.ids;
        this.names = builder.names;
        this.labels = builder.labels;
    }

    public static class Builder {
        private List<String> ids;

        private List<String> names;

        private Map<String, String> labels;

        /**
         * Each call replaces the earlier list instead of adding to it, and the list reference is
         * kept without copying.
         */
        public <T> Builder ids(final List<String> ids) {
            this.ids = ids;
            return this;
        }

        public <T> Builder names(final List<String> names) {
            this.names = names;
            return this;
        }
        /**
         * Only the last map passed is kept. A null argument resets labels to unset.
         */
        public <T> Builder labels(final Map<String, String> labels) {
            this.labels = labels;
            return this;
        }

        public ServiceQuery build() {
            return new ServiceQuery(this);
        }
    }

    public List<String> ids() {
        return ids;
    }

    public List<String> names() {
        return names;
    }

    public Map<String, String> labels() {
        return labels;
    }
}
