/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.dratavex.entity;

public class NewRegisterEstateEntity {
}
