// Stand-in for Flexbox's JustifyContent values (0, the default, packs rows at the start).
package com.google.android.flexbox;

public @interface JustifyContent {
    int CENTER = 2;
}
