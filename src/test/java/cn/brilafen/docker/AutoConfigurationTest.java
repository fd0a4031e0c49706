/*
 * Starts a minimal Spring Boot context with web support turned off and checks what
 * auto-configuration does with docker.* properties. The first test opens a loopback server socket
 * on a free port, points docker.docker-host at it, and plays the engine itself. It reads the
 * request line of the ping the client sends and answers with a fixed 200 reply, which shows that
 * the client uses the configured host. The second test checks that docker.enabled=false leaves no
 * DockerTemplate bean.
 */
package cn.brilafen.docker;

import cn.brilafen.docker.core.DockerTemplate;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * spring.factories loads DockerAutoconfigure, which hands the docker.* properties to the template
 * and the client it builds; no engine is needed.
 */
class AutoConfigurationTest {

    @Configuration
    @EnableAutoConfiguration
    static class App {
    }

    static ConfigurableApplicationContext start(String... properties) {
        // WebApplicationType.NONE keeps the context from starting an embedded server, and each
        // property is passed as a key=value string.
        return new SpringApplicationBuilder(App.class).web(WebApplicationType.NONE).properties(properties).run();
    }

    @Test
    void propertiesReachTemplateAndClient() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             ConfigurableApplicationContext context = start("docker.docker-host=tcp://127.0.0.1:" + server.getLocalPort(),
                     "docker.username=alice", "docker.response-timeout=7", "docker.tls-cert.ca-key=CA")) {
            DockerTemplate template = context.getBean(DockerTemplate.class);
            assertEquals("alice", template.getUsername());
            assertEquals(7, template.getResponseTimeout());
            // Connection timeout is not among the properties given, so 50 is the value the
            // template holds when that property is left unset.
            assertEquals(50, template.getConnectionTimeout());
            assertEquals("CA", template.getTlsCert().getCaKey());
            // The fake engine runs on another thread because pingCmd().exec() below waits for a
            // reply, and the backlog of 1 holds the client's connection until accept runs.
            CompletableFuture<String> request = CompletableFuture.supplyAsync(() -> {
                try (Socket socket = server.accept()) {
                    String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII)).readLine();
                    OutputStream out = socket.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nOK".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    return line;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            template.dockerClient().pingCmd().exec();
            assertTrue(request.get().startsWith("GET /_ping"), request.get());
            assertEquals("alice", template.dockerClient().authConfig().getUsername());
        }
    }

    @Test
    void disabledLeavesNoTemplate() {
        try (ConfigurableApplicationContext context = start("docker.enabled=false")) {
            assertEquals(0, context.getBeanNamesForType(DockerTemplate.class).length);
        }
    }
}
