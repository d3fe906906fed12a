/*
 * Static byte sequences shared across the app: command has one row, result is a separate sequence,
 * and list is never assigned here.
 */
package com.dratavex.device.door.entiy;

import java.util.List;

public class BtDataStructure {
    public static byte[][]  command ={
            {(byte) 0xfe, 0x02, 0x66, 0x17, 0x0a}
    };
    public static byte[] result = {(byte) 0xfe, 0x02, (byte) 0x88, 0x17, 0x0a};
    public static List<Integer> list;

}
