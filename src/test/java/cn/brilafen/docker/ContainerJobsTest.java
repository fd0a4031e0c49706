/*
 * Drives the template's container methods against a live engine: lifecycle, listing with filters,
 * streaming output, resource updates and commit. The tests use busybox commands with predictable
 * exit codes and output, and they wait with awaitExit before reading final state. listContainers()
 * without a query shows only running containers, so the queries here set showAll to include exited
 * ones. The last test checks that a null id is rejected with an IllegalArgumentException and a
 * fixed message.
 */
package cn.brilafen.docker;

import cn.brilafen.docker.core.query.CommitQuery;
import cn.brilafen.docker.core.query.ContainerBody;
import cn.brilafen.docker.core.query.ContainerQuery;
import cn.brilafen.docker.core.query.UpdateContainerBody;

import com.github.dockerjava.api.command.InspectContainerResponse;
import com.github.dockerjava.api.exception.NotFoundException;
import com.github.dockerjava.api.model.Container;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ContainerJobsTest extends EngineTest {

    static List<String> ids(List<Container> containers) {
        return containers.stream().map(Container::getId).collect(Collectors.toList());
    }

    /**
     * Builds a query that includes stopped containers and keeps only those that carry the given
     * label, written as key=value, for example suite=containers.
     */
    static ContainerQuery labelled(String label) {
        return ContainerQuery.builder().showAll(true).filter("label", Collections.singletonList(label)).build();
    }

    @Test
    void createStartInspectListAndRemove() throws Exception {
        String id = template.createContainer(ContainerBody.builder().image("busybox:latest").cmd("sh", "-c", "exit 3")
                .env("GREETING=hi").labels(Collections.singletonMap("suite", "containers")).build());
        InspectContainerResponse created = template.inspectContianer(id);
        assertTrue(Arrays.asList(created.getConfig().getEnv()).contains("GREETING=hi"));
        assertEquals("containers", created.getConfig().getLabels().get("suite"));

        template.startContainer(id);
        // The command exits at once with code 3, and waiting first makes the exit code read below
        // final instead of racing the process.
        awaitExit(id);
        assertEquals(3L, template.inspectContianer(id).getState().getExitCodeLong());
        assertFalse(ids(template.listContainers()).contains(id));
        assertTrue(ids(template.listContainers(labelled("suite=containers"))).contains(id));
        assertFalse(ids(template.listContainers(labelled("suite=other"))).contains(id));

        template.removeContainer(id);
        assertThrows(NotFoundException.class, () -> template.inspectContianer(id));
    }

    @Test
    void restartStopAndKill() throws Exception {
        String id = container("sh", "-c", SLEEPER);
        template.startContainer(id);
        assertTrue(ids(template.listContainers()).contains(id));
        // Matches only exited containers, so the running sleeper must not match yet and must match
        // after the kill below.
        ContainerQuery exited = ContainerQuery.builder().showAll(true).status(Collections.singletonList("exited")).build();
        assertFalse(ids(template.listContainers(exited)).contains(id));
        String startedAt = template.inspectContianer(id).getState().getStartedAt();
        template.restartContainer(id);
        InspectContainerResponse restarted = template.inspectContianer(id);
        assertTrue(restarted.getState().getRunning());
        // A restart replaces StartedAt, so a different timestamp shows that the process really
        // restarted and did not simply stay up.
        assertFalse(startedAt.equals(restarted.getState().getStartedAt()));

        template.stopContainer(id);
        assertFalse(template.inspectContianer(id).getState().getRunning());
        template.startContainer(id);
        template.killContainer(id);
        awaitExit(id);
        // 137 is 128 + 9, the shell convention for a process ended by SIGKILL, which is the signal
        // kill sends by default.
        assertEquals(137L, template.inspectContianer(id).getState().getExitCodeLong());
        assertTrue(ids(template.listContainers(exited)).contains(id));
    }

    @Test
    void statsLogsAndAttach() throws Exception {
        String id = container("sh", "-c", "while true; do echo tick; sleep 1; done");
        template.startContainer(id);
        String stats = template.statsCmd(id);
        assertTrue(stats.contains("\"memory_stats\":{\"usage\":"), stats);

        Output attached = template.attachContainer(id).withStdOut(true).withFollowStream(true).exec(new Output());
        // Attach streams output from an endless loop that never completes, so the test polls until
        // a tick arrives and then closes the callback itself.
        await("attached output", () -> attached.text.toString().contains("tick"));
        attached.close();

        String printer = container("echo", "hello from the log");
        template.startContainer(printer);
        awaitExit(printer);
        Output log = template.logContainer(printer).withStdOut(true).exec(new Output());
        // Unlike attach, the log of an exited container ends by itself, so awaitCompletion returns
        // once every frame has been collected.
        log.awaitCompletion();
        assertEquals("hello from the log\n", log.text.toString());
    }

    @Test
    void updateLimitsAndCommit() throws Exception {
        String id = container("sh", "-c", SLEEPER);
        template.startContainer(id);
        // Sets CPU shares to 512, memory to 64 MiB (67,108,864 bytes) and memory plus swap to 128
        // MiB; only shares and memory are read back.
        template.updateContainer(UpdateContainerBody.builder().containerId(id).cpuShares(512)
                .memory(64L * 1024 * 1024).memorySwap(128L * 1024 * 1024).build());
        InspectContainerResponse updated = template.inspectContianer(id);
        assertEquals(512, updated.getHostConfig().getCpuShares());
        assertEquals(64L * 1024 * 1024, updated.getHostConfig().getMemory());

        String imageId = template.commit(CommitQuery.builder().containerId(id).repository("committed/busybox")
                .tag("v1").author("tests").build());
        assertTrue(template.inspectImage("committed/busybox:v1").getId().equals(imageId));
        String child = template.createContainer(ContainerBody.builder().image("committed/busybox:v1").cmd("true").build());
        // Listing by ancestor finds exactly the one child created from the committed image, which
        // shows that the commit produced a usable image.
        assertEquals(Collections.singletonList(child), ids(template.listContainers(ContainerQuery.builder().showAll(true)
                .ancestor(Collections.singletonList("committed/busybox:v1")).build())));
        template.removeContainer(child);
        template.removeImage("committed/busybox:v1");
    }

    @Test
    void missingIdIsRefusedBeforeTheEngine() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> template.startContainer(null));
        assertEquals("No containerId defined for startContainer()", e.getMessage());
    }
}
