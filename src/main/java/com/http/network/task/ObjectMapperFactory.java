/*
 * Gives the networking code one lazily created Jackson mapper. It ignores unknown JSON properties,
 * does not fail on beans that have no properties, and leaves null fields out when writing.
 */
package com.http.network.task;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;

/**
 * description : JSON 与模型互转, one shared mapper
 */
public class ObjectMapperFactory extends ObjectMapper {

    private static ObjectMapperFactory instance;

    private ObjectMapperFactory() {
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    /**
     * synchronized, so threads from the request pool cannot build two instances.
     */
    public static synchronized ObjectMapperFactory getObjectMapper() {
        if (instance == null) {
            instance = new ObjectMapperFactory();
        }
        return instance;
    }

    public <T> T onJsonToModel(String json, Class<T> clazz) throws IOException {
        return readValue(json, clazz);
    }

    public String onModelToJson(Object model) {
        try {
            return writeValueAsString(model);
        } catch (JsonProcessingException e) {
            // Wraps the checked exception in an unchecked one, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }
}
