package vip.forwe.am.dingtalk.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Bound from properties under the "dingtalk" prefix; a key left unset stays null.
 */
@Data
@Configuration
@ConfigurationProperties(prefix = "dingtalk")
public class DingTalkConfig {
    private String appId;

    private String appSecret;

    /**
     * Sent as the binding token on every CRM service-window request.
     */
    private String bindToken;

    /**
     * Protocol and host of the new API, used by the SDK clients of DingTalkClientConfig.
     */
    private String protocol;

    private String endpoint;

    /**
     * Base address of the oapi host, in front of its paths.
     */
    private String oapiUrl;
}
