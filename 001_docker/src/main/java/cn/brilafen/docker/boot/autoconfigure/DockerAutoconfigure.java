/*
 * Builds the DockerTemplate bean from the bound DockerProperties. Spring passes the properties
 * object to the constructor. The bean method then creates a template and copies each of the eleven
 * connection settings onto it before returning it.
 */
package cn.brilafen.docker.boot.autoconfigure;

import cn.brilafen.docker.boot.DockerProperties;
import cn.brilafen.docker.core.DockerTemplate;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The whole configuration is skipped only when docker.enabled is set to a value other than "true".
 * Because matchIfMissing is true, it still applies when the property is absent.
 */
@Configuration
@ConditionalOnProperty(prefix = "docker", name = {"enabled"}, havingValue = "true", matchIfMissing = true)
@EnableConfigurationProperties(DockerProperties.class)
public class DockerAutoconfigure {

    private DockerProperties dockerProperties;
    public DockerAutoconfigure(DockerProperties dockerProperties){
        this.dockerProperties=dockerProperties;
    }
    // Each getter is read once, at bean creation. The template is a singleton bean, so it is built
    // once per application context.
    @Bean
    public DockerTemplate dockerTemplate() {
        DockerTemplate dockerTemplate=new DockerTemplate();
        dockerTemplate.setDockerHost(dockerProperties.getDockerHost());
        dockerTemplate.setHost(dockerProperties.getHost());
        dockerTemplate.setPort(dockerProperties.getPort());
        dockerTemplate.setTlsEnabled(dockerProperties.isTlsEnabled());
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
