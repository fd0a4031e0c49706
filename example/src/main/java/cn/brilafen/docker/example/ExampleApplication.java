/*
 * Command-line demo of DockerTemplate. Spring Boot starts the context, injects the template and
 * calls run with the program arguments. run then creates a container, starts it, polls until it
 * stops, prints its status, exit code and log output, lists containers and removes it. The steps
 * run in that order on one thread, so an exception at any step ends the run before the container
 * is removed.
 */
package cn.brilafen.docker.example;

import cn.brilafen.docker.core.DockerTemplate;
import cn.brilafen.docker.core.query.ContainerBody;

import com.github.dockerjava.api.async.ResultCallback;
import com.github.dockerjava.api.command.InspectContainerResponse.ContainerState;
import com.github.dockerjava.api.model.Container;
import com.github.dockerjava.api.model.Frame;

import java.util.Arrays;

import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Creates a container from the image and command given on the command line, runs it, prints what
 * the engine says of it and removes it: {@code java -jar docker-example.jar busybox:latest echo hello}.
 */
@SpringBootApplication
public class ExampleApplication implements CommandLineRunner {

    private final DockerTemplate dockerTemplate;

    public ExampleApplication(DockerTemplate dockerTemplate) {
        this.dockerTemplate = dockerTemplate;
    }

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @Override
    public void run(String... args) throws Exception {
        // args[0] is the image and every later argument becomes one command word. With only an
        // image, copyOfRange(args, 1, 1) yields an empty cmd array; with no arguments at all,
        // args[0] throws ArrayIndexOutOfBoundsException.
        String id = dockerTemplate.createContainer(ContainerBody.builder().image(args[0])
                .cmd(Arrays.copyOfRange(args, 1, args.length)).build());
        System.out.println("container: " + id);
        dockerTemplate.startContainer(id);
        // Polls the engine every 200 ms and leaves the loop once the inspected state no longer
        // reports running.
        while (dockerTemplate.inspectContianer(id).getState().getRunning()) {
            Thread.sleep(200);
        }
        // Inspects again after the loop, so the status and exit code describe the stopped
        // container.
        ContainerState state = dockerTemplate.inspectContianer(id).getState();
        System.out.println("state: " + state.getStatus() + ", exit code " + state.getExitCodeLong());
        System.out.println("output:");
        // Asks for both stdout and stderr and prints each frame's payload as it arrives, decoded
        // with the platform default charset; awaitCompletion blocks until the log stream ends.
        dockerTemplate.logContainer(id).withStdOut(true).withStdErr(true).exec(new ResultCallback.Adapter<Frame>() {
            @Override
            public void onNext(Frame frame) {
                System.out.print(new String(frame.getPayload()));
            }
        }).awaitCompletion();
        System.out.println("running containers:");
        for (Container container : dockerTemplate.listContainers()) {
            System.out.println("  " + container.getId() + " " + container.getImage() + " " + container.getStatus());
        }
        // Removal comes last so that the log read and the listing above still find the container.
        dockerTemplate.removeContainer(id);
        System.out.println("removed " + id);
    }
}
