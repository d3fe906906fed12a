// Stand-in for the Umeng share SDK: the error that an auth listener receives (the stand-in never reports one).
package com.umeng.socialize.a;

public class a_2 extends Exception {
}
