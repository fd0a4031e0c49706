/*
 * Carries a single optional filter map, keyed by filter name with a list of values per key, from
 * the builder into a ConfigQuery read through filters(). The map is kept by reference, not copied,
 * and stays null if it is never set.
 */
package cn.brilafen.docker.core.query;

import java.util.List;
import java.util.Map;

public class ConfigQuery {

    private Map<String, List<String>> filters;

    public static Builder builder() {
        return new Builder();
    }
    private ConfigQuery(Builder builder) {
        this.filters=builder.filters;
    }

    public static class Builder {
        private Map<String, List<String>> filters;
        /**
         * @param filters 过滤
         */
        public <T> Builder filters(Map<String, List<String>> filters) {
            // Replaces any earlier map instead of merging with it, so only the map from the last
            // call survives.
            this.filters = filters;
            return this;
        }

        public ConfigQuery build() {
            return new ConfigQuery(this);
        }
    }
    /**
     * Filters 过滤
     */
    public Map<String, List<String>> filters() {
        return filters;
    }
}
