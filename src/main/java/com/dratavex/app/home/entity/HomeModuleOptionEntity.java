/*
 * Because it subclasses ArrayList, a JSON array maps straight onto this type and can be used as a
 * list; ArrayList is already Serializable.
 */
package com.dratavex.app.home.entity;

import java.util.ArrayList;

/**
 * The options of one home-screen module (community, life, healthy, intelligence steward): the
 * server sends it as a JSON array of options.
 */
public class HomeModuleOptionEntity extends ArrayList<HomeOptionEntity> {
	private static final long serialVersionUID = 1L;
}
