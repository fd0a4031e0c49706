/*
 * Carries an image id together with the repository and tag to apply to it. The values are set
 * through a chained Builder and fixed by build(), and the accessors read them back.
 */
package cn.brilafen.docker.core.query;

public class TagBody {
    private String id;
    private String repository;
    private String tag;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The assignment order does not matter, because each field is copied independently of the
     * others.
     */
    private TagBody(Builder builder) {
        this.id = builder.id;
        this.tag = builder.tag;
        this.repository = builder.repository;
    }

    public static class Builder {
        private String id;
        private String repository;
        private String tag;

        /**
         * Any value left unset, whether id, tag or repository, stays null in the built TagBody.
         */
        public <T> Builder id(final String id) {
            this.id = id;
            return this;
        }
        public <T> Builder tag(final String tag) {
            this.tag = tag;
            return this;
        }

        public <T> Builder repository(final String repository) {
            this.repository = repository;
            return this;
        }

        public TagBody build() {
            return new TagBody(this);
        }
    }

    public String id() {
        return id;
    }

    public String repository() {
        return repository;
    }

    public String tag() {
        return tag;
    }
}
