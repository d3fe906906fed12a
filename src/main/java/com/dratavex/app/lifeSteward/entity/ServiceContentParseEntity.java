/*
 * Response model whose data holds a list of ServiceContentEntity items; unlike the other responses
 * it has no parse factory.
 */
package com.dratavex.app.lifeSteward.entity;

import com.dratavex.entity.MessageResponseEntity;

import java.util.ArrayList;

public class ServiceContentParseEntity extends MessageResponseEntity {

    private ArrayList<ServiceContentEntity> data;

    public ArrayList<ServiceContentEntity> getData() {
        return data;
    }
}
