/*
 * Exercises exec through the template on running sleeper containers. It creates an exec with env,
 * user and working directory, streams its output, and resizes a TTY exec. It also starts an exec
 * on a raw socket or stream, where the test reads the HTTP upgrade reply itself. The helpers
 * running() and exec() supply a started container and an exec id with stdout attached.
 */
package cn.brilafen.docker;

import cn.brilafen.docker.core.query.ExecBody;
import cn.brilafen.docker.core.query.ExecStartBody;
import cn.brilafen.docker.core.query.ExecStartResponse;
import cn.brilafen.docker.core.query.ResizeExecBody;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ExecJobsTest extends EngineTest {

    /** What the daemon sends on a raw exec connection until it closes it. */
    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until the daemon closes the connection; with a non-empty buffer read blocks rather
        // than returning 0, so the loop ends when it returns -1 at end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    String running() {
        String id = container("sh", "-c", SLEEPER);
        template.startContainer(id);
        return id;
    }

    String exec(String containerId, boolean tty, String... cmd) {
        return template.execCreate(ExecBody.builder().containerId(containerId).attachStdout(true).tty(tty).cmd(cmd).build());
    }

    @Test
    void createAndStart() throws Exception {
        String execId = template.execCreate(ExecBody.builder().containerId(running()).attachStdout(true).tty(false)
                .cmd("sh", "-c", "echo $GREETING $(id -u) $(pwd)").env(Collections.singletonList("GREETING=hi"))
                .user("1000").workingDir("/tmp").build());
        Output output = template.execStart(execId).exec(new Output());
        output.awaitCompletion();
        // id -u prints 1000 and pwd prints /tmp only if the user and working directory reached the
        // exec; without a TTY the output keeps plain newlines.
        assertEquals("hi 1000 /tmp\n", output.text.toString());
    }

    @Test
    void resizeARunningTtyExec() throws Exception {
        // The sleep 2 leaves time to resize before stty size prints rows then columns, so resizing
        // to 30 rows by 100 columns shows up as "30 100".
        String execId = exec(running(), true, "sh", "-c", "sleep 2; stty size");
        Output output = template.execStart(execId).withTty(true).exec(new Output());
        // A resize needs a started exec, so the test waits until the engine reports the exec as
        // running.
        await("exec runs", () -> template.dockerClient().inspectExecCmd(execId).exec().isRunning());
        template.resizeExec(ResizeExecBody.builder().execId(execId).size(30, 100).build());
        output.awaitCompletion();
        assertEquals("30 100", output.text.toString().trim());
    }

    @Test
    void startOnARawSocket() throws Exception {
        String id = running();
        try (Socket socket = template.execStart(ExecStartBody.builder().execId(exec(id, true, "echo", "raw socket"))
                .detach(false).tty(true).build())) {
            socket.setSoTimeout(30000);
            String answer = readAll(socket.getInputStream());
            assertTrue(answer.startsWith("HTTP/1.1 101"), answer);
            // With a TTY the output ends in CRLF, and the reply opens with the 101 status of the
            // upgraded connection.
            assertTrue(answer.endsWith("raw socket\r\n"), answer);
        }
        ExecStartResponse response = template.execStreamStart(ExecStartBody.builder()
                .execId(exec(id, true, "echo", "raw stream")).tty(true).build());
        assertTrue(response.isConnected() && !response.isClosed() && response.isKeepAlive());
        String answer = readAll(response.inputStream());
        response.inputStream().close();
        assertTrue(answer.startsWith("HTTP/1.1 101") && answer.endsWith("raw stream\r\n"), answer);
    }

    @Test
    void aBodyWithoutFlagsGetsTheDaemonsAnswer() throws Exception {
        try (Socket socket = template.execStart(ExecStartBody.builder().execId(exec(running(), false, "true")).build())) {
            socket.setSoTimeout(5000);
            String status = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII)).readLine();
            // When neither detach nor tty is set, the daemon answers the start with 400 instead of
            // upgrading the connection.
            assertTrue(status.startsWith("HTTP/1.1 400"), status);
        }
    }
}
