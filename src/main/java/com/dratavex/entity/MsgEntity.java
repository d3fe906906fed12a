package com.dratavex.entity;

/**
 * 只含 status、msg 的返回信息，与 MessageResponseEntity 相同
 */
public class MsgEntity extends MessageResponseEntity {
}
