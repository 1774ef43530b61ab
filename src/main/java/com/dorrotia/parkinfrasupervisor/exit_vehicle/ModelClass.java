/*
 * Holds two InOutEntity references, exposed both as public fields and through getters and setters,
 * with no checks between them.
 */
package com.dorrotia.parkinfrasupervisor.exit_vehicle;

import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;

public class ModelClass {
    public InOutEntity inOutEntity, exitInOutEntity;

    public InOutEntity getInOutEntity() {
        return inOutEntity;
    }

    public void setInOutEntity(InOutEntity inOutEntity) {
        this.inOutEntity = inOutEntity;
    }

    public InOutEntity getExitInOutEntity() {
        return exitInOutEntity;
    }

    public void setExitInOutEntity(InOutEntity exitInOutEntity) {
        this.exitInOutEntity = exitInOutEntity;
    }
}
