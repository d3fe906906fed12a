/*
 * Serializable record for one grid picture, with its name, path, url and selection flag.
 */
package com.dratavex.widget.picture;

import java.io.Serializable;

public class PhotoItem implements Serializable {
    public String name;

    public String path;

    public String url;

    public boolean selected = false;
}
