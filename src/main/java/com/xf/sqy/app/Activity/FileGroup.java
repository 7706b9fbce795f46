/*
 * Plain holder for one file group that FileListLoadTask builds.
 */
package com.xf.sqy.app.Activity;

import java.util.List;

public final class FileGroup {
    public List<Integer> fileIndices;
    public int position;
    public int type;
    public boolean collapsed;
}
