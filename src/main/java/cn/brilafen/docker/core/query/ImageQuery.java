/*
 * Holds the options for listing images: an all flag, an image name, a dangling flag, labels, a
 * reference and one generic filter key with its values. The builder copies them into an ImageQuery
 * read through getters, and options left unset stay null.
 */
package cn.brilafen.docker.core.query;

import java.util.Collection;
import java.util.Map;

public class ImageQuery {
    private Boolean showAll;
    private String imageName;
    private Boolean dangling;
    /**
     * Typed Object because the two labels overloads store either a String[] or a Map<String,
     * String>. Readers must test the runtime type, for example with instanceof, before using it.
     */
    private Object labels;
    private String reference;
    private String key;
    private Collection<String> values;

    public static Builder builder() {
        return new Builder();
    }
    private ImageQuery(Builder builder) {
        this.showAll=builder.showAll;
        this.imageName=builder.imageName;
        this.dangling=builder.dangling;
        this.labels=builder.labels;
        this.reference=builder.reference;
        this.key=builder.key;
        this.values=builder.values;
    }

    public static class Builder {
        private Boolean showAll;
        private String imageName;
        private Boolean dangling;
        private Object labels;
        private String reference;
        private String key;
        private Collection<String> values;

        /**
         * @param showAll 显示所有
         */
        public <T> Builder showAll(Boolean showAll) {
            this.showAll = showAll;
            return this;
        }

        /**
         * @param imageName 启动image名字
         */
        public <T> Builder imageName(String imageName) {
            this.imageName = imageName;
            return this;
        }

        /**
         * @param dangling 是否为悬空镜像
         */
        public <T> Builder dangling(Boolean dangling) {
            this.dangling = dangling;
            return this;
        }

        /**
         * @param labels 标签
         */
        public <T> Builder labels(String... labels) {
            // labels("a=b", "c") stores a two-element String[]. A later call to either overload
            // replaces it, so only the last labels call survives.
            this.labels = labels;
            return this;
        }
        /**
         * Stores the map itself, replacing any String[] an earlier call left in the same field.
         */
        public <T> Builder labels(Map<String, String> labels) {
            this.labels = labels;
            return this;
        }

        public <T> Builder reference(String reference) {
            this.reference = reference;
            return this;
        }

        public <T> Builder filter(String key, Collection<String> values) {
            // Stores one key with its values. Another call replaces both.
            this.key = key;
            this.values = values;
            return this;
        }
        public ImageQuery build() {
            return new ImageQuery(this);
        }

    }


    /**
     * ShowAll 显示所有
     * @return
     */
    public Boolean showAll() {
        return showAll;
    }

    /**
     * ImageName 名字
     * @return
     */
    public String  imageName() {
        return imageName;
    }

    /**
     * Dangling 是否为悬空镜像
     * @return
     */
    public Boolean dangling() {
        return dangling;
    }

    /**
     * Labels 标签
     * @return
     */
    public Object labels() {
        // Returns a String[], a Map or null, depending on which labels overload ran last.
        return labels;
    }

    /**
     * Reference 引用
     * @return
     */
    public String reference() {
        return reference;
    }

    /**
     * Key
     * @return
     */
    public String key() {
        return key;
    }

    /**
     * Values
     * @return
     */
    public Collection<String> values() {
        return values;
    }
}
