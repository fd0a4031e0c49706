/*
 * Spring configuration that is active when the property docker.enabled is "true" or is not set at
 * all. It binds DockerProperties, receives the bound instance through its constructor, and exposes
 * a DockerTemplate bean whose connection settings are copied from those properties.
 */
package cn.brilafen.docker.boot.autoconfigure;

import cn.brilafen.docker.boot.DockerProperties;
import cn.brilafen.docker.core.DockerTemplate;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The type Docker autoconfigure.
 *
 */

@Configuration
@ConditionalOnProperty(
        prefix = "docker",
        name = {"enabled"},
        havingValue = "true",
        matchIfMissing = true
)
@EnableConfigurationProperties({DockerProperties.class})
public class DockerAutoconfigure {

    // Holds the bound properties until the bean method below reads them.
    private DockerProperties dockerProperties;

    /**
     * Instantiates a new Docker autoconfigure.
     *
     * @param dockerProperties the docker properties
     */
    public DockerAutoconfigure(DockerProperties dockerProperties) {
        this.dockerProperties = dockerProperties;
    }

    /**
     * Docker template docker template.
     *
     * @return the docker template
     */
    @Bean
    public DockerTemplate dockerTemplate(){
        // The template is built with its no-argument constructor and then filled by setters, one
        // property per call. A new setting in DockerProperties reaches the template only if a
        // matching setter call is added here.
        DockerTemplate dockerTemplate = new DockerTemplate();
        dockerTemplate.setDockerHost(dockerProperties.getDockerHost());
        dockerTemplate.setHost(dockerProperties.getHost());
        dockerTemplate.setPort(dockerProperties.getPort());
        // The TLS flag goes in alongside the certificate settings on the next lines.
        dockerTemplate.setTlsEnabled(dockerProperties.isTlsEnabled());
        dockerTemplate.setTlsCert(dockerProperties.getTlsCert());
        dockerTemplate.setDockerCert(dockerProperties.getDockerCert());
        dockerTemplate.setDockerConfig(dockerProperties.getDockerConfig());
        dockerTemplate.setUsername(dockerProperties.getUsername());
        dockerTemplate.setPassword(dockerProperties.getPassword());
        dockerTemplate.setConnectionTimeout(dockerProperties.getConnectionTimeout());
        dockerTemplate.setMaxConnections(dockerProperties.getMaxConnections());
        dockerTemplate.setResponseTimeout(dockerProperties.getResponseTimeout());
        return dockerTemplate;
    }

}
