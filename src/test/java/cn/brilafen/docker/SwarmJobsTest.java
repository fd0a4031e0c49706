package cn.brilafen.docker;

import cn.brilafen.docker.core.DockerTemplate;
import cn.brilafen.docker.core.query.ConfigQuery;
import cn.brilafen.docker.core.query.SecretBody;
import cn.brilafen.docker.core.query.SecretQuery;
import cn.brilafen.docker.core.query.ServiceBody;
import cn.brilafen.docker.core.query.ServiceQuery;
import cn.brilafen.docker.core.query.SwarmBody;
import cn.brilafen.docker.core.query.SwarmQuery;
import cn.brilafen.docker.core.query.TaskQuery;

import com.github.dockerjava.api.DockerClient;
import com.github.dockerjava.api.exception.NotFoundException;
import com.github.dockerjava.api.model.Config;
import com.github.dockerjava.api.model.ContainerSpec;
import com.github.dockerjava.api.model.LocalNodeState;
import com.github.dockerjava.api.model.Secret;
import com.github.dockerjava.api.model.Service;
import com.github.dockerjava.api.model.ServiceRestartCondition;
import com.github.dockerjava.api.model.ServiceRestartPolicy;
import com.github.dockerjava.api.model.Swarm;
import com.github.dockerjava.api.model.SwarmDispatcherConfig;
import com.github.dockerjava.api.model.SwarmInfo;
import com.github.dockerjava.api.model.SwarmNode;
import com.github.dockerjava.api.model.SwarmNodeState;
import com.github.dockerjava.api.model.SwarmRaftConfig;
import com.github.dockerjava.api.model.TaskSpec;
import com.github.dockerjava.api.model.TaskState;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * All swarm jobs share one swarm, made through initializeSwarm on engine 1.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class SwarmJobsTest extends EngineTest {

    static final Map<String, String> LABELS = Collections.singletonMap("suite", "swarm");

    @BeforeAll
    void initializeSwarm() {
        // Force-leaves any swarm this engine is already in, so init starts from a fresh swarm that
        // has the spec below.
        if (template.dockerClient().infoCmd().exec().getSwarm().getLocalNodeState() == LocalNodeState.ACTIVE) {
            template.dockerClient().leaveSwarmCmd().withForceEnabled(true).exec();
        }
        // Snapshot interval 5000 and heartbeat period 1,000,000,000 nanoseconds, that is 1 second,
        // are the values that inspectTheSwarm reads back.
        template.initializeSwarm(SwarmBody.builder().name("default")
                .raft(new SwarmRaftConfig().withSnapshotInterval(5000))
                .dispatcher(new SwarmDispatcherConfig().withHeartbeatPeriod(1_000_000_000L)).build());
    }

    @Test
    void inspectTheSwarm() {
        Swarm swarm = template.inspectSwarm();
        assertEquals("default", swarm.getSpec().getName());
        assertEquals(5000, swarm.getSpec().getRaft().getSnapshotInterval());
        assertEquals(1_000_000_000L, swarm.getSpec().getDispatcher().getHeartbeatPeriod());
    }

    static List<String> ids(List<SwarmNode> nodes) {
        return nodes.stream().map(SwarmNode::getId).collect(Collectors.toList());
    }

    @Test
    void aWorkerJoinsLeavesAndIsRemoved() throws Exception {
        SwarmInfo manager = template.dockerClient().infoCmd().exec().getSwarm();
        // A template built with new rather than by Spring, pointed at a second engine, provides
        // the client for the joining worker.
        DockerTemplate engine2 = new DockerTemplate();
        engine2.setDockerHost("tcp://127.0.0.1:2378");
        DockerClient worker = engine2.dockerClient();
        // The worker joins on the manager's node address and port 2377, using the worker join
        // token read from the swarm.
        worker.joinSwarmCmd().withRemoteAddrs(Collections.singletonList(manager.getNodeAddr() + ":2377"))
                .withJoinToken(template.inspectSwarm().getJoinTokens().getWorker()).exec();
        String workerId = worker.infoCmd().exec().getSwarm().getNodeID();

        // After the join, the only worker listed is the new node, and the only accepted manager is
        // this engine's node.
        assertEquals(Collections.singletonList(workerId), ids(template.listSwarms(SwarmQuery.builder()
                .roles(Collections.singletonList("worker")).build())));
        assertEquals(Collections.singletonList(manager.getNodeID()), ids(template.listSwarms(SwarmQuery.builder()
                .roles(Collections.singletonList("manager")).memberships(Collections.singletonList("accepted")).build())));
        assertTrue(ids(template.listSwarms(SwarmQuery.builder().names(Collections.singletonList(
                template.dockerClient().infoCmd().exec().getName())).build())).contains(manager.getNodeID()));

        worker.leaveSwarmCmd().exec();
        SwarmQuery byId = SwarmQuery.builder().ids(Collections.singletonList(workerId)).build();
        // A node that has left stays in the list until it is removed, so the test waits for state
        // DOWN before calling removeSwarmNode.
        await("worker is down", () -> template.listSwarms(byId).get(0).getStatus().getState() == SwarmNodeState.DOWN);
        template.removeSwarmNode(workerId);
        assertTrue(template.listSwarms(byId).isEmpty());
    }

    @Test
    void aServiceRunsItsTaskAndLogs() throws Exception {
        // The task echoes once and exits, and restart condition NONE stops the swarm from starting
        // a new task, so one task ends up with desired state SHUTDOWN.
        String id = template.createService(ServiceBody.builder().name("jobs-service").labels(LABELS)
                .taskTemplate(new TaskSpec()
                        .withContainerSpec(new ContainerSpec().withImage("busybox:latest")
                                .withCommand(Arrays.asList("echo", "hello from the task")))
                        .withRestartPolicy(new ServiceRestartPolicy().withCondition(ServiceRestartCondition.NONE)))
                .build()).getId();
        assertTrue(template.listServices().stream().anyMatch(service -> service.getId().equals(id)));
        List<Service> labelled = template.listServices(ServiceQuery.builder().labels(LABELS).build());
        assertEquals(Collections.singletonList(id), labelled.stream().map(Service::getId).collect(Collectors.toList()));
        assertEquals("jobs-service", template.inspectService(id).getSpec().getName());

        TaskQuery done = TaskQuery.builder().serviceNames("jobs-service").desiredState(TaskState.SHUTDOWN).build();
        // Waits for the single finished task; its status must be COMPLETE, and no task of the
        // service may still have desired state RUNNING.
        await("the task completes", () -> template.listTasks(done).size() == 1);
        assertEquals(TaskState.COMPLETE, template.listTasks(done).get(0).getStatus().getState());
        assertTrue(template.listTasks(TaskQuery.builder().serviceNames("jobs-service").desiredState(TaskState.RUNNING).build()).isEmpty());
        String taskId = template.listTasks(done).get(0).getId();
        assertTrue(template.listTasks(TaskQuery.builder().labels(LABELS).build()).stream().anyMatch(task -> task.getId().equals(taskId)));
        // Task labels given as a map or as a key=value string both find the task, while a
        // different value does not.
        assertTrue(template.listTasks(TaskQuery.builder().labels("suite=swarm").build()).stream().anyMatch(task -> task.getId().equals(taskId)));
        assertFalse(template.listTasks(TaskQuery.builder().labels("suite=other").build()).stream().anyMatch(task -> task.getId().equals(taskId)));

        Output log = template.logService(id).withStdout(true).exec(new Output());
        log.awaitCompletion();
        // The service log ends once the finished task's output has been read, so awaitCompletion
        // returns with the full echo line.
        assertEquals("hello from the task\n", log.text.toString());

        template.removeService(id);
        assertThrows(NotFoundException.class, () -> template.inspectService(id));
    }

    @Test
    void secrets() {
        // Secret data is passed Base64-encoded, as the engine API expects for secret payloads.
        String data = Base64.getEncoder().encodeToString("s3cret".getBytes(StandardCharsets.UTF_8));
        String id = template.createSecret(SecretBody.builder().name("jobs-secret").data(data).labels(LABELS).build()).getId();
        // Name, label and id filters given together still find the one secret.
        List<Secret> found = template.listSecrets(SecretQuery.builder().names(Collections.singletonList("jobs-secret"))
                .labels(LABELS).ids(Collections.singletonList(id)).build());
        assertEquals("jobs-secret", found.get(0).getSpec().getName());
        assertEquals(LABELS, found.get(0).getSpec().getLabels());
        template.removeSecret(id);
        // After removal, a list filtered by the old id is empty rather than an error.
        assertTrue(template.listSecrets(SecretQuery.builder().ids(Collections.singletonList(id)).build()).isEmpty());
    }

    @Test
    void configs() {
        // Creation uses the raw client with plain bytes, while listing, inspecting and removing go
        // through the template.
        String id = template.dockerClient().createConfigCmd().withName("jobs-config")
                .withData("setting=1".getBytes(StandardCharsets.UTF_8)).exec().getId();
        assertTrue(template.listConfigs().stream().anyMatch(config -> config.getId().equals(id)));
        // filters takes a map from filter name to values, here name=jobs-config, and that selects
        // exactly this config.
        List<Config> named = template.listConfigs(ConfigQuery.builder()
                .filters(Collections.singletonMap("name", Collections.singletonList("jobs-config"))).build());
        assertEquals(Collections.singletonList(id), named.stream().map(Config::getId).collect(Collectors.toList()));
        assertEquals("jobs-config", template.inspectConfig(id).getSpec().getName());
        template.removeConfig(id);
        assertFalse(template.listConfigs().stream().anyMatch(config -> config.getId().equals(id)));
    }
}
