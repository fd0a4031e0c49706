/*
 * Holds the options for listing containers: size and all-containers flags, ancestor, before and
 * since anchors, an exit-code filter, a status list, one generic key with its values, a limit and
 * a network list. A builder sets them in one chain, and build() copies them into the query.
 * Afterwards seven of the fields can still be changed through setters on the query itself, while
 * key, values, limit and network can be set only through the builder. Every unset option stays
 * null.
 */
package cn.brilafen.docker.core.query;

import java.util.Collection;

public class ContainerQuery {

    private Boolean showSize;
    private Boolean showAll;
    private Collection<String> ancestor;
    private String before;
    private Integer exitedFilter;
    private String since;
    /**
     * Filled by the builder's status or by setStatusFilter.
     */
    private Collection<String> statusFilter;
    /**
     * Paired with values. Both come from the builder's single filter call, so only one generic
     * filter key can be held at a time.
     */
    private String key;
    private Collection<String> values;
    private Integer limit;
    private Collection<String> network;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies references only, so the ancestor, values, network and status collections remain
     * shared with whoever passed them in.
     */
    private ContainerQuery(Builder builder) {
        this.showSize = builder.showSize;
        this.showAll = builder.showAll;
        this.ancestor = builder.ancestor;
        this.before = builder.before;
        this.exitedFilter = builder.exitedFilter;
        this.since = builder.since;
        this.key = builder.key;
        this.values = builder.values;
        this.limit = builder.limit;
        this.network = builder.network;
        this.statusFilter = builder.statusFilter;
    }

    public static class Builder {
        private Boolean showSize;
        private Boolean showAll;
        private Collection<String> ancestor;
        private String before;
        private Integer exitedFilter;
        private String since;
        private String key;
        private Collection<String> values;
        private Integer limit;
        private Collection<String> network;
        private Collection<String> statusFilter;

        /**
         * @param showSize 大小
         */
        public <T> Builder showSize(Boolean showSize) {
            this.showSize = showSize;
            return this;
        }

        /**
         * @param showAll 全部显示
         */
        public <T> Builder showAll(Boolean showAll) {
            this.showAll = showAll;
            return this;
        }

        /**
         * @param ancestor 显示从这个容器列表中的一个的容器。
         */
        public <T> Builder ancestor(Collection<String> ancestor) {
            this.ancestor = ancestor;
            return this;
        }

        /**
         * @param before 显示在这个容器之前创建的容器
         */
        public <T> Builder before(String before) {
            this.before = before;
            return this;
        }

        /**
         * Integer so that null can mean no exit-code filter. Zero is a real value here, not the
         * unset case.
         */
        public <T> Builder exitedFilter(Integer exitedFilter) {
            this.exitedFilter = exitedFilter;
            return this;
        }

        /**
         * @param since 显示创建这个容器之后的容器
         */
        public <T> Builder since(String since) {
            this.since = since;
            return this;
        }

        /**
         * Sets key and values together. filter("label", a) followed by filter("name", b) leaves
         * only "name" with b.
         */
        public <T> Builder filter(String key, Collection<String> values) {
            this.key = key;
            this.values = values;
            return this;
        }

        /**
         * @param limit 显示创建最后一个容器
         */
        public <T> Builder limit(Integer limit) {
            // Stored unchecked. Zero or negative values pass through as given, and null means no
            // limit.
            this.limit = limit;
            return this;
        }

        /**
         * @param network 网络配置
         */
        public <T> Builder network(Collection<String> network) {
            this.network = network;
            return this;
        }

        /**
         * @param statusFilter 容器状态
         */
        public <T> Builder status(Collection<String> statusFilter) {
            // A second call replaces the whole collection instead of adding to it.
            this.statusFilter = statusFilter;
            return this;
        }

        public ContainerQuery build() {
            return new ContainerQuery(this);
        }
    }

    /**
     * showSize 显示总大小
     *
     * @return
     */
    public Boolean showSize() {
        return showSize;
    }

    /**
     * set showSize
     *
     * @param showSize
     */
    public void setShowSize(Boolean showSize) {
        // Mutates the built query in place, so every holder of this same ContainerQuery sees the
        // new value.
        this.showSize = showSize;
    }

    /**
     * showAll 显示所有
     *
     * @return
     */
    public Boolean showAll() {
        return showAll;
    }

    /**
     * set showAll
     *
     * @param showAll
     */
    public void setShowAll(Boolean showAll) {
        this.showAll = showAll;
    }

    /**
     * ancestor
     *
     * @return
     */
    public Collection<String> ancestor() {
        return ancestor;
    }

    /**
     * set ancestor
     *
     * @param ancestor
     */
    public void setAncestor(Collection<String> ancestor) {
        this.ancestor = ancestor;
    }

    /**
     * before 在先
     *
     * @return
     */
    public String before() {
        return before;
    }

    /**
     * set before
     *
     * @param before
     */
    public void setBefore(String before) {
        // Replaces the anchor set by the builder. Null removes it.
        this.before = before;
    }

    /**
     * exited
     *
     * @return
     */
    public Integer exitedFilter() {
        return exitedFilter;
    }

    /**
     * set exitedFilter
     *
     * @param exitedFilter
     */
    public void setExitedFilter(Integer exitedFilter) {
        this.exitedFilter = exitedFilter;
    }

    /**
     * since
     *
     * @return
     */
    public String since() {
        return since;
    }

    /**
     * set since
     *
     * @param since
     */
    public void setSince(String since) {
        this.since = since;
    }

    /**
     * statusFilter
     *
     * @return
     */
    public Collection<String> statusFilter() {
        return statusFilter;
    }

    /**
     * set statusFilter
     *
     * @param statusFilter
     */
    public void setStatusFilter(Collection<String> statusFilter) {
        this.statusFilter = statusFilter;
    }

    /**
     * Key
     *
     * @return
     */
    public String key() {
        return key;
    }

    /**
     * Values
     *
     * @return
     */
    public Collection<String> vlues() {
        // Returns the collection stored by the builder's filter call, or null if filter was never
        // called.
        return values;
    }

    /**
     * Limit
     *
     * @return Integer
     */
    public Integer limit() {
        return limit;
    }

    /**
     * Network
     * 网络配置
     *
     * @return
     */
    public Collection<String> network() {
        // Returns the builder's collection itself. Null if network was never set.
        return network;
    }
}
