package com.dratavex.app.haoen.entity;

/**
 * Reply to asking the HaoEn server for the logged-in user's info (users/info); the screen only checks
 * that it parses.
 */
public class HaoEnResponse {
}
