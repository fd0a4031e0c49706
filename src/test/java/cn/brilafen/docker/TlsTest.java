/*
 * Tests that DockerTemplate reaches a TLS-protected engine on port 2376 and a second engine on
 * port 2379, with client credentials given three ways: PEM text inlined as properties, a
 * certificate folder, or only a CA certificate. Each successful case passes its started context to
 * jobsOverTls, which runs a container and a streamed exec over the secured connection and then
 * removes the container. The last case sets no TLS properties and expects the engine to refuse the
 * plain connection.
 */
package cn.brilafen.docker;

import cn.brilafen.docker.core.DockerTemplate;
import cn.brilafen.docker.core.query.ContainerBody;
import cn.brilafen.docker.core.query.ExecBody;
import cn.brilafen.docker.core.query.ExecStartBody;
import cn.brilafen.docker.core.query.ExecStartResponse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.springframework.context.ConfigurableApplicationContext;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The engine's TLS listener (--tlsverify) on 127.0.0.1:2376, with the client files that
 * `.ci/engine start` makes, and engine 2's on 127.0.0.1:2379, which asks for no client certificate.
 */
class TlsTest {

    /**
     * Folder holding ca.pem, cert.pem and key.pem; pem reads files from it, and it is also given
     * whole as docker.docker-cert.
     */
    static final String CERTS = "/var/lib/dkt-engine/certs/client";
    static final String HOST = "docker.docker-host=tcp://127.0.0.1:2376";

    /**
     * Returns the file's full text in the platform charset, because the tls-cert properties take
     * the PEM content itself, not a path.
     */
    static String pem(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get(CERTS, name)));
    }

    /** A container job and a raw-socket exec start, both over TLS. */
    static void jobsOverTls(ConfigurableApplicationContext context) throws IOException {
        DockerTemplate template = context.getBean(DockerTemplate.class);
        String id = template.createContainer(ContainerBody.builder().image("busybox:latest").cmd("sh", "-c", EngineTest.SLEEPER).build());
        try {
            template.startContainer(id);
            String execId = template.execCreate(ExecBody.builder().containerId(id).attachStdout(true).tty(true)
                    .cmd("echo", "over tls").build());
            // The raw stream starts with the HTTP upgrade reply, so the answer must begin with the
            // 101 status line before the command output.
            ExecStartResponse response = template.execStreamStart(ExecStartBody.builder().execId(execId).tty(true).build());
            String answer = ExecJobsTest.readAll(response.inputStream());
            // Closed before asserting, so the socket is released even when the assertion fails.
            response.inputStream().close();
            // With tty set, the echoed newline arrives as a carriage return plus line feed, so the
            // output ends in "\r\n".
            assertTrue(answer.startsWith("HTTP/1.1 101") && answer.endsWith("over tls\r\n"), answer);
        } finally {
            // Forced removal in finally deletes the still-running sleeper container whether or not
            // the exec checks passed.
            template.dockerClient().removeContainerCmd(id).withForce(true).exec();
        }
    }

    @Test
    void inlinePems() throws IOException {
        try (ConfigurableApplicationContext context = AutoConfigurationTest.start(HOST, "docker.tls-enabled=true",
                "docker.tls-cert.ca-key=" + pem("ca.pem"), "docker.tls-cert.cert-key=" + pem("cert.pem"),
                "docker.tls-cert.private-key=" + pem("key.pem"))) {
            jobsOverTls(context);
        }
    }

    @Test
    void certificateFolder() throws IOException {
        try (ConfigurableApplicationContext context = AutoConfigurationTest.start(HOST, "docker.tls-enabled=true",
                "docker.docker-cert=" + CERTS)) {
            jobsOverTls(context);
        }
        // A template set up by hand with the folder and no inline certificates
        DockerTemplate template = new DockerTemplate();
        template.setDockerHost("tcp://127.0.0.1:2376");
        template.setTlsEnabled(true);
        template.setDockerCert(CERTS);
        assertNotNull(template.listContainers());
    }

    @Test
    void tlsWithoutClientCertificate() throws IOException {
        // Engine 2 asks for no client certificate: tls-enabled is false and only the CA PEM is
        // given, yet the same jobs are expected to succeed.
        try (ConfigurableApplicationContext context = AutoConfigurationTest.start("docker.docker-host=tcp://127.0.0.1:2379",
                "docker.tls-enabled=false", "docker.tls-cert.ca-key=" + pem("ca.pem"))) {
            jobsOverTls(context);
        }
    }

    @Test
    void withoutCertificatesTheEngineRefuses() {
        try (ConfigurableApplicationContext context = AutoConfigurationTest.start(HOST)) {
            DockerTemplate template = context.getBean(DockerTemplate.class);
            // Without TLS settings the client talks plain HTTP to the TLS port; String.valueOf
            // keeps the check from failing on a null message.
            RuntimeException e = assertThrows(RuntimeException.class, template::listContainers);
            assertTrue(String.valueOf(e.getMessage()).contains("HTTPS"), String.valueOf(e.getMessage()));
        }
    }
}
