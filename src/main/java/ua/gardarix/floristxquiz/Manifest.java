/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package ua.gardarix.floristxquiz;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="ua.gardarix.floristxquiz.permission.C2D_MESSAGE";
    }
}
