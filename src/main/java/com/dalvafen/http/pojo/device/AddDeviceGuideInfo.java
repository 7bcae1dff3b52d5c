package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseBeen;

import java.util.List;

/**
 * The guide to add a model of device (its pairing, preparing, placing and charging steps) and the model's product data.
 */
public class AddDeviceGuideInfo extends BaseBeen {
    private Data data;
    private DevProductInfo.DataBean productInfo;

    public Data getData() {
        return data;
    }

    public DevProductInfo.DataBean getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(DevProductInfo.DataBean productInfo) {
        this.productInfo = productInfo;
    }

    /**
     * The product's guide.
     */
    public static class Data {
        private ProductNetworkingGuide product_networking_guide;

        public ProductNetworkingGuide getProduct_networking_guide() {
            return product_networking_guide;
        }
    }

    /**
     * The product's networking guide.
     */
    public static class ProductNetworkingGuide {
        private Networking_guide networking_guide;

        public Networking_guide getNetworking_guide() {
            return networking_guide;
        }
    }

    /**
     * The steps of each part of adding the device.
     */
    public static class Networking_guide {
        private List<Instruction> device_pairing_instruction;
        private List<Instruction> device_pre_instruction;
        private List<Instruction> device_placement_guide;
        private List<Instruction> device_charging_guide;

        public List<Instruction> getDevice_pairing_instruction() {
            return device_pairing_instruction;
        }

        public List<Instruction> getDevice_pre_instruction() {
            return device_pre_instruction;
        }

        public List<Instruction> getDevice_placement_guide() {
            return device_placement_guide;
        }

        public List<Instruction> getDevice_charging_guide() {
            return device_charging_guide;
        }
    }

    /**
     * One step: its picture.
     */
    public static class Instruction {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
