/*
 * Builds the contact, CRM and OAuth client beans, each from its own Config with region fixed to
 * central. The client constructors can throw, and a failure there stops the application context
 * from starting.
 */
package vip.forwe.am.dingtalk.config;

import com.aliyun.teaopenapi.models.Config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import vip.forwe.am.dingtalk.client.ContactClient;
import vip.forwe.am.dingtalk.client.CrmClient;
import vip.forwe.am.dingtalk.client.OAuthClient;

/**
 * The three SDK clients, all pointed at the endpoint and protocol of DingTalkConfig.
 */
@Configuration
public class DingTalkClientConfig {
    /**
     * A new Config per call, so no client shares settings with another.
     */
    private Config config(DingTalkConfig dingTalkConfig) {
        Config config = new Config();
        config.protocol = dingTalkConfig.getProtocol();
        config.regionId = "central";
        config.endpoint = dingTalkConfig.getEndpoint();
        return config;
    }

    @Bean
    public ContactClient contactClient(DingTalkConfig dingTalkConfig) throws Exception {
        return new ContactClient(config(dingTalkConfig));
    }

    @Bean
    public CrmClient crmClient(DingTalkConfig dingTalkConfig) throws Exception {
        return new CrmClient(config(dingTalkConfig));
    }

    @Bean
    public OAuthClient oAuthClient(DingTalkConfig dingTalkConfig) throws Exception {
        return new OAuthClient(config(dingTalkConfig));
    }
}
