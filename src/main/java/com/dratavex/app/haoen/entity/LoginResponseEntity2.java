package com.dratavex.app.haoen.entity;

/**
 * The HaoEn log-in reply under the name the device list adapter uses; the same JSON as HaoEnLoginEntity.
 */
public class LoginResponseEntity2 extends HaoEnLoginEntity {
}
