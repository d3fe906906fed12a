/*
 * Describes one device in the handheld camera feature, with setters and getters for its id, name,
 * type, company and logo. Identity is decided by conf_id alone through equals, so collection
 * lookups such as ArrayList.contains or remove match devices by that id only.
 */
package com.dratavex.app.home.entity;

/**
 * 掌上摄像--我的设备实体
 */
public class MyCameraDeviceEntity{

    private String conf_id;
    private String devices_name; //设备名
    private String devices_type;//设备类型
    private String devices_company;//设备公司
    private String devices_logo;

    public void setConf_id(String conf_id) {
        this.conf_id = conf_id;
    }

    public void setDevices_name(String devices_name) {
        this.devices_name = devices_name;
    }

    public void setDevices_type(String devices_type) {
        this.devices_type = devices_type;
    }

    public void setDevices_company(String devices_company) {
        this.devices_company = devices_company;
    }

    public void setDevices_logo(String devices_logo) {
        this.devices_logo = devices_logo;
    }

    public String getConf_id() {
        return conf_id;
    }

    public String getDevices_name() {
        return devices_name;
    }

    public String getDevices_type() {
        return devices_type;
    }

    public String getDevices_company() {
        return devices_company;
    }

    public String getDevices_logo() {
        return devices_logo;
    }


    /**
     * Two devices with the same conf_id but different names or logos count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if(o != null && o instanceof MyCameraDeviceEntity) {
            MyCameraDeviceEntity t = (MyCameraDeviceEntity)o;
            // Calls equals on the argument's conf_id, so that field must be non-null whenever
            // another MyCameraDeviceEntity is compared.
            return t.conf_id.equals(conf_id);
        }
        return false;
    }
}
