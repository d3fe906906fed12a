/*
 * Declares an empty public class, ContentReview, with no fields or methods.
 */
package com.dratavex.entity;

public class ContentReview{
}
