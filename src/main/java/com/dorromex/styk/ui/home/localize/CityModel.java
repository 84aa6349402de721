/*
 * Mutable city entry pairing a name with a firstLetter string; setters exist for both fields, so
 * callers fill it directly.
 */
package com.dorromex.styk.ui.home.localize;

public class CityModel {
    private String name;
    private String firstLetter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
