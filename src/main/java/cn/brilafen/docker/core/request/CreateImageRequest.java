/*
 * Carries the options for building an image: a docker file, a tag, and the pull and use-cache
 * flags. They are filled in through the nested Builder and read back through same-named accessors.
 * Calling build snapshots the builder's current values into a new request, so one builder can
 * produce several requests.
 */
package cn.brilafen.docker.core.request;

import java.io.File;

/**
 * <p>
 * The type CreateImage request.
 * <p>
 **/
public class CreateImageRequest {
	/**
	 * The Docker file.
	 */
	private File dockerFile;
	/**
	 * The Tag.
	 */
	private String tag;
	/**
	 * The Pull.
	 */
	private boolean pull;
	/**
	 * The Use cache.
	 */
	private boolean useCache;


	/**
	 * Builder for the current class
	 *
	 * @return {@link Builder}
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Unset flags arrive as false, the boolean default, while an unset file or tag stays null.
	 */
	private CreateImageRequest(Builder builder) {
		this.dockerFile = builder.dockerFile;
		this.tag = builder.tag;
		this.pull = builder.pull;
		this.useCache = builder.useCache;
	}

	/**
	 * Builder for CreateImageRequest
	 */
	public static class Builder {
		private File dockerFile;
		private String tag;
		private boolean pull;
		private boolean useCache;

		public <T> Builder dockerFile(File dockerFile) {
			this.dockerFile = dockerFile;
			return this;
		}

		public <T> Builder tag(String tag) {
			this.tag = tag;
			return this;
		}

		public <T> Builder pull(boolean pull) {
			this.pull = pull;
			return this;
		}

		public <T> Builder useCache(boolean useCache) {
			this.useCache = useCache;
			return this;
		}
		/**
		 * Later setter calls on this builder do not change requests already built, since the
		 * fields are copied here.
		 */
		public CreateImageRequest build() {
			return new CreateImageRequest(this);
		}
	}

	public File dockerFile(){
		return this.dockerFile;
	}

	public String tag(){
		return this.tag;
	}

	public boolean pull(){
		return this.pull;
	}

	public boolean useCache(){
		return this.useCache;
	}

}
