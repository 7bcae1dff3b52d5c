/*
 * Pairs one country with its language abbreviation as two string fields, both null until set, with
 * plain accessors and no lookup logic.
 */
package com.dalvafen.device.pojo;

import java.io.Serializable;

/**
 * One row of assets/language_comparison_table.json: a country and its language abbreviation.
 */
public class LanguageComparison implements Serializable {

    private String country;
    private String abbreviation;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }
}
