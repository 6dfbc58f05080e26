/*
 * Receives a list of PersonPortDataEntity objects through setData.
 */
package com.zenbetec.app.model;

import com.zenbetec.app.entity.PersonPortDataEntity;

import java.util.List;

public interface IntentPersonData {
    public void setData(List<PersonPortDataEntity> data);
}
