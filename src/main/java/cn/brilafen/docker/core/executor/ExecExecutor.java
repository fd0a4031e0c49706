package cn.brilafen.docker.core.executor;

import cn.brilafen.docker.core.lambda.LambdaSupplier;
import cn.brilafen.docker.core.query.ExecBody;
import cn.brilafen.docker.core.query.ResizeExecBody;
import cn.brilafen.docker.utils.Collects;

import com.github.dockerjava.api.command.ExecCreateCmd;
import com.github.dockerjava.api.command.ResizeExecCmd;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * The ExecExecutor class represents an executor responsible for performing exec-related
 * Docker operations such as creating, resizing, and starting exec commands within containers.
 * It extends the AbstractExecutor class and implements the doExecute method to handle exec operations.
 */
public class ExecExecutor<T> extends AbstractExecutor<T> {

	private String execMode;

	private String execId;

	private ExecBody execBody;

	private ResizeExecBody resizeExecBody;

	/**
	 * Constructs an ExecExecutor instance with the given DockerClient, execId, and ExecMode.
	 *
	 * @param client   The DockerClient used for executing Docker operations.
	 * @param execId   The identifier of the exec command.
	 * @param execMode The ExecMode representing the exec operation mode.
	 */
	public ExecExecutor(LambdaSupplier client, String execId, ExecMode execMode) {
		super(client);
		// Each constructor fills exactly one of execId, execBody or resizeExecBody; the mode must
		// match, or the field the mode needs is null.
		this.execMode = execMode.name();
		this.execId = execId;
	}

	public ExecExecutor(LambdaSupplier client, ExecBody execBody, ExecMode execMode) {
		super(client);
		this.execMode = execMode.name();
		this.execBody = execBody;
	}

	public ExecExecutor(LambdaSupplier client, ResizeExecBody resizeExecBody, ExecMode execMode) {
		super(client);
		this.execMode = execMode.name();
		this.resizeExecBody = resizeExecBody;
	}

	/**
	 * Executes exec-related Docker operations based on the specified exec mode.
	 *
	 * @return The start command for START, the identifier of the created exec command for CREATE, otherwise null.
	 */
	@Override
	protected T doExecute() {
		T entity=null;
		if (StringUtils.isNotBlank(execMode)) {
			switch (execMode) {
				case "START":
					// For START, the command is only built and not run; the caller must configure
					// and execute the returned command.
					entity=(T)client.execStartCmd(execId);
					break;
				case "CREATE":
					// Without a body or a non-blank container ID, no exec is created and null is
					// returned.
					if (execBody != null && StringUtils.isNotBlank(execBody.containerId())) {
						ExecCreateCmd execCreateCmd = client.execCreateCmd(execBody.containerId());
						if (execBody.isAttachStderr() != null) {
							execCreateCmd.withAttachStderr(execBody.isAttachStderr());
						}
						if (execBody.isAttachStdout() != null) {
							execCreateCmd.withAttachStdout(execBody.isAttachStdout());
						}
						if (execBody.isAttachStdin() != null) {
							execCreateCmd.withAttachStdin(execBody.isAttachStdin());
						}
						if (execBody.isTty() != null) {
							execCreateCmd.withTty(execBody.isTty());
						}
						if (ArrayUtils.isNotEmpty(execBody.cmd())) {
							execCreateCmd.withCmd(execBody.cmd());
						}
						if (execBody.isPrivileged() != null) {
							execCreateCmd.withPrivileged(execBody.isPrivileged());
						}
						if (StringUtils.isNotBlank(execBody.user())) {
							execCreateCmd.withUser(execBody.user());
						}
						if (StringUtils.isNotBlank(execBody.workingDir())) {
							execCreateCmd.withWorkingDir(execBody.workingDir());
						}
						// Env is a collection here, unlike the array cmd above, hence the
						// different emptiness check.
						if (Collects.isNotEmpty(execBody.env())) {
							execCreateCmd.withEnv(execBody.env());
						}
						// The new exec instance ID is returned; it is what START and RESIZE later
						// take as input.
						entity=(T)execCreateCmd.exec().getId();
				}
					break;
				case "RESIZE":
					if (resizeExecBody != null && StringUtils.isNotBlank(resizeExecBody.execId())) {
						ResizeExecCmd resizeExecCmd = client.resizeExecCmd(resizeExecBody.execId());
						// Height and width are applied only together; if either is missing, the
						// resize runs with no size set.
						if(resizeExecBody.height()!=null &&
								resizeExecBody.width()!=null){
							resizeExecCmd.withSize(resizeExecBody.height(),
									resizeExecBody.width());
						}
						// Resizing returns no value, so entity stays null in this mode.
						resizeExecCmd.exec();
					}
					break;
			}
		}
		return entity;
	}

	public enum ExecMode {
		CREATE,
		RESIZE,
		START;

		private String name;

		ExecMode() {
		}

		ExecMode(String name) {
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
