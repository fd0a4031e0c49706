/*
 * Carries a secret's name, data and labels. The values are set through a chained Builder and fixed
 * by build(), and the getters read them back. When Jackson serializes the object, the annotations
 * write the fields under the capitalized keys Name, Data and Labels.
 */
package cn.brilafen.docker.core.query;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

public class SecretBody {

    /**
     * The explicit names make the JSON keys capitalized while the Java fields stay lower case.
     */
    @JsonProperty("Name")
    private String name;

    @JsonProperty("Data")
    private String data;

    @JsonProperty("Labels")
    private Map<String, String> labels;

    public static Builder builder() {
        return new Builder();
    }

    private SecretBody(Builder builder) {
        this.name = builder.name;
        this.data = builder.data;
        this.labels = builder.labels;
    }

    public static class Builder {
        private String name;
        private String data;
        private Map<String, String> labels;

        public <T> Builder name(final String name) {
            this.name = name;
            return this;
        }

        public <T> Builder data(final String data) {
            this.data = data;
            return this;
        }

        /**
         * Stores the map reference as given, so later changes the caller makes to that map also
         * show in any SecretBody built from it.
         */
        public <T> Builder labels(final Map<String, String> labels) {
            this.labels = labels;
            return this;
        }

        public SecretBody build() {
            return new SecretBody(this);
        }
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public Map<String, String> getLabels() {
        return labels;
    }
}
