/*
 * Holds a search term and an optional result limit. The values are set through a chained Builder
 * and fixed by build(), after which only the accessors read them.
 */
package cn.brilafen.docker.core.query;

public class SearchImageQuery {

    private String term;

    /**
     * Boxed, so it stays null rather than 0 when the builder's limit is never called.
     */
    private Integer limit;

    public static Builder builder() {
        return new Builder();
    }

    private SearchImageQuery(Builder builder) {
        this.term = builder.term;
        this.limit = builder.limit;
    }

    public static class Builder {
        private String term;
        private Integer limit;

        public <T> Builder term(final String term) {
            this.term = term;
            return this;
        }

        public <T> Builder limit(final Integer limit) {
            this.limit = limit;
            return this;
        }

        public SearchImageQuery build() {
            return new SearchImageQuery(this);
        }
    }

    public String term() {
        return term;
    }

    public Integer limit() {
        return limit;
    }
}
