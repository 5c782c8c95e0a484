// Stand-in for Flexbox's FlexWrap values (0, the default, keeps one row).
package com.google.android.flexbox;

public @interface FlexWrap {
    int WRAP = 1;
}
