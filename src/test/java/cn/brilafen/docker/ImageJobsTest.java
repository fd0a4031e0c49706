/*
 * Tests the template's image methods: building from a Dockerfile or a full ImageBody, listing with
 * label, name, dangling and reference filters, tagging, removing, loading a saved tar, and pushing
 * to and searching a registry. Dockerfiles are written into a JUnit temp directory. run() checks
 * what a build put into an image by starting a container, waiting for it to exit, reading its log
 * and removing it. Built images use repositories under built/ so that filters can tell them apart
 * from busybox:latest.
 */
package cn.brilafen.docker;

import cn.brilafen.docker.core.query.ContainerBody;
import cn.brilafen.docker.core.query.ImageBody;
import cn.brilafen.docker.core.query.ImageQuery;
import cn.brilafen.docker.core.query.PushImageBoby;
import cn.brilafen.docker.core.query.SearchImageQuery;
import cn.brilafen.docker.core.query.TagBody;

import com.github.dockerjava.api.async.ResultCallback;
import com.github.dockerjava.api.command.BuildImageResultCallback;
import com.github.dockerjava.api.exception.NotFoundException;
import com.github.dockerjava.api.model.AuthConfigurations;
import com.github.dockerjava.api.model.Image;
import com.github.dockerjava.api.model.SearchItem;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.util.StreamUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ImageJobsTest extends EngineTest {

    @TempDir
    File dir;

    /**
     * Overwrites the one Dockerfile in the temp directory, one line per argument, so that
     * directory serves as the build context each time.
     */
    File dockerfile(String... lines) throws IOException {
        File file = new File(dir, "Dockerfile");
        Files.write(file.toPath(), Arrays.asList(lines));
        return file;
    }

    static List<String> tags(List<Image> images) {
        // Images whose repo tags are null are skipped, and the result is a flat list of repo:tag
        // strings across all images.
        return images.stream().flatMap(image -> image.getRepoTags() == null ? Stream.empty() : Arrays.stream(image.getRepoTags()))
                .collect(Collectors.toList());
    }

    String run(String image, String... cmd) throws InterruptedException {
        String id = template.createContainer(ContainerBody.builder().image(image).cmd(cmd).build());
        template.startContainer(id);
        awaitExit(id);
        Output log = template.logContainer(id).withStdOut(true).exec(new Output());
        log.awaitCompletion();
        template.removeContainer(id);
        return log.text.toString();
    }

    @Test
    void buildListTagInspectAndRemove() throws Exception {
        File file = dockerfile("FROM busybox:latest", "RUN echo built > /built", "LABEL suite=images");
        // awaitImageId waits for the build stream to end and gives back the image id that the
        // stream reported.
        String id = template.buildImage(file).withTags(Collections.singleton("built/file:1"))
                .exec(new BuildImageResultCallback()).awaitImageId();
        assertTrue(template.inspectImage("built/file:1").getId().contains(id));
        assertTrue(tags(template.listImages()).containsAll(Arrays.asList("built/file:1", "busybox:latest")));

        List<String> byLabel = tags(template.listImages(ImageQuery.builder().labels("suite=images").build()));
        assertTrue(byLabel.contains("built/file:1") && !byLabel.contains("busybox:latest"), byLabel.toString());
        // The label filter must select the same images whether it is given as a key=value string
        // or as a map.
        assertEquals(byLabel, tags(template.listImages(ImageQuery.builder()
                .labels(Collections.singletonMap("suite", "images")).build())));
        // With imageName, showAll and dangling(false), only the tagged built image comes back and
        // not its intermediate images.
        assertEquals(Collections.singletonList("built/file:1"), tags(template.listImages(ImageQuery.builder()
                .imageName("built/file").showAll(true).dangling(false).build())));
        List<String> byReference = tags(template.listImages(ImageQuery.builder()
                .filter("reference", Collections.singletonList("busybox:*")).build()));
        assertTrue(byReference.contains("busybox:latest") && !byReference.contains("built/file:1"));
        assertEquals(Collections.singletonList("built/file:1"),
                tags(template.listImages(ImageQuery.builder().reference("*/file:1").build())));

        template.tagImage(TagBody.builder().id(id).repository("built/tagged").tag("2").build());
        // Tagging by id adds built/tagged:2 to the same image, so both names inspect to one id,
        // and each tag is removed before the image is gone.
        assertEquals(template.inspectImage("built/file:1").getId(), template.inspectImage("built/tagged:2").getId());
        template.removeImage("built/tagged:2");
        template.removeImage("built/file:1");
        assertThrows(NotFoundException.class, () -> template.inspectImage("built/file:1"));
    }

    @Test
    void buildFromFullBodyAndCreateFromSetValues() throws Exception {
        // target selects the stage named final, and GREETING comes from the build argument, so
        // /greeting in the image holds the body's value.
        File file = dockerfile("FROM busybox:latest AS final", "ARG GREETING", "RUN echo $GREETING > /greeting");
        String id = template.buildImage(ImageBody.builder().dockerfile(file).baseDirectory(dir)
                .tags(Collections.singleton("built/body:1")).BuildArg("GREETING", "hello from the body")
                .authConfig(new AuthConfigurations()).cacheFrom(Collections.singleton("busybox:latest"))
                .cpusetcpus("0").cpushares("512").memory(256L * 1024 * 1024).shmsize(64L * 1024 * 1024)
                .extraHosts(Collections.singleton("registry.test:127.0.0.1")).networkMode("none").target("final")
                .labels(Collections.singletonMap("suite", "body")).pull(false).noCache(true).rm(true).forcerm(true)
                .quiet(false).build());
        assertTrue(template.inspectImage("built/body:1").getId().contains(id));
        assertEquals("body", template.inspectImage("built/body:1").getConfig().getLabels().get("suite"));
        assertEquals("hello from the body\n", run("built/body:1", "cat", "/greeting"));

        String created = template.createImage(ImageBody.builder().dockerfile(dockerfile("FROM busybox:latest",
                "RUN echo created > /created")).tags(Collections.singleton("built/created:1")).build());
        assertTrue(template.inspectImage("built/created:1").getId().contains(created));
        assertEquals("created\n", run("built/created:1", "cat", "/created"));
    }

    @Test
    void loadASavedImage() throws Exception {
        template.dockerClient().tagImageCmd("busybox:latest", "saved/busybox", "1").exec();
        try (InputStream tar = template.dockerClient().saveImageCmd("saved/busybox:1").exec()) {
            byte[] bytes = StreamUtils.copyToByteArray(tar);
            // The tar bytes are copied into memory before the image is removed, so the load below
            // restores the image from those bytes.
            template.removeImage("saved/busybox:1");
            assertThrows(NotFoundException.class, () -> template.inspectImage("saved/busybox:1"));
            template.loadImage(new ByteArrayInputStream(bytes));
        }
        // Loading restores the saved tag on the same image id as busybox:latest, the image it was
        // tagged from.
        assertEquals(template.inspectImage("busybox:latest").getId(), template.inspectImage("saved/busybox:1").getId());
    }

    @Test
    void pushAndSearch() throws Exception {
        template.dockerClient().tagImageCmd("busybox:latest", "127.0.0.1:5000/pushed/cmd", "1").exec();
        template.dockerClient().tagImageCmd("busybox:latest", "127.0.0.1:5000/pushed/body", "1").exec();
        template.pushImageCmd("127.0.0.1:5000/pushed/cmd").withTag("1").exec(new ResultCallback.Adapter<>()).awaitCompletion();
        assertTrue(template.pushImage(PushImageBoby.builder().repository("127.0.0.1:5000/pushed/body").tag("1").timeout(60).build()));

        // The search runs against port 5001, and the names it returns carry no host prefix.
        List<String> found = template.searchImages("127.0.0.1:5001/pushed").stream().map(SearchItem::getName)
                .collect(Collectors.toList());
        assertTrue(found.containsAll(Arrays.asList("pushed/cmd", "pushed/body")), found.toString());
        assertEquals(1, template.searchImages(SearchImageQuery.builder().term("127.0.0.1:5001/pushed").limit(1).build()).size());
        assertFalse(template.searchImages("127.0.0.1:5001/nothing-like-it").stream().findAny().isPresent());
    }
}
