/*
 * Holds one device record, with a type code where 1 marks monitoring and 3 access control per the
 * field note, alongside its id, name, company, image and order strings. Setters and getters assign
 * and return fields directly with no defaults, and unlike several neighbouring entities this class
 * is not Serializable.
 */
package com.dratavex.app.home.entity;

public class CameraDeviceEntity {

	private String id;
	private String devices_name;
	private String devices_type;// 1:监控，3：门禁
	private String devices_company;
	private String devices_img;
	/**
	 * The order is a string, so any numeric ordering needs parsing first; comparing as text puts
	 * "10" before "9".
	 */
	private String order;


	public void setId(String id) {
		this.id = id;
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

	public void setDevices_img(String devices_img) {
		this.devices_img = devices_img;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getId() {
		return id;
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

	public String getDevices_img() {
		return devices_img;
	}

	public String getOrder() {
		return order;
	}
}
