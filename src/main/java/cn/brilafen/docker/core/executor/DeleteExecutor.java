package cn.brilafen.docker.core.executor;

import cn.brilafen.docker.core.lambda.LambdaSupplier;

import org.apache.commons.lang3.StringUtils;

/**
 * The DeleteExecutor class represents an executor responsible for performing
 * resource deletion tasks.
 */
public class DeleteExecutor<T> extends AbstractExecutor<T> {

	private String id;

	private String deleteMode;

	/**
	 * Constructs a DeleteExecutor instance with the provided DockerClient,
	 * resource identifier, and delete mode.
	 *
	 * @param client         The DockerClient used for executing Docker operations.
	 * @param id             The identifier of the resource to be deleted.
	 * @param deleteMode     The DeleteMode representing the deletion mode.
	 */
	public DeleteExecutor(LambdaSupplier client, String id, DeleteMode deleteMode) {
		super(client);
		this.id = id;
		// The delete mode is stored by its name for the string switch; a null mode throws a
		// NullPointerException here.
		this.deleteMode = deleteMode.name();
	}
	/**
	 * Executes the resource deletion task based on the specified delete mode.
	 *
	 * @return null as the delete methods do not return a value.
	 */
	@Override
	protected T doExecute() {
		// The same identifier is passed to whichever remove command the mode selects, so it must
		// be an ID or name of that resource kind.
		if (StringUtils.isNotBlank(deleteMode) ) {
		       switch (deleteMode){
		       	     case "CONTAINER":
			            // Docker errors such as a missing resource come back as exceptions from
			            // exec() and are not caught here.
			            client.removeContainerCmd(id).exec();
                        break;
			        case  "IMAGE":
				        client.removeImageCmd(id).exec();
				       break;
			        case  "CONFIG":
			        	  client.removeConfigCmd(id).exec();
                        break;
			        case  "NETWORK":
			        	   client.removeNetworkCmd(id).exec();
                        break;
			        case "SECRET":
						client.removeSecretCmd(id).exec();
                        break;
			        case  "SERVICE":
			        	  client.removeServiceCmd(id).exec();
                        break;
			         case "VOLUME":
			        	 client.removeVolumeCmd(id).exec();
	                    break;
			         case  "SWARNNODE":
			        	    client.removeSwarmNodeCmd(id).exec();
                        break;
		       }
		}
		// Removal commands return no value, so the result is always null whatever the mode.
		return null;
	}
	public enum  DeleteMode{
		CONTAINER,
		CONFIG,
		NETWORK,
		SECRET,
		SERVICE,
		VOLUME,
		SWARNNODE,
		IMAGE;

		private String name;
		DeleteMode() {
		}
		DeleteMode(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
