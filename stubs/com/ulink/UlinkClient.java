// Stand-in for the ulink device library: a client that holds no connection.
package com.ulink;

public class UlinkClient {
}
