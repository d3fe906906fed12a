/*
 * Response model for the service provider list. MessageResponseEntity supplies the shared status
 * fields, and data holds the SelectServiceProviderEntity items that ProviderAdapter displays,
 * filled in when getIntance parses the reply.
 */
package com.dratavex.app.lifeSteward.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * 服务商家列表响应解析实体
 */
public class SelectServiceProviderResponseEntity extends MessageResponseEntity {

    private ArrayList<SelectServiceProviderEntity> data;

    /**
     * Builds the provider list response from JSON through JsonUtils.fromJson.
     */
    public static SelectServiceProviderResponseEntity getIntance(
            String json) {
        return JsonUtils.fromJson(json, SelectServiceProviderResponseEntity.class);
    }

    public ArrayList<SelectServiceProviderEntity> getData() {
        return data;
    }

}
