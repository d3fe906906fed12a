/*
 * TypeToken subclass whose generic superclass carries ArrayList<BuildingEntity>, which lets Gson
 * deserialize the building list with that element type.
 */
package com.dratavex.app.home;

import com.dratavex.app.home.entity.BuildingEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class RegisterBuildingTypeToken extends TypeToken<ArrayList<BuildingEntity>> {
    private final RegisterBuildingJsonTask parentTask;

    RegisterBuildingTypeToken(RegisterBuildingJsonTask task) {
        super();
        this.parentTask = task;
    }
}
