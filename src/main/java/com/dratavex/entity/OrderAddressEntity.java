/*
 * Declares an empty class with no fields or methods.
 */
package com.dratavex.entity;

public class OrderAddressEntity {

}
