package com.bravora.modulemain.pojo;

import java.util.Objects;

/**
 * A device id with the model ("module") reported to the server for it. Equal when both values
 * are equal, so the same pair is reported once.
 */
public class DeviceModel {
    private String eseeid;
    private String module;

    public DeviceModel() {
    }

    public DeviceModel(String eseeid, String module) {
        this.eseeid = eseeid;
        this.module = module;
    }

    public String getEseeid() {
        return eseeid;
    }

    public String getModule() {
        return module;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceModel)) return false;
        DeviceModel that = (DeviceModel) o;
        return Objects.equals(eseeid, that.eseeid) && Objects.equals(module, that.module);
    }

    @Override
    public int hashCode() {
        return Objects.hash(eseeid, module);
    }
}
