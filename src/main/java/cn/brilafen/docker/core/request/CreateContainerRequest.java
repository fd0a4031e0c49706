/*
 * Holds the settings for creating a container: an image name, a redirect port, a port and
 * environment entries. Callers chain the nested Builder's setters in any order, then call build,
 * which copies the builder's current values into a new request read back through same-named
 * accessors.
 */
package cn.brilafen.docker.core.request;

/**
 * The type CreateContainer request.
 *
 */
public class CreateContainerRequest {

	/**
	 * The Image name.
	 */
	private String imageName;
	/**
	 * The Redirect port.
	 */
	private Integer redirectPort;
	/**
	 * The Port.
	 */
	private Integer port;
	/**
	 * The Env.
	 */
	private String[] env;


	/**
	 * Builder for the current class
	 *
	 * @return {@link Builder}
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Each field is read straight from the builder, so any value never set stays null, and the env
	 * array reference is kept as passed rather than copied.
	 */
	private CreateContainerRequest(Builder builder) {
		this.imageName = builder.imageName;
		this.redirectPort = builder.redirectPort;
		this.port = builder.port;
		this.env = builder.env;
	}

	/**
	 * Builder for CreateContainerRequest
	 */
	public static class Builder {
		private String imageName;
		private Integer redirectPort;
		private Integer port;
		private String[] env;

		public <T> Builder imageName(String imageName) {
			this.imageName = imageName;
			return this;
		}

		public <T> Builder redirectPort(Integer redirectPort) {
			this.redirectPort = redirectPort;
			return this;
		}

		public <T> Builder port(Integer port) {
			this.port = port;
			return this;
		}

		/**
		 * As a varargs setter, calling env() with no arguments stores an empty array, not null.
		 */
		public <T> Builder env(String... env) {
			this.env = env;
			return this;
		}
		public CreateContainerRequest build() {
			return new CreateContainerRequest(this);
		}
	}

	public String imageName(){
		return this.imageName;
	}

	public Integer redirectPort(){
		return this.redirectPort;
	}

	public Integer port(){
		return this.port;
	}

	public String[] env() {
		return this.env;
	}
}
