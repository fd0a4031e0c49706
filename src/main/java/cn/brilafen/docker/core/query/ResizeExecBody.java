/*
 * Carries an exec id and a height and width for a resize. Values go into a Builder from builder()
 * and are fixed by build(), after which only the accessors read them.
 */
package cn.brilafen.docker.core.query;

public class ResizeExecBody {

    private String execId;
    private Integer height;
    private Integer width;

    public static Builder builder() {
        return new Builder();
    }

    private ResizeExecBody(Builder builder) {
        this.execId = builder.execId;
        this.height = builder.height;
        this.width = builder.width;
    }

    public static class Builder {
        private String execId;
        private Integer height;
        private Integer width;

        public <T> Builder execId(final String execId) {
            this.execId = execId;
            return this;
        }

        /**
         * Height comes first and width second, so size(24, 80) stores height 24 and width 80. Both
         * are boxed and stay null when size is never called.
         */
        public <T> Builder size(final Integer height,final Integer width) {
            this.height = height;
            this.width = width;
            return this;
        }

        public ResizeExecBody build() {
            return new ResizeExecBody(this);
        }
    }

    public String execId() {
        return execId;
    }

    public Integer height() {
        return height;
    }

    public Integer width() {
        return width;
    }
}
