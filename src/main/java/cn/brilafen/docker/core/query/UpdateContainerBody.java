/*
 * Carries the target container id and the new limits, which are filled through a fluent builder
 * and read through accessors named after the fields. build() copies each builder field into a new
 * body unchecked. Every field is a boxed type or a String, so null marks a limit not given.
 */
package cn.brilafen.docker.core.query;

/**
 * New resource limits for a running container; a limit left null is not changed.
 */
public class UpdateContainerBody {

    private String containerId;
    /**
     * blkioWeight, cpuPeriod, cpuQuota and cpuShares are Integer and top out at 2147483647.
     * kernelMemory, memory, memoryReservation and memorySwap are Long, so a figure such as
     * 4294967296 fits only in those.
     */
    private Integer blkioWeight;
    private Integer cpuPeriod;
    private Integer cpuQuota;
    /**
     * cpusetCpus and cpusetMems are passed on as strings and are neither parsed nor checked here.
     */
    private String cpusetCpus;
    private String cpusetMems;
    private Integer cpuShares;
    private Long kernelMemory;
    private Long memory;
    private Long memoryReservation;
    private Long memorySwap;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Private, so instances come only from Builder.build().
     */
    private UpdateContainerBody(Builder builder) {
        this.containerId = builder.containerId;
        this.blkioWeight = builder.blkioWeight;
        this.cpuPeriod = builder.cpuPeriod;
        this.cpuQuota = builder.cpuQuota;
        this.cpusetCpus = builder.cpusetCpus;
        this.cpusetMems = builder.cpusetMems;
        this.cpuShares = builder.cpuShares;
        this.kernelMemory = builder.kernelMemory;
        this.memory = builder.memory;
        this.memoryReservation = builder.memoryReservation;
        this.memorySwap = builder.memorySwap;
    }

    /**
     * Each build() snapshots the builder's current values. The builder can be reused, and later
     * setter calls do not alter bodies already built.
     */
    public static class Builder {
        private String containerId;
        private Integer blkioWeight;
        private Integer cpuPeriod;
        private Integer cpuQuota;
        private String cpusetCpus;
        private String cpusetMems;
        private Integer cpuShares;
        private Long kernelMemory;
        private Long memory;
        private Long memoryReservation;
        private Long memorySwap;

        public <T> Builder containerId(final String containerId) {
            this.containerId = containerId;
            return this;
        }

        public <T> Builder blkioWeight(final Integer blkioWeight) {
            this.blkioWeight = blkioWeight;
            return this;
        }

        public <T> Builder cpuPeriod(final Integer cpuPeriod) {
            this.cpuPeriod = cpuPeriod;
            return this;
        }

        public <T> Builder cpuQuota(final Integer cpuQuota) {
            this.cpuQuota = cpuQuota;
            return this;
        }

        public <T> Builder cpusetCpus(final String cpusetCpus) {
            this.cpusetCpus = cpusetCpus;
            return this;
        }

        public <T> Builder cpusetMems(final String cpusetMems) {
            this.cpusetMems = cpusetMems;
            return this;
        }

        public <T> Builder cpuShares(final Integer cpuShares) {
            this.cpuShares = cpuShares;
            return this;
        }

        public <T> Builder kernelMemory(final Long kernelMemory) {
            this.kernelMemory = kernelMemory;
            return this;
        }

        public <T> Builder memory(final Long memory) {
            this.memory = memory;
            return this;
        }

        public <T> Builder memoryReservation(final Long memoryReservation) {
            this.memoryReservation = memoryReservation;
            return this;
        }

        public <T> Builder memorySwap(final Long memorySwap) {
            this.memorySwap = memorySwap;
            return this;
        }

        /**
         * No checks are made: containerId may be null, and limits are kept as given, including
         * zero or negative values.
         */
        public UpdateContainerBody build() {
            return new UpdateContainerBody(this);
        }
    }

    public String containerId() {
        return containerId;
    }

    public Integer blkioWeight() {
        return blkioWeight;
    }

    public Integer cpuPeriod() {
        return cpuPeriod;
    }

    public Integer cpuQuota() {
        return cpuQuota;
    }

    public String cpusetCpus() {
        return cpusetCpus;
    }

    public String cpusetMems() {
        return cpusetMems;
    }

    public Integer cpuShares() {
        return cpuShares;
    }

    public Long kernelMemory() {
        return kernelMemory;
    }

    /**
     * Returns null when memory was not set; unboxing it to long without a check throws
     * NullPointerException.
     */
    public Long memory() {
        return memory;
    }

    public Long memoryReservation() {
        return memoryReservation;
    }

    public Long memorySwap() {
        return memorySwap;
    }
}
