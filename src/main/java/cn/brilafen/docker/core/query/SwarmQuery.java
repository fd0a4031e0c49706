/*
 * Holds four optional string-list criteria: ids, names, memberships and roles. The values are set
 * through a chained Builder and fixed by build(). Each criterion never set stays null, and the
 * accessors return the stored lists unchanged.
 */
package cn.brilafen.docker.core.query;

import java.util.List;

public class SwarmQuery {
    private List<String> ids;

    private List<String> names;

    /**
     * Takes plain strings with no check of their values.
     */
    private List<String> memberships;

    private List<String> roles;

    public static Builder builder() {
        return new Builder();
    }

    private SwarmQuery(Builder builder) {
        this.ids = builder.ids;
        this.names = builder.names;
        this.memberships = builder.memberships;
        this.roles = builder.roles;
    }

    public static class Builder {
        private List<String> ids;

        private List<String> names;

        private List<String> memberships;

        private List<String> roles;

        public <T> Builder ids(final List<String> ids) {
            this.ids = ids;
            return this;
        }

        public <T> Builder names(final List<String> names) {
            this.names = names;
            return this;
        }
        /**
         * Each call replaces the earlier list, and the reference is stored without copying.
         */
        public <T> Builder memberships(final List<String> memberships) {
            this.memberships = memberships;
            return this;
        }

        public <T> Builder roles(final List<String> roles) {
            this.roles = roles;
            return this;
        }
        /**
         * Passes the builder to the private constructor, which copies all four list references.
         */
        public SwarmQuery build() {
            return new SwarmQuery(this);
        }
    }

    public List<String> ids() {
        return ids;
    }

    public List<String> names() {
        return names;
    }

    public List<String> memberships() {
        return memberships;
    }

    public List<String> roles() {
        return roles;
    }
}
