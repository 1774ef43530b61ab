/*
 * Holds an in/out entity record together with an integer named which, through plain getters and
 * setters, and a toString that prints both fields.
 */
package com.dorrotia.parkinfrasupervisor.exit_vehicle;

import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;

public class ExitModel {
    private InOutEntity entities ;
    /**
     * Stays 0 until setWhich is called.
     */
    private int which;

    @Override
    public String toString() {
        return "ExitModel{" +
                "entities=" + entities +
                ", which=" + which +
                '}';
    }

    public InOutEntity getEntities() {
        return entities;
    }

    public void setEntities(InOutEntity entities) {
        this.entities = entities;
    }

    public int getWhich() {
        return which;
    }

    public void setWhich(int which) {
        this.which = which;
    }
}
