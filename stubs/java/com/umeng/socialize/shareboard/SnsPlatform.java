// Stand-in for the Umeng share board's entry: the keyword of what was clicked.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mKeyword;
}
