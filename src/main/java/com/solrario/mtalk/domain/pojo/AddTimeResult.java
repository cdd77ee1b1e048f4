/*
 * Holds a single int count, addPeople, with a plain getter and setter.
 */
package com.solrario.mtalk.domain.pojo;

public class AddTimeResult {

    private int addPeople;

    public int getAddPeople() {
        return addPeople;
    }

    public void setAddPeople(int addPeople) {
        this.addPeople = addPeople;
    }
}
