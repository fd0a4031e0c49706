/*
 * Packs the two socket streams and three status flags into one value through the builder, and
 * build() copies them by reference. No method here reads, writes or closes the streams, so the
 * instance only hands them on.
 */
package cn.brilafen.docker.core.query;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The streams of the socket an exec was started on, with its state when the request was sent;
 * reading the daemon's answer and closing the streams is left to the caller.
 */
public class ExecStartResponse {

    private InputStream inputStream;
    private OutputStream outputStream;
    /**
     * The flags are Boolean and null when the builder never set them, so unboxing them unchecked
     * throws NullPointerException.
     */
    private Boolean keepAlive;
    private Boolean closed;
    private Boolean connected;

    public static Builder builder() {
        return new Builder();
    }

    private ExecStartResponse(Builder builder) {
        this.inputStream = builder.inputStream;
        this.outputStream = builder.outputStream;
        this.keepAlive = builder.keepAlive;
        this.closed = builder.closed;
        this.connected = builder.connected;
    }

    public static class Builder {
        private InputStream inputStream;
        private OutputStream outputStream;
        private Boolean keepAlive;
        private Boolean closed;
        private Boolean connected;

        public <T> Builder inputStream(final InputStream inputStream) {
            this.inputStream = inputStream;
            return this;
        }

        public <T> Builder outputStream(final OutputStream outputStream) {
            this.outputStream = outputStream;
            return this;
        }

        /**
         * KeepAlive, with a capital K unlike the other setters, is the only way to set keepAlive.
         */
        public <T> Builder KeepAlive(final Boolean keepAlive) {
            this.keepAlive = keepAlive;
            return this;
        }

        public <T> Builder closed(final Boolean closed) {
            this.closed = closed;
            return this;
        }

        public <T> Builder connected(final Boolean connected) {
            this.connected = connected;
            return this;
        }

        public ExecStartResponse build() {
            return new ExecStartResponse(this);
        }
    }

    /**
     * 读取daemon应答与命令输出
     * @return InputStream
     */
    public InputStream inputStream() {
        return inputStream;
    }

    /**
     * 向命令写入
     * @return OutputStream
     */
    public OutputStream outputStream() {
        return outputStream;
    }

    public Boolean isKeepAlive() {
        return keepAlive;
    }

    public Boolean isClosed() {
        return closed;
    }

    public Boolean isConnected() {
        return connected;
    }
}
