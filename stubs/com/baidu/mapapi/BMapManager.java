// Stand-in for the Baidu map SDK: the map engine manager; there is no engine to release.
package com.baidu.mapapi;

public class BMapManager {
	public void destroy() {
	}
}
