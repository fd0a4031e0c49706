/*
 * Carries the settings for creating a volume: a name, labels, a driver name and driver options. A
 * caller fills a Builder from builder() and calls build(), which copies the four values into a new
 * instance. The accessors read them back, and any value never set stays null.
 */
package cn.brilafen.docker.core.query;

import java.util.Map;

public class VolumeBody {
    private String name;
    private Map<String, String> labels;
    private String driver;
    /**
     * Options for the driver named in driver, kept as an untyped string-to-string map with no
     * check against that driver.
     */
    private Map<String, String> driverOpts;

    public static Builder builder() {
        return new Builder();
    }

    private VolumeBody(Builder builder) {
        this.name = builder.name;
        this.labels = builder.labels;
        this.driver = builder.driver;
        this.driverOpts = builder.driverOpts;
    }

    public static class Builder {

        private String name;
        private Map<String, String> labels;
        private String driver;
        private Map<String, String> driverOpts;

        public <T> Builder name(String name) {
            this.name = name;
            return this;
        }

        public <T> Builder labels(Map<String, String> labels) {
            this.labels = labels;
            return this;
        }

        public <T> Builder driver(String driver) {
            this.driver = driver;
            return this;
        }

        /**
         * Stores the map reference without copying, so later changes to the caller's map show in
         * the built VolumeBody.
         */
        public <T> Builder driverOpts(Map<String, String> driverOpts) {
            this.driverOpts = driverOpts;
            return this;
        }

        /**
         * Can be called repeatedly, and every resulting VolumeBody shares the same label and
         * option maps.
         */
        public VolumeBody build() {
            return new VolumeBody(this);
        }
    }

    public String name() {
        return name;
    }

    public Map<String, String> labels() {
        return labels;
    }

    public String driver() {
        return driver;
    }

    public Map<String, String> driverOpts() {
        return driverOpts;
    }
}
