/*
 * Runs a volume lifecycle and a network lifecycle against the engine through the template
 * inherited from EngineTest. Each test creates a named object, checks that inspect and list report
 * it, removes it, and then expects inspect to throw NotFoundException. The volume is created
 * through the template, while the network is created directly through the underlying docker-java
 * client and only listed, inspected and removed through the template. Fixed names mean that
 * leftovers from an earlier failed run can break later assertions.
 */
package cn.brilafen.docker;

import cn.brilafen.docker.core.query.NetworkQuery;
import cn.brilafen.docker.core.query.VolumeBody;
import cn.brilafen.docker.core.query.VolumeQuery;

import com.github.dockerjava.api.command.InspectVolumeResponse;
import com.github.dockerjava.api.exception.NotFoundException;
import com.github.dockerjava.api.model.Network;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class VolumeNetworkJobsTest extends EngineTest {

    @Test
    void createInspectListAndRemoveAVolume() {
        // Driver options for the local driver to back the volume with tmpfs; the engine's returned
        // options are later compared with this exact map.
        Map<String, String> tmpfs = new HashMap<>();
        tmpfs.put("type", "tmpfs");
        tmpfs.put("device", "tmpfs");
        String name = template.createVolume(VolumeBody.builder().name("jobs-volume").driver("local")
                .labels(Collections.singletonMap("suite", "volumes"))
                .driverOpts(tmpfs).build());
        // createVolume returns the engine's name for the volume, which equals the requested name.
        assertEquals("jobs-volume", name);
        InspectVolumeResponse volume = template.inspectVolume(name);
        assertEquals("local", volume.getDriver());
        assertEquals("volumes", volume.getLabels().get("suite"));
        assertEquals(tmpfs, volume.getOptions());
        // The label filter must match only this volume; any other volume labelled suite=volumes
        // makes the singleton comparison fail.
        List<String> labelled = template.listVolumes(VolumeQuery.builder().filterName("label")
                .filterValues(Collections.singletonList("suite=volumes")).build()).getVolumes().stream()
                .map(InspectVolumeResponse::getName).collect(Collectors.toList());
        assertEquals(Collections.singletonList(name), labelled);
        template.removeVolume(name);
        assertThrows(NotFoundException.class, () -> template.inspectVolume(name));
    }

    @Test
    void listInspectAndRemoveANetwork() {
        // Internal bridge network built with the client's own command, so the template only lists,
        // inspects and removes it.
        String id = template.dockerClient().createNetworkCmd().withName("jobs-network").withDriver("bridge")
                .withInternal(true).exec().getId();
        List<String> all = template.listNetworks().stream().map(Network::getName).collect(Collectors.toList());
        // "none" is one of the engine's default networks, so its presence shows the unfiltered
        // list includes more than the new network.
        assertTrue(all.contains("jobs-network") && all.contains("none"), all.toString());
        List<Network> named = template.listNetworks(NetworkQuery.builder().networkName("jobs-network").build());
        assertEquals(id, named.get(0).getId());
        // The size check proves the name filter returned this network alone, not merely first.
        assertEquals(1, named.size());
        assertEquals("jobs-network", template.inspectNetwork(id).getName());
        template.removeNetwork(id);
        // After removal, inspecting the same id must fail with NotFoundException rather than
        // return stale data.
        assertThrows(NotFoundException.class, () -> template.inspectNetwork(id));
    }
}
