/*
 * Serializable type declaring no data fields; an instance carries no values.
 */
package com.dratavex.app.home.entity;

/**
 * One head picture of an hourly-service appointment.
 */
public class AppointmentHeadPicEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

}
