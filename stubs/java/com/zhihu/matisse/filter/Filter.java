// Stand-in for Matisse (com.zhihu.matisse), the media picker: the base type of the pick's filters.
package com.zhihu.matisse.filter;

public abstract class Filter {
    public static final int K = 1024;
}
