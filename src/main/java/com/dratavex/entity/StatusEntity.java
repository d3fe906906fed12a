package com.dratavex.entity;

/**
 * 只看 status 的返回信息，与 MessageResponseEntity 相同
 */
public class StatusEntity extends MessageResponseEntity {
}
