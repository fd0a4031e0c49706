package cn.brilafen.docker.core.query;

/**
 * Options for attaching to a container; {@code AttachExecutor} accepts it but reads none yet.
 */
public class AttachContainerBody {
}
