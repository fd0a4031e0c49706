/*
 * Carries the repository, tag and timeout for an image push. A caller gets a Builder from
 * builder(), sets values by chained calls in any order and then calls build(), which copies the
 * builder's current values into a new instance. The instance has no setters, so its values are
 * read only through the three accessors.
 */
package cn.brilafen.docker.core.query;

public class PushImageBoby {
    private String repository;
    private String tag;
    /**
     * Stays 0 when the builder's timeout is never called, because a primitive long has no unset
     * state.
     */
    private long timeout;

    public static Builder builder() {
        return new Builder();
    }

    private PushImageBoby(Builder builder) {
        this.repository = builder.repository;
        this.tag = builder.tag;
        this.timeout = builder.timeout;
    }

    public static class Builder {
        private String repository;
        private String tag;
        private long timeout;

        public <T> Builder repository(final String repository) {
            this.repository = repository;
            return this;
        }
        public <T> Builder tag(final String tag) {
            this.tag = tag;
            return this;
        }

        public <T> Builder timeout(final long timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * Can be called more than once; each call yields a separate instance that holds the
         * builder's values at that moment.
         */
        public PushImageBoby build() {
            return new PushImageBoby(this);
        }
    }

    public String repository() {
        return repository;
    }

    public String tag() {
        return tag;
    }

    public long timeout() {
        return timeout;
    }
}
