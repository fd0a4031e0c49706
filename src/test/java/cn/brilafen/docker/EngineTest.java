package cn.brilafen.docker;

import cn.brilafen.docker.core.DockerTemplate;
import cn.brilafen.docker.core.query.ContainerBody;

import com.github.dockerjava.api.async.ResultCallback;
import com.github.dockerjava.api.exception.NotFoundException;
import com.github.dockerjava.api.model.Frame;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Tests against the engine that `.ci/engine start` runs, through the auto-configured template.
 */
@SpringBootTest(classes = EngineTest.App.class, webEnvironment = SpringBootTest.WebEnvironment.NONE,
        properties = "docker.docker-host=tcp://127.0.0.1:2375")
abstract class EngineTest {

    /**
     * Supplies only auto-configuration, so tests use the template exactly as an application would
     * get it.
     */
    @SpringBootConfiguration
    @EnableAutoConfiguration
    static class App {
    }

    @Autowired
    DockerTemplate template;

    /** A command that runs until it is stopped, and ends at once on SIGTERM. */
    static final String SLEEPER = "trap 'exit 0' TERM; while true; do sleep 1; done";

    /**
     * Ids of containers made through container(), removed in removeContainers().
     */
    private final List<String> containers = new ArrayList<>();

    /** A busybox container, created through the template and removed after the test. */
    String container(String... cmd) {
        String id = template.createContainer(ContainerBody.builder().image("busybox:latest").cmd(cmd).build());
        containers.add(id);
        return id;
    }

    @AfterEach
    void removeContainers() {
        for (String id : containers) {
            try {
                // Force removes running containers too. A container the test already removed
                // raises NotFoundException, which is ignored.
                template.dockerClient().removeContainerCmd(id).withForce(true).exec();
            } catch (NotFoundException ignored) {
                // removed by the test itself
            }
        }
    }

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls every 100 ms, up to 600 times, which is about 60 seconds.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        // The condition is checked once more so the assertion reflects the state after the last
        // sleep.
        assertTrue(condition.getAsBoolean(), what);
    }

    void awaitExit(String id) throws InterruptedException {
        await("container exits", () -> !template.inspectContianer(id).getState().getRunning());
    }

    /** Collects the text of the frames that a log or attach command streams. */
    static class Output extends ResultCallback.Adapter<Frame> {
        /**
         * StringBuffer is used because frames are appended on the callback's thread while the test
         * thread reads the text.
         */
        final StringBuffer text = new StringBuffer();

        @Override
        public void onNext(Frame frame) {
            // Each frame is decoded on its own, so a multi-byte UTF-8 character split across two
            // frames would be garbled.
            text.append(new String(frame.getPayload(), StandardCharsets.UTF_8));
        }
    }
}
