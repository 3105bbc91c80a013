/*
 * Thin wrapper over the RedisTemplate from RedisConfig: values go in and out as JSON with a time
 * limit, and counters are raised or lowered with Redis INCRBY and DECRBY.
 */
package vip.forwe.am.common.core.redis;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Redis access over the JSON-valued RedisTemplate of RedisConfig.
 */
@Component
public class RedisCache {
    @Autowired
    private RedisTemplate<Object, Object> redisTemplate;

    @SuppressWarnings("unchecked")
    public <T> T getCacheObject(String key) {
        // Returns null for a missing or expired key; T is not checked here, so a wrong type fails
        // only where the caller uses the result.
        return (T) redisTemplate.opsForValue().get(key);
    }

    public <T> void setCacheObject(String key, T value, long timeout, TimeUnit timeUnit) {
        redisTemplate.opsForValue().set(key, value, timeout, timeUnit);
    }

    public Integer increment(String key, long delta) {
        return redisTemplate.opsForValue().increment(key, delta).intValue();
    }

    public Integer decrement(String key, long delta) {
        return redisTemplate.opsForValue().decrement(key, delta).intValue();
    }
}
