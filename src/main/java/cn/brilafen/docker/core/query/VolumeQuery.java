/*
 * Holds criteria for listing volumes: a dangling flag plus one filter, given as a name and its
 * values. The values are set through a chained Builder, fixed by build() and read through
 * accessors. Any value left unset stays null.
 */
package cn.brilafen.docker.core.query;

import java.util.Collection;

public class VolumeQuery {

    /**
     * Boxed, so it has three states: null means not set, and true or false select dangling or
     * non-dangling volumes.
     */
    private Boolean dangling;
    /**
     * Set apart from filterValues, and nothing checks that both are present. A name with no
     * values, or values with no name, builds without error.
     */
    private String filterName;
    private Collection<String> filterValues;

    public static Builder builder() {
        return new Builder();
    }

    private VolumeQuery(Builder builder) {
        this.dangling = builder.dangling;
        this.filterName = builder.filterName;
        this.filterValues = builder.filterValues;
    }

    public static class Builder {
        private Boolean dangling;
        private String filterName;
        private Collection<String> filterValues;

        public <T> Builder dangling(final Boolean dangling) {
            this.dangling = dangling;
            return this;
        }

        public <T> Builder filterName(final String filterName) {
            this.filterName = filterName;
            return this;
        }
        /**
         * Any Collection is accepted and kept by reference, so later changes by the caller show
         * through.
         */
        public <T> Builder filterValues(Collection<String> filterValues) {
            this.filterValues = filterValues;
            return this;
        }
        public VolumeQuery build() {
            return new VolumeQuery(this);
        }
    }

    public Boolean dangling() {
        return dangling;
    }

    public String filterName() {
        return filterName;
    }

    public Collection<String> filterValues() {
        return filterValues;
    }
}
