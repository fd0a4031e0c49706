/*
 * Selects networks by names, by ids, or by one filter name with its values, collected on a builder
 * and copied into a NetworkQuery read through getters. The three criteria are stored side by side,
 * with no precedence decided here, and each stays null until set.
 */
package cn.brilafen.docker.core.query;

import java.util.Collection;

public class NetworkQuery {

    private String[] networkName;
    private String[] networkId;
    private String filterName;
    private Collection<String> filterValues;

    public static Builder builder() {
        return new Builder();
    }
    private NetworkQuery(Builder builder) {
        this.networkName=builder.networkName;
        this.networkId=builder.networkId;
        this.filterName=builder.filterName;
        this.filterValues=builder.filterValues;
    }

    public static class Builder {
        private String[] networkName;
        private String[] networkId;
        private String filterName;
        private Collection<String> filterValues;

        /**
         * @param networkName 加载网络名字
         */
        public <T> Builder networkName(String... networkName) {
            // Varargs: networkName("a", "b") stores a two-element array. Calling it with no
            // arguments stores an empty array, which differs from leaving it null.
            this.networkName = networkName;
            return this;
        }

        /**
         * @param networkId 加载网络ID
         */
        public <T> Builder networkId(String... networkId) {
            this.networkId = networkId;
            return this;
        }

        /**
         * @param filterName 过滤器名字
         */
        public <T> Builder filterName(String filterName) {
            // filterName and filterValues are set by separate calls, so one can be set without the
            // other. Nothing here pairs them or checks them.
            this.filterName = filterName;
            return this;
        }

        /**
         * @param filterValues 过滤器值
         */
        public <T> Builder filterValues(Collection<String> filterValues) {
            this.filterValues = filterValues;
            return this;
        }
        public NetworkQuery build() {
            return new NetworkQuery(this);
        }
    }

    public String[] networkName() {
        return networkName;
    }
    public String[] networkId() {
        return networkId;
    }
    public String filterName() {
        return filterName;
    }
    public Collection<String> filterValues() {
        // Returns the caller's collection itself, or null if filterValues was never called.
        return filterValues;
    }
}
