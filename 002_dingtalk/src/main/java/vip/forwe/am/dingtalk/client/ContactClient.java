package vip.forwe.am.dingtalk.client;

import com.aliyun.dingtalkcontact_1_0.Client;
import com.aliyun.teaopenapi.models.Config;

/**
 * Adds nothing to the contact SDK client; being its own type lets it be injected by class.
 */
public class ContactClient extends Client{
    /**
     * Init the client of service.
     *
     * @param config Config
     * @throws Exception Exception
     */
    public ContactClient(Config config) throws Exception {
        super(config);
    }
}
