package com.dalvafen.http.pojo.cloud;

import java.io.Serializable;

/**
 * A picture setting for a device model: the model and its values ("a;b;...").
 */
public class ModelPixelChangeConfigInfo implements Serializable {
    private String model;
    private String value;

    public String getModel() {
        return model;
    }

    public String getValue() {
        return value;
    }
}
