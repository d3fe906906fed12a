/*
 * Holds one remote-control device with its id, name and list of commands. Unlike the read-only
 * entities, it has a setter for each field, so a parser can build it one field at a time.
 */
package com.dratavex.app.mine.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** 遥控设备列表里的一个设备：编号、名称和它的指令（由 DevListXmlHandler 从 XML 读出） */
public class DevlistEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dev_id;
	private String dev_name;
	private ArrayList<CommandEntity> command;

	public String getDev_id() {
		return dev_id;
	}

	public String getDev_name() {
		return dev_name;
	}

	public ArrayList<CommandEntity> getCommand() {
		return command;
	}

	public void setDev_id(String dev_id) {
		this.dev_id = dev_id;
	}

	public void setDev_name(String dev_name) {
		this.dev_name = dev_name;
	}

	/**
	 * The list is stored as given, so later changes to that list show through this object.
	 */
	public void setCommand(ArrayList<CommandEntity> command) {
		this.command = command;
	}

}
