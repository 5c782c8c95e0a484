/*
 * Declares an empty class in the dependency-injection package, with no members.
 */
package ua.gardarix.floristxquiz.di;

public class AppModule {

}
