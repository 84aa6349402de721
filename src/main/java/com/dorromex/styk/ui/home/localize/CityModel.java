package com.dorromex.styk.ui.home.localize;

public class CityModel {
    private String name;
    private String fistletter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFistletter() {
        return fistletter;
    }

    public void setFistletter(String fistletter) {
        this.fistletter = fistletter;
    }
}
