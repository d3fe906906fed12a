// Stand-in for the Umeng update SDK: an update's details (the stand-in never has one).
package com.umeng.update;

public class UpdateResponse {
}
